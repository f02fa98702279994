/*
 * Lets the user pick chat partners from their contact list and create a group chat with them. load
 * fetches the contacts from the server, and fillData turns them into entries with sort letters.
 * They are sorted into dateList, the same list the adapter and side letter bar read. Tapping a row
 * toggles that entry's selection flag. The finish button creates the group, sends one add-member
 * request for each selected entry, then opens GroupChatActivity with the new group id. Each
 * request shows and hides a shared progress dialog through handler messages.
 */
package cn.melnotec.app.cunfeng.student.chatroom;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.CreateGroupBean;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.GroupAddFriendBean;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.PhoneBookListBean;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.AZItemEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.AZTitleDecoration;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.AZWaveSideBarView;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.ChoiseItemAdapter;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.LettersComparator;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.PinyinUtils;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @ClassName StudentChatChoisePeopleActivity
 * @Deseription 学生选择人列表
 */
public class StudentChatChoisePeopleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Serves both as the log tag and as the OkGo tag on every request this screen sends.
     */
    private static final String TAG = "StudentChatChoisePeopleActivity";

    private RecyclerView mRecyclerView;
    private AZWaveSideBarView mBarList;
    private ChoiseItemAdapter mAdapter;
    private TextView tv_choise_finish;
    private TextView tv_choise_cancle;
    /**
     * This exact list instance is handed to ChoiseItemAdapter, so the code always clears and
     * refills it in place and then notifies the adapter, instead of assigning a new list. Each
     * entry carries its own selection flag, which creatGroup reads when the group is created.
     */
    private List<AZItemEntity<PhoneBookListBean.DataBean>> dateList = new ArrayList<>();
    private List<PhoneBookListBean.DataBean> data = new ArrayList<>();
    private BaseRecyclerViewAdapter listAdapter;
    private DialogLoad progressDialog;
    /**
     * Set from the create-group response; groupAddPeople reads it from this field rather than
     * taking it as a parameter.
     */
    private String group_id;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_chat_choise_people;
    }

    @Override
    public void initData() {
        // initView must run first, because initEvent installs listeners on mBarList and
        // mRecyclerView, which initView looks up.
        initView();
        initEvent();
    }

    @Override
    protected void load() {
        getFriendsList();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // The handler dereferences this dialog on every show or dismiss message, so no progress
        // message may be sent before initView has run.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(context)));
        mBarList = (AZWaveSideBarView) findViewById(R.id.bar_list);
        tv_choise_finish = (TextView) findViewById(R.id.tv_choise_finish);
        tv_choise_finish.setOnClickListener(this);
        tv_choise_cancle = (TextView) findViewById(R.id.tv_choise_cancle);
        tv_choise_cancle.setOnClickListener(this);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        mBarList.setOnLetterChangeListener(new AZWaveSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // The position is looked up for every letter, including the top arrow; -1 means no
                // entry carries that sort letter, and then no letter-based scroll happens.
                int position = mAdapter.getSortLettersFirstPosition(letter);
                // The arrow jumps to the first row; if the adapter also returned a position for
                // it, the block below scrolls a second time.
                if ("↑".equals(letter)) {
                    LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    //滚动到第一个位置
                    manager.scrollToPositionWithOffset(0, 0);
                }
                if (position != -1) {
                    // With an offset of 0, the first entry for the letter lands at the top edge;
                    // other layout managers only bring that row into view.
                    if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        //滚动到该字母的第一个位置
                        manager.scrollToPositionWithOffset(position, 0);
                    } else {
                        mRecyclerView.getLayoutManager().scrollToPosition(position);
                    }
                }
            }
        });
        // The adapter is built on the still-empty dateList, so it exists before the contact
        // response fills the list; onSuccess still null-checks it.
        mAdapter = new ChoiseItemAdapter(context, dateList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ChoiseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Toggles only this entry's flag, then redraws every row so the checked state is
                // shown.
                if (dateList.get(position).isSelect()) {
                    dateList.get(position).setSelect(false);
                } else {
                    dateList.get(position).setSelect(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Wraps each contact bean in an entry holding a display value and a single sort letter; a null
     * or empty input yields an empty list and a log line.
     */
    private List<AZItemEntity<PhoneBookListBean.DataBean>> fillData(List<PhoneBookListBean.DataBean> date) {
        List<AZItemEntity<PhoneBookListBean.DataBean>> sortList = new ArrayList<>();
        if (date != null && date.size() > 0) {
            for (int i = 0; i < date.size(); i++) {
                AZItemEntity<PhoneBookListBean.DataBean> item = new AZItemEntity<>();
                // The nickname is preferred; only when it is null does the entry fall back to
                // hx_key, for both the display value and the sort letter.
                if (date.get(i).getHx_nickname() != null) {
                    item.setValue(date.get(i).getHx_nickname());
                    String pinyin = PinyinUtils.getPingYin(date.get(i).getHx_nickname());
                    // Takes the uppercased first character of the pinyin, or a space when the
                    // pinyin is empty; for example, pinyin "li" gives "L".
                    String letters = pinyin.isEmpty() ? " " : pinyin.substring(0, 1).toUpperCase();
                    // Only a single letter A to Z is kept; a first character such as "8" or any
                    // non-Latin symbol becomes " ", so those contacts share one blank group.
                    if (letters.matches("[A-Z]")) {
                        item.setSortLetters(letters.toUpperCase());
                    } else {
                        item.setSortLetters(" ");
                    }
                } else {
                    item.setValue(date.get(i).getHx_key());
                    String pinyin = PinyinUtils.getPingYin(date.get(i).getHx_key());
                    String letters = pinyin.isEmpty() ? " " : pinyin.substring(0, 1).toUpperCase();
                    if (letters.matches("[A-Z]")) {
                        item.setSortLetters(letters.toUpperCase());
                    } else {
                        item.setSortLetters(" ");
                    }
                }
                // The original bean is kept so creatGroup can later read the contact's hx_key.
                item.setPhonedata(date.get(i));
                sortList.add(item);
                LogUtils.e("sortList", sortList.size() + "");
            }
        } else {
            LogUtils.e("data", "date.size()==0");
        }
        return sortList;
    }


    /**
     * 获取好友列表
     */

    private void getFriendsList() {
        // When offline, only a short toast appears: no progress dialog is shown and no request is
        // sent.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // The owner id depends on the login type: the student ease id when a student is logged
            // in, otherwise the other member ease id.
            if (biz.isStudentLogin()) {
                params.put("owner_username", biz.getSmember_ease_id());// 个人环信id
            } else {
                params.put("owner_username", biz.getFmember_ease_id()); // 个人环信id
            }
            // The cache time is 5 * 1000 = 5000 ms.
            OkGo.<PhoneBookListBean>post("https://www.app-server.example/index.php/home/Hxcall/hx_contacts_user")
                    .tag(TAG)
                    .cacheTime(5 * 1000)
                    .params(params)
                    .execute(new JsonCallback<PhoneBookListBean>() {
                        @Override
                        public void onSuccess(Response<PhoneBookListBean> response) {
                            PhoneBookListBean body = response.body();
                            if (body != null) {
                                // Only code 200 replaces the list; any other code or a null body
                                // leaves the current entries unchanged.
                                if (body.getCode() == 200) {
                                    // The clear runs even when the data is null, so a 200 response
                                    // without data leaves an empty list after the notify.
                                    dateList.clear();
                                    if (body.getData() != null) {
                                        List<AZItemEntity<PhoneBookListBean.DataBean>> date = fillData(body.getData());
                                        dateList.addAll(date);
                                        // A-Z sort
                                        Collections.sort(dateList, new LettersComparator());
                                        // Stores the raw server beans, not the wrapped entries, as
                                        // JSON under "datalist" in the private preferences file
                                        // "connect"; commit writes them synchronously.
                                        SharedPreferences.Editor preferences = context.getSharedPreferences("connect", MODE_PRIVATE).edit();
                                        Gson gson = new Gson();
                                        String json = gson.toJson(body.getData());
                                        preferences.putString("datalist", json);
                                        preferences.commit();
                                    }
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            // A dismiss message is sent on every success path, including non-200
                            // codes and a null body.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }

                        @Override
                        public void onError(Response<PhoneBookListBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app-server.example/index.php/home/Hxcall/hx_contacts_user"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    /**
     * The handler is built in a field initializer, so it binds to the looper of the thread that
     * creates the activity. Returning false lets the message also reach Handler's own
     * handleMessage. Any exception is passed to ExceptionUtil instead of propagating.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing check makes repeated show messages harmless; creatGroup
                        // and each groupAddPeople call each send one.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        // A dismiss message that arrives while the dialog is already hidden does
                        // nothing.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;

                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choise_cancle:
                finish();
                break;
            case R.id.tv_choise_finish:
                // The selection is read from dateList only when the create-group response arrives,
                // not at the moment of the tap.
                creatGroup();
                break;
        }
    }

    /**
     * 创建群聊
     */
    private void creatGroup() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // Every group gets the same fixed name and an empty description; the creator id
            // follows the same login-type rule as the contact request.
            params.put("groupname", "聊天室");
            params.put("groupdesc", "");
            if (biz.isStudentLogin()) {
                params.put("create_id", biz.getSmember_ease_id());// 创建人环信id
            } else {
                params.put("create_id", biz.getFmember_ease_id());// 创建人环信id
            }
            OkGo.<CreateGroupBean>post("https://www.app-server.example/index.php/home/Hxcall/hx_group_register") // 请求方式和请求url
                    .tag(TAG)// 请求的 tag, 主要用于取消对应的请求
                    .cacheTime(5 * 1000)// 缓存时间,单位:毫秒
                    .params(params)
                    .execute(new JsonCallback<CreateGroupBean>() {
                        @Override
                        public void onSuccess(Response<CreateGroupBean> response) {
                            CreateGroupBean body = response.body();
                            if (body != null) {
                                if (body.getCode() == 200) {
                                    if (body.getData() != null) {
                                        // group_id is stored before the loop because
                                        // groupAddPeople reads it from the field.
                                        group_id = body.getData().getData().getGroupid();
                                        // Sends one add-member request per selected entry, in list
                                        // order. For example, if entries 0 and 3 are selected, two
                                        // requests go out with their hx_keys. If none is selected,
                                        // the group holds only its creator and the chat still
                                        // opens.
                                        for (int i = 0; i < dateList.size(); i++) {
                                            if (dateList.get(i).isSelect()) {
                                                groupAddPeople(i, dateList.get(i).getPhonedata().getHx_key());
                                            }
                                        }
                                        // The chat screen opens, and this activity finishes, right
                                        // after the member requests are sent; the code does not
                                        // wait for their responses.
                                        Intent intent = new Intent(context, GroupChatActivity.class);
                                        intent.putExtra("chatType", 2);
                                        intent.putExtra("userId", group_id);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }

                        @Override
                        public void onError(Response<CreateGroupBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app-server.example/index.php/home/Hxcall/hx_group_register"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }


    /**
     * 群聊添加人
     */
    private void groupAddPeople(int num, String username) {
        // Each member request shows the shared progress dialog and dismisses it on any response,
        // success or error.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // group_id comes from the field set by creatGroup's success handler.
            params.put("group_id", group_id);
            params.put("username", username);
            OkGo.<GroupAddFriendBean>post("https://www.app-server.example/index.php/home/Hxcall/addGroupMember") // 请求方式和请求url
                    .tag(TAG)// 请求的 tag, 主要用于取消对应的请求
                    .cacheTime(5 * 1000)// 缓存时间,单位:毫秒
                    .params(params)
                    .execute(new JsonCallback<GroupAddFriendBean>() {
                        @Override
                        public void onSuccess(Response<GroupAddFriendBean> response) {
                            GroupAddFriendBean body = response.body();
                            if (body != null) {
                                if (body.getCode() == 200) {
                                }
                            }
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }

                        @Override
                        public void onError(Response<GroupAddFriendBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app-server.example/index.php/home/Hxcall/addGroupMember"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

}

/*
 * Loads the signed-in user's contacts from the server, turns them into a letter-indexed list the
 * user can tick entries in, and then either adds the ticked people to an existing group or creates
 * a new group for them. The contacts request fills dateList, and item clicks flip each entry's
 * select flag. The finish button reads those flags: with a groupId extra it sends one add-member
 * request per ticked entry and closes. Without one it creates the group, sends the add-member
 * requests once the new group id returns, and opens the group chat. Every request shows the
 * progress dialog through the handler, and its callbacks send the message that hides it again.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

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

public class StudentChatChoisePeopleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag attached to every request and used in the request-URL log lines.
     */
    private static final String TAG = "StudentChatChoisePeopleActivity";
    private RecyclerView mRecyclerView;
    private AZWaveSideBarView mBarList;
    /**
     * Entries shown in the list, each with its contact, sort letter and select flag; the click
     * listener, the side bar lookup and both group actions all index into it.
     */
    private List<AZItemEntity<PhoneBookListBean.DataBean>> dateList = new ArrayList<>();
    /**
     * Not filled or read by any of the methods here; fetched contacts only reach dateList.
     */
    private List<PhoneBookListBean.DataBean> data = new ArrayList<>();
    private DialogLoad progressDialog;
    /**
     * Left null unless the caller passes a groupId extra; onClick uses null to pick group creation
     * over adding members, and creatGroup sets it from the server reply.
     */
    private String group_id;
    private TextView tv_choise_finish;
    private TextView tv_choise_cancle;
    private BaseRecyclerViewAdapter listAdapter;
    private ChoiseItemAdapter mAdapter;
    /**
     * Rebuilt from scratch on every creatGroup call, so earlier attempts leave nothing behind.
     */
    private String groupname = "";

    /**
     * Shows or hides the shared progress dialog on request, and does neither if it is already in
     * that state, so repeated show or dismiss messages are harmless.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false tells the Handler the callback did not consume the message, so the
            // Handler's own handleMessage runs after it.
            return false;
        }
    });

    @Override
    protected void load() {
        getFriendsList();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_chat_choise_people;
    }

    @Override
    public void initData() {
        initView();
        initEvent();
    }

    private void initView() {
        // Only a non-null extra is copied, so group_id stays null when the screen is opened to
        // create a group.
        if (getIntent().getStringExtra("groupId") != null) {
            group_id = getIntent().getStringExtra("groupId");
        }
        // The dialog must exist before any progress message arrives, because the handler calls it
        // without a null check.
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

    private void initEvent() {
        mBarList.setOnLetterChangeListener(new AZWaveSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // Looks up the first row whose sort letter matches; -1 means no contact falls
                // under that letter.
                int position = mAdapter.getSortLettersFirstPosition(letter);
                // The arrow entry jumps to the top. This step is separate from the lookup, so if
                // the adapter also finds the arrow, the second scroll below applies too.
                if ("↑".equals(letter)) {
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
                // scrollToPositionWithOffset with offset 0 puts the letter's first row at the very
                // top, rather than just bringing it into view as scrollToPosition does.
                if (position != -1) {
                    if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    } else {
                        mRecyclerView.getLayoutManager().scrollToPosition(position);
                    }
                }
            }
        });
        mAdapter = new ChoiseItemAdapter(context, dateList);
        mRecyclerView.setAdapter(mAdapter);
        //点击事件
        mAdapter.setOnItemClickListener(new ChoiseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Each tap flips the entry's select flag; onClick later reads these flags to
                // decide who is added.
                if (dateList.get(position).isSelect()) {
                    dateList.get(position).setSelect(false);
                } else {
                    dateList.get(position).setSelect(true);
                }
                // Redraws all rows so the changed check state shows up.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Wraps each contact in an AZItemEntity for display and indexing, keeping input order; null or
     * empty input gives an empty list. The caller sorts the result afterwards.
     */
    private List<AZItemEntity<PhoneBookListBean.DataBean>> fillData(List<PhoneBookListBean.DataBean> result) {
        List<AZItemEntity<PhoneBookListBean.DataBean>> sortList = new ArrayList<>();
        if (result != null && result.size() > 0) {
            for (int index = 0; index < result.size(); index++) {
                AZItemEntity<PhoneBookListBean.DataBean> sortModel = new AZItemEntity<PhoneBookListBean.DataBean>();
                // The shown value falls back to hx_key only when the nickname is null, so an empty
                // nickname is shown as an empty value.
                if (result.get(index).getHx_nickname() != null) {
                    sortModel.setValue(result.get(index).getHx_nickname());
                } else {
                    sortModel.setValue(result.get(index).getHx_key());
                }
                //拼音转换
                if (result.get(index).getHx_nickname() != null && !"".equals(result.get(index).getHx_nickname())) {
                    // A non-empty nickname sets the sort letter from the first character of its
                    // pinyin conversion, uppercased.
                    String pinyin = PinyinUtils.getPingYin(result.get(index).getHx_nickname());
                    String sortString = pinyin.substring(0, 1).toUpperCase();

                    // Anything outside A to Z, such as a digit, goes into the " " group. For
                    // example a converted string "9abc" gives "9", which fails the match and
                    // becomes " ".
                    if (sortString.matches("[A-Z]")) {
                        //设置该item对应的字母索引类型
                        sortModel.setSortLetters(sortString.toUpperCase());
                    } else {
                        //将其他没有匹配到的整合到“ ”中
                        sortModel.setSortLetters(" ");
                    }
                } else {
                    // A null or empty nickname takes the sort letter from hx_key instead. For
                    // example a nickname "" with hx_key "tom" shows "" but sorts under "T".
                    String pinyin = PinyinUtils.getPingYin(result.get(index).getHx_key());
                    // An empty conversion result goes straight to the " " group.
                    String sortString = pinyin.isEmpty() ? " " : pinyin.substring(0, 1).toUpperCase();
                    if (sortString.matches("[A-Z]")) {
                        //设置该item对应的字母索引类型
                        sortModel.setSortLetters(sortString.toUpperCase());
                    } else {
                        //将其他没有匹配到的整合到“ ”中
                        sortModel.setSortLetters(" ");
                    }
                }
                // Keeps the whole contact so the click and group actions can later read its hx_key
                // and nickname.
                sortModel.setPhonedata(result.get(index));
                sortList.add(sortModel);
                LogUtils.e("sortList", sortList.size() + "");
            }
        } else {
            LogUtils.e("data", "date.size()==0");
        }
        return sortList;
    }

    /**
     * Sends the contacts request for the signed-in account. Without a network connection it only
     * shows a toast and leaves the list as it was.
     */
    private void getFriendsList() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // A student login and a member login use different ease ids as the contact owner.
            if (biz.isStudentLogin()) {
                params.put("owner_username", biz.getSmember_ease_id());
            } else {
                params.put("owner_username", biz.getMember_ease_id());
            }
            // cacheTime(5000) lets OkGo reuse a cached reply for up to 5000 milliseconds.
            OkGo.<PhoneBookListBean>post("https://api.example/index.php/home/Hxcall/hx_contacts_user")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<PhoneBookListBean>() {
                        @Override
                        public void onSuccess(Response<PhoneBookListBean> response) {
                            PhoneBookListBean result = response.body();
                            if (result != null) {
                                if (result.getCode() == 200) {
                                    // The old entries are cleared only after a code 200 reply.
                                    // Other codes keep the previous list, and a null data field
                                    // leaves it empty.
                                    dateList.clear();
                                    if (result.getData() != null) {
                                        List<AZItemEntity<PhoneBookListBean.DataBean>> sortList = fillData(result.getData());
                                        dateList.addAll(sortList);
                                        //设置排序规则，然后刷布局
                                        Collections.sort(dateList, new LettersComparator());
                                        // The raw contact list is also saved as JSON under
                                        // "datalist" in the "connect" preferences, overwriting any
                                        // earlier copy. commit() writes it before returning.
                                        SharedPreferences sp = context.getSharedPreferences("connect", 0);
                                        SharedPreferences.Editor editor = sp.edit();
                                        String groupList = new Gson().toJson(result.getData());
                                        editor.putString("datalist", groupList);
                                        editor.commit();
                                    }

                                    // mAdapter is created in initEvent, so the check avoids a
                                    // crash if the reply arrives before that has run.
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                                // The dialog is hidden for any code once a body is parsed; a
                                // failed request hides it through onError instead.
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                        }

                        @Override
                        public void onError(Response<PhoneBookListBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.example/index.php/home/Hxcall/hx_contacts_user"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choise_finish: //完成
                // With an existing group, one add request is sent per ticked entry. The screen
                // then returns RESULT_OK and finishes at once, without waiting for those replies.
                if (group_id != null) {
                    for (int i = 0; i < dateList.size(); i++) {
                        if (dateList.get(i).isSelect()) {
                            groupAddPeople(i, dateList.get(i).getPhonedata().getHx_key());
                        }
                    }
                    // The intent only carries RESULT_OK back; it holds no extras.
                    setResult(RESULT_OK, new Intent(StudentChatChoisePeopleActivity.this, GroupChatDetailsActivity.class));
                    finish();
                } else {
                    // With no group id, creating the group comes first, and members are added only
                    // from its success callback.
                    creatGroup();
                }
                break;
            case R.id.tv_choise_cancle: //取消
                finish();
                break;
        }
    }

    //创建群
    private void creatGroup() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // The group name joins the selected entries' hx_key or nickname with "、", newest in
            // front. For example, entries A then B give "B、A、".
            groupname = "";
            // Only ticked entries add to the name; a nickname that is null or empty falls back to
            // hx_key.
            for (int i = 0; i < dateList.size(); i++) {
                if (!dateList.get(i).isSelect()) continue;
                if (dateList.get(i).getPhonedata().getHx_nickname() == null || "".equals(dateList.get(i).getPhonedata().getHx_nickname())) {
                    groupname = dateList.get(i).getPhonedata().getHx_key() + "、" + groupname;
                } else {
                    groupname = dateList.get(i).getPhonedata().getHx_nickname() + "、" + groupname;
                }
            }
            // The name keeps its trailing "、" and is sent with an empty description.
            params.put("groupname", groupname);
            params.put("groupdesc", "");
            // As with the contacts request, the creator id depends on whether a student is signed
            // in.
            if (biz.isStudentLogin()) {
                params.put("create_id", biz.getSmember_ease_id());
            } else {
                params.put("create_id", biz.getMember_ease_id());
            }
            OkGo.<CreateGroupBean>post("https://api.example/index.php/home/Hxcall/hx_group_register")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CreateGroupBean>() {
                        @Override
                        public void onSuccess(Response<CreateGroupBean> response) {
                            CreateGroupBean result = response.body();
                            if (result != null) {
                                if (result.getCode() == 200) {
                                    if (result.getData() != null) {
                                        // Storing the new id here is required, because
                                        // groupAddPeople reads the group_id field rather than
                                        // taking the id as a parameter.
                                        group_id = result.getData().getData().getGroupid();
                                        //邀请其他成员
                                        for (int i = 0; i < dateList.size(); i++) {
                                            if (dateList.get(i).isSelect()) {
                                                groupAddPeople(i, dateList.get(i).getPhonedata().getHx_key());
                                            }
                                        }
                                        // chatType 2 is passed with the new group id as userId,
                                        // and this screen closes so back navigation does not
                                        // return to the picker.
                                        Intent intent = new Intent(context, GroupChatActivity.class);
                                        intent.putExtra("chatType", 2);
                                        intent.putExtra("userId", group_id);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                        }

                        @Override
                        public void onError(Response<CreateGroupBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.example/index.php/home/Hxcall/hx_group_register"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    /**
     * Sends one add-member request for the given hx_key to the group in group_id, which must
     * already be set. Several calls share one progress dialog; each reply sends its own dismiss,
     * so the first reply to arrive hides it.
     */
    private void groupAddPeople(final int position, String keyPhon) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // group_id is read when the request is built, so the value set in creatGroup's
            // callback is the one sent.
            params.put("group_id", group_id);
            params.put("username", keyPhon);
            OkGo.<GroupAddFriendBean>post("https://api.example/index.php/home/Hxcall/addGroupMember")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<GroupAddFriendBean>() {
                        @Override
                        public void onSuccess(Response<GroupAddFriendBean> response) {
                            GroupAddFriendBean result = response.body();
                            // The reply code is read but not acted on; any parsed body just hides
                            // the dialog.
                            if (result != null) {
                                result.getCode();
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                        }

                        @Override
                        public void onError(Response<GroupAddFriendBean> response) {
                            // A failed request also hides the dialog, so it does not stay on
                            // screen after an error.
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.example/index.php/home/Hxcall/addGroupMember"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }
}

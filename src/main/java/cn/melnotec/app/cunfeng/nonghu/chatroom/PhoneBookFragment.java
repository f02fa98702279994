/*
 * Shows the user's contacts as an A–Z list with a letter side bar. Each onResume calls load, which
 * calls getFriendsList to POST the owner id. A 200 response is turned into sortable entries by
 * fillData, sorted with LettersComparator, and topped with a blank header entry. The raw contact
 * list is also stored as JSON in the "connect" preferences. Side-bar touches scroll to the first
 * entry for that letter, and tapping an entry opens FriendUserInfoActivity. A Handler shows and
 * hides the loading dialog.
 */
package cn.melnotec.app.cunfeng.nonghu.chatroom;

import android.content.Context;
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
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.PhoneBookListBean;
import cn.melnotec.app.cunfeng.student.chatroom.FriendUserInfoActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.AZItemEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.AZTitleDecoration;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.AZWaveSideBarView;
import cn.melnotec.app.cunfeng.student.chatroom.azlist.ItemAdapter;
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

public class PhoneBookFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG= "PhoneBookFragment";
    private RecyclerView mRecyclerView;
    private AZWaveSideBarView mBarList;
    private TextView tv_chattogether,tv_newfriend;
    private ItemAdapter mAdapter;
    /**
     * This is the same list object the ItemAdapter displays. It is cleared and refilled in place,
     * so notifyDataSetChanged is enough to refresh the view. After a successful load, index 0
     * holds a blank header entry.
     */
    private List<AZItemEntity<PhoneBookListBean.DataBean>> dateList = new ArrayList<>();
    private BaseRecyclerViewAdapter listAdapter;
    private DialogLoad progressDialog;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_student_phone_book;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a friend's profile or another screen
        // re-fetches the contacts.
        load();
    }

    @Override
    protected void initdata() {
        initView();
        // initView must run before initEvent, because initEvent attaches the listener and adapter
        // to the views found there.
        initEvent();
    }

    private void initView() {
        progressDialog=new DialogLoad(context,R.style.CustomDialog);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(getActivity())));
        mBarList = (AZWaveSideBarView) findViewById(R.id.bar_list);
    }

    private void initEvent() {
        mBarList.setOnLetterChangeListener(new AZWaveSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // Returns -1 when no entry carries that letter, and in that case nothing scrolls.
                // For example, if the first "B" entry sits at index 5, it is scrolled to the top
                // with zero offset.
                int position = mAdapter.getSortLettersFirstPosition(letter);
                // The "↑" symbol jumps to the top of the list.
                if ("↑".equals(letter)) {
                    LinearLayoutManager layoutContent = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    layoutContent.scrollToPositionWithOffset(0, 0);
                }
                if (position != -1) {
                    if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    } else {
                        mRecyclerView.getLayoutManager().scrollToPosition(position);
                    }
                }
            }
        });
        // The adapter wraps dateList itself rather than a copy of it.
        mAdapter = new ItemAdapter(context, dateList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(getContext(),FriendUserInfoActivity.class);
                // Here position indexes dateList, the same list the adapter shows.
                intent.putExtra("hxid",dateList.get(position).getPhonedata().getHx_key());
                intent.putExtra("avatar",dateList.get(position).getPhonedata().getHx_avatar());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void load() {
        getFriendsList();
    }
    @Override
    public void onClick(View view) {
        view.getId();
    }
    /**
     * 为RecyclerView 填充数据具体实现
     */
    private List<AZItemEntity<PhoneBookListBean.DataBean>> fillData(List<PhoneBookListBean.DataBean> date) {
        List<AZItemEntity<PhoneBookListBean.DataBean>> sortList = new ArrayList<>();
        // Null or empty input returns an empty list and logs the fact.
        if (date != null && date.size() > 0) {
            for (int i = 0; i < date.size(); i++) {
                AZItemEntity<PhoneBookListBean.DataBean> item = new AZItemEntity<>();
                // The nickname is both the display value and the sort key. When the nickname is
                // null, hx_key takes its place.
                if (date.get(i).getHx_nickname() != null) {
                    item.setValue(date.get(i).getHx_nickname());
                    String pingyin = PinyinUtils.getPingYin(date.get(i).getHx_nickname());
                    // Takes the first pinyin character in upper case; an empty pinyin becomes a
                    // space. For example, "zhangsan" gives "Z". A result starting with "1" fails
                    // the [A-Z] test and is grouped under a space.
                    String sortString = pingyin.isEmpty() ? " " : pingyin.substring(0, 1).toUpperCase();
                    if (sortString.matches("[A-Z]")) {
                        item.setSortLetters(sortString.toUpperCase());
                    } else {
                        item.setSortLetters(" ");
                    }
                }else {
                    item.setValue(date.get(i).getHx_key());
                    String pingyin = PinyinUtils.getPingYin(date.get(i).getHx_key());
                    String sortString = pingyin.isEmpty() ? " " : pingyin.substring(0, 1).toUpperCase();
                    if (sortString.matches("[A-Z]")) {
                        item.setSortLetters(sortString.toUpperCase());
                    } else {
                        item.setSortLetters(" ");
                    }
                }
                // Keeps the original bean so the click handler can read hx_key and the avatar.
                item.setPhonedata(date.get(i));
                sortList.add(item);
                LogUtils.e("sortList", "" + sortList.size());
            }
        } else {
            LogUtils.e("data", "date.size()==0");
        }
        return sortList;
    }
    /**
     * All dialog show and dismiss requests go through this handler by message code. Exceptions are
     * passed to ExceptionUtil, so a dialog failure is not rethrown from handleMessage. Returning
     * false leaves the message marked as unhandled by the callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks make repeated show or dismiss messages harmless.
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
            return false;
        }
    });
    private void getFriendsList() {
        // With no network, only a toast is shown: no request is sent and the dialog never appears.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
            return;
        }
        handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
        String url = "https://www.farmchat-api.example/index.php/home/Hxcall/hx_contacts_user";
        HttpParams params = new HttpParams();
        params.put("owner_username", biz.getFmember_ease_id());
        OkGo.<PhoneBookListBean>post(url)
                .tag(TAG)
                .cacheTime(5000)
                .params(params)
                .execute(new JsonCallback<PhoneBookListBean>() {
                    @Override
                    public void onSuccess(Response<PhoneBookListBean> response) {
                        PhoneBookListBean body = response.body();
                        // A null body only hides the dialog and leaves the current list unchanged.
                        if (body == null) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            return;
                        }
                        // Only code 200 replaces the list. Any other code keeps the previous
                        // entries and just hides the dialog.
                        if (body.getCode()==200) {//成功
                            // The list is cleared even when data is null, so a 200 response with
                            // no data leaves an empty list.
                            dateList.clear();
                            if (body.getData()!=null) {
                                List<AZItemEntity<PhoneBookListBean.DataBean>> date=fillData(body.getData());
                                dateList.addAll(date);
                                // The list is sorted before the header is inserted, so the blank
                                // entry stays at index 0 whatever the comparator does with a space
                                // letter.
                                Collections.sort(dateList, new LettersComparator());
                                AZItemEntity<PhoneBookListBean.DataBean> stringAZItemEntity = new AZItemEntity<>();
                                stringAZItemEntity.setSortLetters(" ");
                                // This header entry has no value and no phone data.
                                dateList.add(0, stringAZItemEntity);
                                SharedPreferences.Editor editor = context.getSharedPreferences("connect", Context.MODE_PRIVATE).edit();
                                Gson gson=new Gson();
                                // The unsorted server list, not the sorted entries, is serialized
                                // and stored under "datalist". commit writes it synchronously.
                                String datalist=gson.toJson(body.getData());
                                editor.putString("datalist",datalist);
                                editor.commit();
                            }
                            if (mAdapter!=null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        // Hides the dialog on every success path that gets past the null-body
                        // check.
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    }

                    @Override
                    public void onError(Response<PhoneBookListBean> response) {
                        super.onError(response);
                        // On a failed request the list stays as it was and only the dialog is
                        // closed.
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    }
                });
        // Runs right after the request is queued, so the URL is logged before any response
        // arrives.
        LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), url));
    }
}

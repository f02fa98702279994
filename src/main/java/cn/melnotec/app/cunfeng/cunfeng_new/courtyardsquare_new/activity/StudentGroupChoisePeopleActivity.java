/*
 * Lets the user pick members of a group to remove. initView and initEvent set up the list, the
 * letter side bar and an adapter over dateList; load calls getFriendsList, which posts the
 * "groupId" extra and fetches the members. fillData wraps each member with a display value and a
 * sort letter, the current user is dropped and the list is sorted with LettersComparator2. Tapping
 * a row toggles its selection. The finish button sends one deletion request per selected member
 * through groupDelPeople, sets RESULT_OK and closes without waiting for the responses.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.GroupAddFriendBean;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.GroupPeoplesListBean;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.AZItemEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.AZTitleDecoration;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.AZWaveSideBarView;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.ChoisegroupItemAdapter;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.LettersComparator2;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.PinyinUtils;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用作踢人用的列表
 */

public class StudentGroupChoisePeopleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag attached to both the member-list and the deletion requests.
     */
    private static final String TAG = "StudentChatChoisePeopleActivity";

    private DialogLoad progressDialog;
    //列表数据
    private RecyclerView mRecyclerView;
    //右边字母表
    private AZWaveSideBarView mBarList;
    private ChoisegroupItemAdapter mAdapter;
    //取消完成按钮
    private TextView tv_choise_cancle, tv_choise_finish;
    //列表数据
    private List<AZItemEntity<GroupPeoplesListBean.DataBeanX.DataBean>> dateList = new ArrayList<AZItemEntity<GroupPeoplesListBean.DataBeanX.DataBean>>();

    @Override
    public void initData() {
        initView();
        initEvent();

    }

    @Override
    protected void load() {
        getFriendsList();
    }


    private void initView() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        mRecyclerView = findViewById(R.id.recycler_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(context)));
        mBarList = (AZWaveSideBarView) findViewById(R.id.bar_list);
        tv_choise_finish = (TextView) findViewById(R.id.tv_choise_finish);
        tv_choise_finish.setOnClickListener(this);
        tv_choise_cancle = (TextView) findViewById(R.id.tv_choise_cancle);
        tv_choise_cancle.setOnClickListener(this);


    }

    private void initEvent() {
        //右边导航栏监听事件
        mBarList.setOnLetterChangeListener(new AZWaveSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // A position of -1 means the adapter found no row for that letter, and the list
                // does not move; "↑" always scrolls to the top first.
                int position = mAdapter.getSortLettersFirstPosition(letter);

                if ("↑".equals(letter)) {
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0
                            , 0);
                }

                if (position != -1) {
                    // Offset 0 puts the section's first row at the top edge; other layout managers
                    // fall back to plain scrollToPosition.
                    if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager)
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset
                                (position, 0);
                    else
                        mRecyclerView.getLayoutManager().scrollToPosition(position);
                }
            }
        });

        // The adapter wraps dateList itself, so getFriendsList changes the list in place and only
        // has to call notifyDataSetChanged.
        mAdapter = new ChoisegroupItemAdapter(context, dateList);
        mRecyclerView.setAdapter(mAdapter);

        //点击事件
        mAdapter.setOnItemClickListener(new ChoisegroupItemAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Toggles this row's flag; notifyDataSetChanged then rebinds every row so the new
                // state shows.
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
     * Builds one entry per member: the display value is hx_nickname, or hx_key when the nickname
     * is null. The sort letter is the first character of the PinyinUtils result in upper case if
     * it is A to Z, otherwise " ". A result starting with "z" gives "Z", one starting with a digit
     * or an empty result gives " ". A null or empty input returns an empty list.
     */
    private List<AZItemEntity<GroupPeoplesListBean.DataBeanX.DataBean>> fillData(List<GroupPeoplesListBean.DataBeanX.DataBean> date) {
        List<AZItemEntity<GroupPeoplesListBean.DataBeanX.DataBean>> sortList = new ArrayList<AZItemEntity<GroupPeoplesListBean.DataBeanX.DataBean>>();
        if (date != null && date.size() > 0) {
            for (int i = 0; i < date.size(); i++) {
                AZItemEntity sortModel = new AZItemEntity<GroupPeoplesListBean.DataBeanX.DataBean>();
                if (date.get(i).getHx_nickname() != null) {
                    sortModel.setValue(date.get(i).getHx_nickname());

                    //汉字转换成拼音
                    String pinyin = PinyinUtils.getPingYin(date.get(i).getHx_nickname());
                    String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : " ";

                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        sortModel.setSortLetters(sortString.toUpperCase());
                    } else {
                        sortModel.setSortLetters(" ");
                    }
                } else {
                    sortModel.setValue(date.get(i).getHx_key());

                    //汉字转换成拼音
                    String pinyin = PinyinUtils.getPingYin(date.get(i).getHx_key());
                    String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : " ";

                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        sortModel.setSortLetters(sortString.toUpperCase());
                    } else {
                        sortModel.setSortLetters(" ");
                    }
                }

                // Keeps the original bean so later steps can read its hx_key.
                sortModel.setGroupdata(date.get( i));
                sortList.add(sortModel);
                LogUtils.e("sortList", "" + sortList.size());
            }

        } else {
            LogUtils.e("data", "date.size()==0");
        }

        return sortList;
    }


    /**
     * Same show and dismiss handling as the details screen, except that dismiss is only called
     * while the dialog is showing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {

                switch (message.what) {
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
            return false;
        }
    });

    private void getFriendsList() {

        if (NetworkUtil.isNetWorkConnected(context)) {

            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // The group id comes from the "groupId" extra and is sent as "group_ids".
            params.put("group_ids",getIntent().getStringExtra("groupId"));
            OkGo.<GroupPeoplesListBean>post("https://www.server.example/index.php/home/Hxcall/getGroupUsers")
                    .tag(TAG)
                    .cacheTime(5000) //缓存5秒钟
                    .params(params)

                    .execute(new JsonCallback<GroupPeoplesListBean>() {
                        @Override
                        public void onSuccess(Response<GroupPeoplesListBean> response) {
                            GroupPeoplesListBean bean = response.body();

                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    // Cleared before refilling so a second load does not duplicate
                                    // rows.
                                    dateList.clear();
                                    if (bean.getData() != null) {

                                        List<AZItemEntity<GroupPeoplesListBean.DataBeanX.DataBean>> fi = fillData(bean.getData().getData());
                                        // dateList starts out in the same order as fi, so index i
                                        // refers to the same member in both lists.
                                        dateList.addAll(fi);
                                        //去掉自己
                                        for (int i = 0; i < fi.size(); i++) {
                                            // Matches each member's hx_key against the current
                                            // user's id from biz, so the user is never offered as
                                            // someone to remove.
                                            if(fi.get(i).getGroupdata().getHx_key().equals(biz.getSmember_ease_id())){
                                                dateList.remove(i);
                                            }
                                        }
                                        // Sorting runs after the removal, so the removal step
                                        // still sees fillData's order.
                                        Collections.sort(dateList, new LettersComparator2());


                                    }
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();

                                    }
                                }

                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);

                            }

                        }

                        @Override
                        public void onError(Response<GroupPeoplesListBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);

                        }
                    });

            // Logs the full request URL built from the params.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.server.example/index.php/home/Hxcall/getGroupUsers"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choise_cancle:
                finish();
                break;
            case R.id.tv_choise_finish:

                // One asynchronous deletion request is sent per selected row; finish() runs right
                // after, so RESULT_OK means the requests were sent, not that they succeeded.
                for (int i = 0; i < dateList.size(); i++) {
                    if (dateList.get(i).isSelect()) {
                        groupDelPeople(dateList.get(i).getGroupdata().getHx_key());

                    }
                }

                // The intent naming GroupChatDetailsActivity only serves as the result data; it is
                // not started.
                setResult(RESULT_OK, new Intent(this, GroupChatDetailsActivity.class));
                finish();
                break;
        }
    }

    /**
     * Posts "group_id" (from the "groupId" extra) and "username" for one member; the response body
     * is only checked for null before the dialog is dismissed, and its contents are not read.
     */
    private void groupDelPeople(String hxid) {

        if (NetworkUtil.isNetWorkConnected(context)) {

            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            params.put("group_id", getIntent().getStringExtra("groupId"));
            params.put("username",hxid);

            OkGo.<GroupAddFriendBean>post("https://www.server.example/index.php/home/Hxcall/deleteGroupMember")
                    .tag(TAG)
                    .cacheTime(5000) //缓存5秒钟
                    .params(params)

                    .execute(new JsonCallback<GroupAddFriendBean>() {
                        @Override
                        public void onSuccess(Response<GroupAddFriendBean> response) {
                            GroupAddFriendBean bean = response.body();

                            if (bean != null) {
                                // With a null body no dismiss is sent from this branch.
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);

                            }

                        }

                        @Override
                        public void onError(Response<GroupAddFriendBean> response) {
                            super.onError(response);
                            // Failures are not reported to the user; only the dialog is dismissed.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);

                        }
                    });

            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.server.example/index.php/home/Hxcall/deleteGroupMember"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }

    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_chat_choise_people;
    }
}

/*
 * Shows the logged-in member's list of incoming friend entries and opens a detail screen for any
 * of them. initData builds the loading dialog, finds the views and binds an adapter to dataList,
 * and load fetches the entries from the server. The network callback refills dataList in place, so
 * the adapter, which holds that same list, only needs notifyDataSetChanged. When the detail screen
 * started with request code 106 returns RESULT_OK, load runs again and the list is refetched.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.NewFriendsListBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//新的朋友
public class StudentNewFriendsListActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "StudentNewFriendsListActivity";

    private ImageView iv_back;
    private RecyclerView rv_new_friend;

    private BaseRecyclerViewAdapter listAdapter;
    /**
     * The adapter and the network callback both use this list, so it is cleared and refilled in
     * place and never reassigned; a new list object would leave the adapter showing the old one.
     */
    private List<NewFriendsListBean.DataBean> dataList = new ArrayList<>();

    /**
     * Created in initData; the handler dereferences it, so a message handled before then would
     * throw, and the catch below passes that to ExceptionUtil.
     */
    private DialogLoad progressDialog;
    // 101 shows the loading dialog, 102 dismisses it
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing check stops a second show request from reopening a dialog
                        // that is already visible.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false lets Handler go on to its own handleMessage, which does nothing more
            // for this plain Handler.
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_new_friends_list;
    }

    @Override
    public void initData() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rv_new_friend = (RecyclerView) findViewById(R.id.rv_new_friend);
        iv_back.setOnClickListener(this);
        // setData only binds the adapter to the still empty dataList; rows appear once load fills
        // it.
        setData();
    }

    @Override
    protected void load() {
        getNewFriendsList();
    }

    //绑定数据
    private void setData() {
        // The override always returns true, which is also the default for a vertical
        // LinearLayoutManager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rv_new_friend.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divide_line);
        dividerItemDecoration.setDrawable(drawable);
        rv_new_friend.addItemDecoration(dividerItemDecoration);
        // Rows read their fields from dataList by position, so the list and the adapter must stay
        // in step.
        listAdapter = new BaseRecyclerViewAdapter<NewFriendsListBean.DataBean>(context, dataList, R.layout.item_student_add_newfriend) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, NewFriendsListBean.DataBean item, final int position, boolean isScrolling) {
                TextView tv_name = holder.getView(R.id.tv_name);
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                TextView tv_change_phone = holder.getView(R.id.tv_change_phone);
                tv_change_phone.setText("同意");
                tv_name.setText(dataList.get(position).getFriend_frommname());
                GlideUtils.loadFilletImage(context, dataList.get(position).getFriend_frommavatar(), 8, 0, iv_icon);
                // A new listener is set on every bind and replaces the one from the view's
                // previous row, so the captured position always matches the row now shown.
                tv_change_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, NewFriendUserInfoActivity.class);
                        // The button passes the getFriend_frommavatar and getFriend_frommname
                        // fields. The item click below passes the same fields.
                        // Both pass getHx_key as hxid.
                        intent.putExtra("icon", dataList.get(position).getFriend_frommavatar());
                        intent.putExtra("name", dataList.get(position).getFriend_frommname());
                        intent.putExtra("hxid", dataList.get(position).getHx_key());
                        // onActivityResult checks this request code to decide whether to reload.
                        startActivityForResult(intent, 106);
                    }
                });
            }
        };
        rv_new_friend.setAdapter(listAdapter);
        // A tap anywhere on the row opens the same screen as the button.
        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Intent intent = new Intent(context, NewFriendUserInfoActivity.class);
                intent.putExtra("icon", dataList.get(position).getFriend_frommavatar());
                intent.putExtra("name", dataList.get(position).getFriend_frommname());
                intent.putExtra("hxid", dataList.get(position).getHx_key());
                startActivityForResult(intent, 106);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //new_friend_list
    private void getNewFriendsList() {
        // With no connection, no request is sent and the dialog is never shown; only a toast
        // appears.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            //当前登录的id
            params.put("my_member_id", biz.getSmember_id());
            OkGo.<NewFriendsListBean>get("https://www.app-server.example/index.php/home/Hxcall/newFirend")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<NewFriendsListBean>() {

                        @Override
                        public void onSuccess(Response<NewFriendsListBean> response) {
                            // The dialog is dismissed before the code is checked, so it closes
                            // even when the code is not 200; in that case dataList and the rows
                            // stay as they were.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            if (response.body().getCode() == 200) {
                                // Clearing first replaces the old rows instead of adding to them,
                                // so a null data field empties the list, and both branches notify
                                // the adapter so the emptied list is redrawn.
                                dataList.clear();
                                if (response.body().getData() != null) {
                                    dataList.addAll(response.body().getData());
                                    listAdapter.notifyDataSetChanged();
                                } else {
                                    listAdapter.notifyDataSetChanged();
                                    ToastUtils.showShort(context, "暂无数据");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<NewFriendsListBean> response) {
                            super.onError(response);
                            // On failure the dialog is closed and the current rows are kept.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the screen started with 106 causes a refetch; pressing back there
        // leaves the list as it is.
        if (requestCode == 106 && resultCode == RESULT_OK) {
            load();
        }
    }

}

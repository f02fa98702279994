/*
 * Shows the members of one group in a five-column grid that does not scroll itself, and titles the
 * screen with the group name and member count. initData finds the views, creates the loading
 * dialog and attaches an adapter to the shared fileList; load fetches the group details over HTTP,
 * refills fileList in place and notifies the adapter. The callback relies on friendsAdapter,
 * tv_title and progressDialog having been set by initData. The progress dialog is shown and hidden
 * only through messages posted to handler, and the group id comes from the intent extra "groupid".
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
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
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.GroupDetailsBean;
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

public class AllGroupUsersListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private RecyclerView rv_friendslist;
    private BaseRecyclerViewAdapter friendsAdapter;
    private TextView tv_title;
    /**
     * Shared with the adapter by reference; it is cleared and refilled in place so the adapter
     * sees new members without being recreated.
     */
    private List<GroupDetailsBean.DataBeanX.DataBean.AffiliationsBean> fileList = new ArrayList<>();
    private static final String TAG = "AllGroupUsersListActivity";
    private DialogLoad progressDialog;

    @Override
    public void initData() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rv_friendslist = (RecyclerView) findViewById(R.id.rv_friendslist);
        iv_back.setOnClickListener(this);
        setData1();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_all_group_users_list;
    }

    @Override
    protected void load() {
        getGroupDetails();
    }


    private void setData1() {
        // Vertical scrolling is turned off here and nested scrolling below, so the grid never
        // scrolls on its own; with 5 columns, 12 members lay out as 3 rows.
        final LinearLayoutManager layoutManager = new GridLayoutManager(this, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_friendslist.setNestedScrollingEnabled(false);
        // Tells RecyclerView that adapter changes do not alter its own size, letting it skip a
        // relayout of itself on updates.
        rv_friendslist.setHasFixedSize(true);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_friendslist.setLayoutManager(layoutManager);
        friendsAdapter = new BaseRecyclerViewAdapter(context, fileList, R.layout.item_image_add_chat) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_chaticon);
                TextView tv_nicheng = (TextView) holder.getView(R.id.tv_nicheng);
                tv_nicheng.setText(fileList.get(position).getHx_nickname());
                GlideUtils.loadFilletImage(context, fileList.get(position).getHx_avatar(), 8, 0, imageView);
            }
        };
        rv_friendslist.setAdapter(friendsAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Without a connection it only shows a check-network toast and the dialog is never shown.
     * Otherwise it posts show-progress first and sends the group id as group_ids; the TAG tag lets
     * OkGo cancel the request by tag, and cacheTime is 5 * 1000 = 5000 ms.
     */
    private void getGroupDetails() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            // getStringExtra returns null when the extra is missing, so the parameter value is
            // then null.
            params.put("group_ids", getIntent().getStringExtra("groupid"));
            OkGo.<GroupDetailsBean>get("https://app-server.example/index.php/home/Hxcall/getGroupDetail")
                    .tag(TAG)
                    .params(params)
                    .cacheTime(5 * 1000)
                    .execute(new JsonCallback<GroupDetailsBean>() {
                        @Override
                        public void onSuccess(Response<GroupDetailsBean> response) {
                            // Dismissed before the code is checked, so the dialog goes away on
                            // every successful response, whatever the code.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // Any code other than 200 leaves fileList, the grid and the title
                            // unchanged and shows no message.
                            if (response.body().getCode() == 200) {
                                fileList.clear();
                                // Only the first group in the returned list is used; a null or
                                // empty list leaves fileList cleared, empties the grid and shows a
                                // no-data toast.
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                    fileList.addAll(response.body().getData().getData().get(0).getAffiliations());
                                    // Title is the group name followed by the member count, e.g. a
                                    // group named Club with 12 members shows Club(12).
                                    tv_title.setText(response.body().getData().getData().get(0).getName()+"("+fileList.size()+")");
                                    friendsAdapter.notifyDataSetChanged();
                                } else {
                                    friendsAdapter.notifyDataSetChanged();
                                    ToastUtils.showShort(context, "暂无数据");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<GroupDetailsBean> response) {
                            // The base callback handles the error first; then the dialog is
                            // dismissed and a server-busy toast is shown.
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Created while the activity is constructed, so messages run on that thread's Looper and every
     * dialog show and dismiss happens there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                switch (message.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // Skips show when the dialog is already visible, e.g. if show-progress is
                        // posted twice.
                        if (!progressDialog.isShowing()){
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;

                }
            } catch (Exception e) {
                // Any failure while showing or dismissing the dialog goes to ExceptionUtil instead
                // of propagating out of the Handler.
                ExceptionUtil.handle(e);
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // because it is not overridden.
            return false;
        }
    });
}

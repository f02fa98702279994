/*
 * Shows the current member's followed stores in a paged list with pull-to-refresh and load-more,
 * and lets the user unfollow a store or open its detail screen. initData looks up the views,
 * attaches the refresh listener and builds the adapter. getData fetches one page and either
 * replaces or appends rows, depending on isEmpty. The shared page counter is stepped back whenever
 * a load-more fails. Unfollowing goes through a confirmation dialog into focusOn, which removes
 * the row locally and posts an EventBus event.
 */
package cn.melnotec.app.cunfeng.minepage.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.mallpage.activity.ShopDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.minepage.entity.ShopConcernBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 作用：店铺关注
 */

public class MineFollowStopActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag given to every request sent here, and also used as the log tag.
     */
    private static final String TAG = "MineFollowStopActivity";
    private ImageView mBack;
    private SmartRefreshLayout smart_refresh;
    private ListView mListView;
    /**
     * Backing rows for the adapter. The adapter is built over this same instance, so getData and
     * focusOn change it in place and then notify the adapter rather than replacing it.
     */
    private List<ShopConcernBean.DataBean> list = new ArrayList<>();

    private BaseListViewAdapter adapter;
    private LinearLayout ll_empty;
    private ImageView im_empty;
    private TextView tv_empty;

    /**
     * 1-based page number sent as the page parameter. A refresh resets it to 1, and a load-more
     * increments it before the request. A failed load-more decrements it again, so page 2 failing
     * goes back to 1.
     */
    private int page = 1;
    /**
     * True means the next successful response replaces the rows (first load, refresh, reload after
     * the detail screen), and false means it appends them (load-more). It also gates the page
     * rollback, which only happens when it is false and page is above 1.
     */
    private boolean isEmpty=true;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_mine_follow_stop;
    }

    @Override
    public void initData() {
        // Views must be looked up first, because refreshLoad and setListViewAdapter use
        // smart_refresh and mListView.
        initView();
        refreshLoad();
        setListViewAdapter();
    }

    @Override
    protected void load() {
        // Uses whatever page and isEmpty currently hold. They start as 1 and true, so the first
        // load fills the empty list with page 1.
        getData();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.mine_follow_stop_back);
        smart_refresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        mListView = (ListView) findViewById(R.id.mine_follow_stop_list);
        ll_empty= (LinearLayout) findViewById(R.id.ll_empty);
        tv_empty= (TextView) findViewById(R.id.tv_empty);
        im_empty= (ImageView) findViewById(R.id.im_empty);

        mBack.setOnClickListener(this);
    }

    private void refreshLoad() {
        smart_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advance before fetching so getData sends the next page; getData's rollback
                // undoes this if the request fails.
                page++;
                isEmpty=false;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Schedules the refresh indicator to close after 10000 ms. A code-200 reply closes
                // it sooner through finishRefresh(). After an error or a non-200 reply during a
                // refresh, this delayed close is the only one.
                refreshlayout.finishRefresh(10000);
                page=1;
                isEmpty = true;
                getData();
            }
        });
    }

    /**
     * Loads one page of followed stores for the current member. When offline it shows the empty
     * view with the no-network image, leaves tv_empty's text as it was and steps a load-more back.
     */
    private void getData() {

        if (NetworkUtil.isNetWorkConnected(context)) {
            ll_empty.setVisibility(View.GONE);
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("page", page);

            OkGo.<ShopConcernBean>get("https://shop.example/index.php/home/memberfavorites/fslist_a")
                    .tag(TAG)
                    .params(params)
                    .cacheTime(5000)
                    .execute(new JsonCallback<ShopConcernBean>() {
                        @Override
                        public void onSuccess(Response<ShopConcernBean> response) {
                            ShopConcernBean bean = response.body();
                            // Only code 200 updates the rows and stops both indicators. Any other
                            // code during load-more steps page back and ends the load-more indicator.
                            if (bean != null && bean.getCode() == 200) {
                                List<ShopConcernBean.DataBean> data = bean.getData();
                                if (data != null) {
                                    // Clear only when replacing, so a refresh or reload drops
                                    // stale rows instead of duplicating them.
                                    if (isEmpty) {
                                        list.clear();
                                    }
                                    list.addAll(data);
                                    // The empty view appears only when there are no rows at all. A
                                    // load-more that returns an empty page keeps the existing rows
                                    // and just notifies.
                                    if (list.size() > 0) {
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        GlideUtils.loadImage(context, R.drawable.no_data, im_empty);
                                        tv_empty.setText("您还没有关注的店铺！快去关注吧！");
                                    }
                                }
                                // Both indicators are finished, since isEmpty alone does not tell
                                // an initial load apart from a pull-to-refresh.
                                smart_refresh.finishRefresh();
                                smart_refresh.finishLoadmore();
                            } else if (!isEmpty && page > 1) {
                                page--;
                                smart_refresh.finishLoadmore();
                            }
                        }

                        @Override
                        public void onError(Response<ShopConcernBean> response) {
                            super.onError(response);
                            // Same rollback as a non-200 reply. A failing refresh (isEmpty true)
                            // leaves page at 1 and relies on the delayed finishRefresh from
                            // onRefresh.
                            if (!isEmpty && page > 1) {
                                page--;
                                smart_refresh.finishLoadmore();
                            }
                            ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                        }
                    });
            // Logs the request URL built from the params. It runs right after the request is
            // queued, not after it completes.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://shop.example/index.php/home/memberfavorites/fslist_a"));
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(context, R.drawable.no_network, im_empty);
            if (!isEmpty && page > 1) {
                page--;
                smart_refresh.finishLoadmore();
            }
        }
    }

    private void setListViewAdapter() {
        //适配器
        adapter = new BaseListViewAdapter(context, list, R.layout.item_mine_follow_stop_layout) {
            @Override
            public void convert(ViewHolder holder, Object object, int position) {
                final ShopConcernBean.DataBean dataBean = (ShopConcernBean.DataBean) object;
                ImageView image = (ImageView) holder.getView(R.id.item_follow_stop_image);
                TextView tv_title = (TextView) holder.getView(R.id.item_follow_stop_title);
                TextView tv_cancel_stop = (TextView) holder.getView(R.id.tv_shop_btn);
                tv_cancel_stop.setText("取消关注");
                tv_title.setText(dataBean.getStore_name());
                GlideUtils.loadCircleImage(context, dataBean.getStore_avatar(), image);
                tv_cancel_stop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(dataBean);
                    }
                });
            }
        };

        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //店铺详情
                Bundle bundle = new Bundle();
                // position indexes list directly. Request code 1001 is what onActivityResult
                // checks before deciding to reload.
                bundle.putInt("store_id", list.get(position).getStore_id());
                enterPageForResult(ShopDetailActivity.class, bundle, 1001);
            }
        });

    }

    private void focusOn(final ShopConcernBean.DataBean dataBean) {

        if (NetworkUtil.isNetWorkConnected(context)) {
            ll_empty.setVisibility(View.GONE);
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            // The store is identified by fid, with type store and fla 2. The reply is read as a
            // raw Map rather than a typed bean.
            params.put("fla", 2);
            params.put("type", "store");
            params.put("fid", dataBean.getStore_id());

            OkGo.<Object>get("https://shop.example/index.php/home/Memberfavorites/favoritesstore_a")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {

                            // The body is untyped, so code is converted with StringUtils.toInt. On
                            // a non-200 code, the data field is shown as the message.
                            Map map = (Map) response.body();
                            if (map != null && !"".equals(map)) {
                                if (200 == StringUtils.toInt(map.get("code"))) {
                                    if (list != null && adapter != null) {
                                        // Removes the same bean the row was built from, so no
                                        // index lookup is needed. If that was the last row, the
                                        // empty view is shown as in getData.
                                        list.remove(dataBean);
                                        adapter.notifyDataSetChanged();
                                        if (list.size() == 0) {
                                            ll_empty.setVisibility(View.VISIBLE);
                                            GlideUtils.loadImage(context, R.drawable.no_data, im_empty);
                                            tv_empty.setText("您还没有关注的店铺！快去关注吧！");
                                        }
                                    }
                                    // Posted on every code-200 reply, even when the local list or
                                    // adapter is null, so subscribers learn that a store follow
                                    // was removed.
                                    EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.follow.on.remove"));
                                } else {
                                    ToastUtils.showShort(context, map.get("data").toString());
                                }
                            } else {
                                ToastUtils.showShort(context, "请检查网络2");
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                        }
                    });

            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://shop.example/index.php/home/Memberfavorites/favoritesstore_a"));
        } else {
            // Offline, nothing is sent and the row stays; only the no-network empty view is shown.
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(context, R.drawable.no_network, im_empty);
        }
    }

    /**
     * 提示dialog
     */
    private void showDialog(final ShopConcernBean.DataBean dataBean) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("取消关注")
                .setMessage("你确定要取消该店铺的关注吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {        // 设置取消按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {        // 设置确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismiss first, then send the unfollow. The cancel button only dismisses
                        // and changes nothing.
                        dialog.dismiss();
                        //修改数据
                        focusOn(dataBean);
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.mine_follow_stop_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 and replaces the existing rows, as a pull-to-refresh does.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            boolean isRefresh = data.getBooleanExtra("isRefresh", false);
            if (isRefresh) {
                page = 1;
                isEmpty = true;
                getData(); //重新加载
            }
        }
    }
}

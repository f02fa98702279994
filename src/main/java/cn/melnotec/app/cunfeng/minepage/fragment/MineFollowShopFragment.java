/*
 * Shows the signed-in member's followed stores as a paged list with pull-to-refresh and load-more,
 * and lets the user unfollow a store after confirming in a dialog. initdata binds the views,
 * installs the refresh listener and builds an adapter over the shared list; load also calls
 * getData. getData either replaces or appends to that list, depending on isEmpty, and onLoadFailed
 * rolls page back when a load-more fails. A successful unfollow removes the row locally, reloads
 * from page 1 and posts an EventBus message. Every request carries TAG, so onDestroy can cancel
 * whatever is still pending.
 */
package cn.melnotec.app.cunfeng.minepage.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import cn.melnotec.app.cunfeng.base.BaseFragment;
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
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 店铺的关注
 */

public class MineFollowShopFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used both as the log tag and as the OkGo request tag, so changing it also changes which
     * requests onDestroy cancels.
     */
    private static final String TAG = "MineFansActivity";
    private ImageView mBack;
    private ListView mListView;
    /**
     * The adapter is built over this same instance, so it must be changed in place with clear,
     * addAll and remove rather than reassigned, or the ListView stops seeing updates.
     */
    private List<ShopConcernBean.DataBean> list = new ArrayList<>();
    private BaseListViewAdapter adapter;
    /**
     * One-based page number sent as the "page" parameter; load-more raises it before the request,
     * and onLoadFailed lowers it again.
     */
    private int page = 1;
    /**
     * When true, the next successful list response replaces the rows (refresh); when false, it
     * appends them (load-more).
     */
    private boolean isEmpty = true;
    private SmartRefreshLayout smart_refresh;
    private LinearLayout ll_empty;
    private ImageView im_empty;
    private TextView tv_empty;

    @Override
    protected void initdata() {
        // initView must run first because refreshLoad and setListViewAdapter both use the views it
        // finds.
        initView();
        refreshLoad();
        setListViewAdapter();
    }

    private void initView() {
        smart_refresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        mListView = (ListView) findViewById(R.id.mine_follow_stop_list);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        im_empty = (ImageView) findViewById(R.id.im_empty);
    }

    private void refreshLoad() {
        smart_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: page 2 becomes 3 and page 3 is requested; if that fails, onLoadFailed
                // sets it back to 2.
                page++;
                isEmpty = false;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Schedules the refresh header to close after 10000 ms; a successful response
                // closes it sooner through finishRefresh(), while onLoadFailed only finishes
                // load-more.
                refreshlayout.finishRefresh(10000);
                page = 1;
                isEmpty = true;
                getData();
            }
        });
    }

    private void setListViewAdapter() {

        // Every row is a store the member already follows, so the button text is fixed rather than
        // taken from the item.
        adapter = new BaseListViewAdapter(context, list, R.layout.item_mine_follow_stop_layout) {
            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                final ShopConcernBean.DataBean dataBean = (ShopConcernBean.DataBean) item;
                ImageView avatarView = (ImageView) holder.getView(R.id.item_follow_stop_image);
                TextView titleView = (TextView) holder.getView(R.id.item_follow_stop_title);
                TextView followBtn = (TextView) holder.getView(R.id.tv_shop_btn);
                followBtn.setText("取消关注");
                titleView.setText(dataBean.getStore_name());
                GlideUtils.loadCircleImage(MineFollowShopFragment.this.context, dataBean.getStore_avatar(), avatarView);
                // The listener is set again on each bind because row views are reused, and the
                // final dataBean ties the dialog to the item now shown in that row.
                followBtn.setOnClickListener(new View.OnClickListener() {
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
                Bundle bundle = new Bundle();
                // The position indexes list directly because list is the adapter's data.
                bundle.putInt("store_id", list.get(position).getStore_id());
                enterPageForResult(ShopDetailActivity.class, bundle, 1001);
            }
        });
    }

    @Override
    protected void load() {
        // With the initial page 1 and isEmpty true, this fetch replaces the list contents.
        getData();
    }

    private void showDialog(final ShopConcernBean.DataBean dataBean) {
        // Cancel only closes the dialog; the positive button closes it and then sends the unfollow
        // request.
        new AlertDialog.Builder(getActivity()).setTitle("取消关注").setMessage("你确定要取消该店铺的关注吗？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                focusOn(dataBean);
            }
        }).create().show();

    }

    /**
     * Sends the unfollow request for one store. On code 200 it removes the row locally and then
     * reloads from the first page so later pages stay aligned with the server.
     */
    private void focusOn(final ShopConcernBean.DataBean dataBean) {
        // When offline, the no-network image is shown and no request is sent.
        if (NetworkUtil.isNetWorkConnected(context)) {
            ll_empty.setVisibility(View.GONE);
            HttpParams params = new HttpParams();
            params.put("member_id", this.biz.getMember_id());
            params.put("fla", 2);
            params.put("type", "store");
            params.put("fid", dataBean.getStore_id());
            OkGo.<Object>get("https://www.shop-api.example/index.php/home/Memberfavorites/favoritesstore_a").params(params).tag(TAG).cacheTime(5000).execute(new JsonCallback<Object>() {
                @Override
                public void onSuccess(Response<Object> objectResponse) {
                    Map<?, ?> map = (Map<?, ?>) objectResponse.body();
                    if (null != map && !"".equals(map)) {
                        // The body is an untyped Map, so the code is converted through
                        // StringUtils.toInt before it is compared with 200.
                        int code = StringUtils.toInt(map.get("code"));
                        if (200 == code) {
                            if (list != null && adapter != null) {
                                // Removes the same object that the row was bound to, so the row
                                // disappears before the page-1 reload replaces the list.
                                list.remove(dataBean);
                                adapter.notifyDataSetChanged();
                                if (list.size() == 0) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    GlideUtils.loadImage(context, R.drawable.no_data, im_empty);
                                    tv_empty.setText("您还没有关注的店铺！快去关注吧！");
                                }
                            }
                            page = 1;
                            isEmpty = true;
                            getData();
                            //发送广播，更新已关注店铺中的数据
                            EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.follow.on.remove"));
                        } else {
                            // On a non-200 code, the server's "data" field is shown as the
                            // message.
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
            // Logs the request URL with its parameters after the call has been queued.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop-api.example/index.php/home/Memberfavorites/favoritesstore_a"));
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(context, R.drawable.no_network, im_empty);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering a fragment that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);  //反注册EventBus
        }
        // Cancels pending list and unfollow requests so that their callbacks do not update views
        // after the fragment is destroyed.
        OkGo.getInstance().cancelTag(TAG);
    }

    private void getData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            ll_empty.setVisibility(View.GONE);
            HttpParams params = new HttpParams();
            params.put("member_id", this.biz.getMember_id());
            params.put("page", page);
            params.put("type",1);
            OkGo.<ShopConcernBean>get("https://www.shop-api.example/index.php/home/memberfavorites/fslist_a").tag(TAG).params(params).cacheTime(5000).execute(new JsonCallback<ShopConcernBean>() {
                @Override
                public void onSuccess(Response<ShopConcernBean> responseData) {
                    ShopConcernBean responseBean = responseData.body();
                    // A null body or a code other than 200 is handled like a failed load.
                    if (null != responseBean && responseBean.getCode() == 200) {
                        List<ShopConcernBean.DataBean> dataBeanList = responseBean.getData();
                        // A null data list leaves the rows as they are, but the spinners below are
                        // still stopped.
                        if (dataBeanList != null) {
                            // Example: a refresh with 3 old rows and 5 returned leaves 5 rows, and
                            // a later load-more returning 5 more leaves 10.
                            if (isEmpty) {
                                list.clear();
                            }
                            list.addAll(dataBeanList);
                            // Both branches notify the adapter so that the ListView matches list;
                            // only the empty branch also shows the no-data placeholder.
                            if (list.size() > 0) {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                ll_empty.setVisibility(View.VISIBLE);
                                GlideUtils.loadImage(context, R.drawable.no_data, im_empty);
                                tv_empty.setText("您还没有关注的店铺！快去关注吧！");
                            }
                        }
                        // The same callback serves both refresh and load-more, so both indicators
                        // are finished.
                        smart_refresh.finishRefresh();
                        smart_refresh.finishLoadmore();
                    } else {
                        onLoadFailed();
                    }
                }

                @Override
                public void onError(Response<ShopConcernBean> response) {
                    super.onError(response);
                    onLoadFailed();
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop-api.example/index.php/home/memberfavorites/fslist_a"));
        } else {
            // Offline: the placeholder is shown and onLoadFailed rolls back a pending load-more
            // page.
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(context, R.drawable.no_network, im_empty);
            onLoadFailed();
        }
    }

    private void onLoadFailed() {
        // Only a load-more beyond page 1 is rolled back, because refresh already set page to 1.
        // Example: a failed page 3 returns to 2, so the next load-more asks for page 3 again.
        if (!isEmpty && page > 1) {
            page--;
        }
        smart_refresh.finishLoadmore();
    }

    @Override
    protected int getLayoutResource() {
        // This layout must contain every id that initView looks up.
        return R.layout.item_fragment_minefans;
    }

    @Override
    public void onClick(View v) {

    }
}

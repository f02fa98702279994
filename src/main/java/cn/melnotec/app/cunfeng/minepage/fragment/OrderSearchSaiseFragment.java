/*
 * Searches the signed-in member's orders by a keyword that arrives through EventBus and lists the
 * results page by page in a RecyclerView, with pull-to-refresh and load-more. The fields list,
 * page and isEmpty are shared by the refresh listener, the event handler and the request callback:
 * page picks the page to fetch, and isEmpty decides whether a successful response replaces the
 * list or is appended to it. The same list instance is handed to MyOrderRecyclerAdapter and is
 * only changed in place, followed by notifyDataSetChanged. Row clicks read the order at that
 * position and open a detail, payment or evaluation screen, or a confirm-receipt dialog that posts
 * a state change and removes the row.
 */
package cn.melnotec.app.cunfeng.minepage.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.Interface.ClickCallbackInterface;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.main.bean.MessageEvent2;
import cn.melnotec.app.cunfeng.mallpage.activity.ConfirmPaymentActivity;
import cn.melnotec.app.cunfeng.minepage.activity.MinSuOrderDetailsActivity;
import cn.melnotec.app.cunfeng.minepage.activity.OrderDetailsActivity;
import cn.melnotec.app.cunfeng.minepage.activity.OrderEvaluateActivity;
import cn.melnotec.app.cunfeng.minepage.activity.OrderReceivingGoodsActivity;
import cn.melnotec.app.cunfeng.minepage.adapter.MyOrderRecyclerAdapter;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.minepage.entity.MyOrderListBean;
import cn.melnotec.app.cunfeng.minepage.entity.SaiseBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderSearchSaiseFragment extends BaseFragment implements ClickCallbackInterface {

    private static final String TAG = "OrderSearchSaiseFragment";
    private RecyclerView rv_view_data;
    private MyOrderRecyclerAdapter adapter;
    /**
     * Changed in place only (clear, addAll, remove), so the adapter built from this instance sees
     * every change once it is notified.
     */
    private List<MyOrderListBean.DataBean> list = new ArrayList();
    private SmartRefreshLayout mRefeesh;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;
    private AlertDialog alertDialog;
    /**
     * True means the next successful response replaces the list (refresh or new keyword); false
     * means it is appended (load more). onLoadFailed also reads it to decide whether to roll page
     * back.
     */
    private boolean isEmpty = true;
    /**
     * One-based page number sent as the "page" parameter. Load-more raises it before the request,
     * and a failed load-more lowers it again.
     */
    private int page = 1;
    private String keyword;

    @Override
    protected int getLayoutResource() {
        return R.layout.base_recycler_view_layout;
    }

    @Override
    protected void initdata() {
        // Views and the EventBus subscription come first, then the adapter, then the listener,
        // because the listener and the callbacks use the views and the adapter.
        initView();
        setListAdapter();
        refreshLoad();
    }

    private void initView() {
        rv_view_data = (RecyclerView) findViewById(R.id.rv_view_data);
        mRefeesh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.im_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        // The guard stops a second register call if initdata runs again, since EventBus throws
        // when the same subscriber is registered twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    private void refreshLoad() {
        mRefeesh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request and stays raised only if the request
                // succeeds; onLoadFailed undoes it on failure.
                page++;
                isEmpty = false;
                load();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Schedules the header to close after 10000 ms as a fallback; a successful
                // response calls finishRefresh() sooner.
                refreshlayout.finishRefresh(10000);
                page = 1;
                isEmpty = true;
                load();
            }
        });
    }


    @Override
    protected void load() {
        getData();
    }

    private Map<String, SaiseBean.Data> map = new HashMap<>();

    private void getData() {
        if (NetworkUtil.isNetWorkConnected(getContext())) {
            HttpParams params = new HttpParams();
            // Every search is limited to commodity_type 3, and the keyword is whatever the last
            // matching event delivered.
            params.put("member_id", biz.getMember_id());
            params.put("keyword", keyword);
            params.put("commodity_type", 3);
            params.put("page", page);
            String url = "https://www.shop.example/index.php/home/memberorder/search_order";
            OkGo.<MyOrderListBean>get(url)
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<MyOrderListBean>() {
                        @Override
                        public void onSuccess(Response<MyOrderListBean> response) {
                            MyOrderListBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    List<MyOrderListBean.DataBean> data = bean.getData();
                                    if (data !=null){
                                        // On a refresh or a new keyword the old rows are cleared
                                        // first; on load more the new page is appended to what is
                                        // shown.
                                        if (isEmpty) {
                                            list.clear();
                                        }
                                        list.addAll(data);
                                        // The check is on the whole list, not on this page, so an
                                        // empty load-more page after earlier results keeps the
                                        // list visible. An empty first page shows the no-data
                                        // image and text.
                                        if (list.size() > 0) {
                                            ll_empty.setVisibility(View.GONE);
                                            if (adapter != null) {
                                                adapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            if (adapter != null) {
                                                adapter.notifyDataSetChanged();
                                            }
                                            ll_empty.setVisibility(View.VISIBLE);
                                            GlideUtils.loadImage(context, R.drawable.no_data, iv_empty);
                                            tv_empty.setText("暂时没有相关的订单！");
                                        }
                                    }
                                    // Both indicators are finished whatever the mode, because the
                                    // same callback serves refresh and load more.
                                    mRefeesh.finishLoadmore();
                                    mRefeesh.finishRefresh();
                                } else {
                                    // A non-200 code is treated like a network error, so page
                                    // rollback and indicator cleanup stay in one place.
                                    onLoadFailed();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<MyOrderListBean> response) {
                            super.onError(response);
                            onLoadFailed();
                        }
                    });
            // Logs the request URL built from the parameters after the request has been queued.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), url));
        } else {
            // With no connection only the empty view and its image change; tv_empty keeps its
            // earlier text.
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(getContext(), R.drawable.no_network, iv_empty);
            onLoadFailed();
        }
    }

    /**
     * Undoes a failed load-more. Example: after page 2 loaded, load more sets page to 3; if that
     * fails, isEmpty is false and 3 > 1, so page goes back to 2 and the next load-more asks for
     * page 3 again. A failed refresh leaves page at 1.
     */
    private void onLoadFailed() {
        if (!isEmpty && page > 1) {
            page--;
        }
        mRefeesh.finishLoadmore();
        mRefeesh.finishRefresh();
    }

    private void setListAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rv_view_data.setLayoutManager(layoutManager);
        adapter = new MyOrderRecyclerAdapter(getContext(), list);
        //设置适配器
        rv_view_data.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //添加点击事件
        adapter.setClickCallbackInterface(this);
    }

    /**
     * Delivered on the main thread, so the request it starts and any view changes it causes begin
     * on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent2 messageEvent) {
        // Only events tagged by the search screen act here. The new keyword resets page to 1 and
        // sets isEmpty, so its results replace the previous search's rows.
        if ("OrderSearchActivity".equals(messageEvent.getTag())) {
            keyword = messageEvent.getMessage();
            page = 1;
            isEmpty = true;
            load();
        }
    }

    @Override
    public void onRecyclerClickListener1(View itemView, int position, int type) {
        // 类型 4 不进入订单详情
        if (type != 4) {
            //订单详情
            if (list.get(position).getCommodity_type() != 2) {
                Bundle bundle = new Bundle();
                bundle.putInt("order_id", list.get(position).getOrder_id());
                bundle.putInt("commodity_type", list.get(position).getCommodity_type());
                enterPage(OrderDetailsActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("order_id", list.get(position).getOrder_id());
                bundle.putInt("commodity_type", list.get(position).getCommodity_type());
                enterPage(MinSuOrderDetailsActivity.class, bundle);
            }
        }
    }

    @Override
    public void onRecyclerClickListener2(View itemView, int position, int type) {
        // Rows with a positive lock_state ignore this button entirely, whatever their order_state.
        if (list.get(position).getLock_state() > 0) {
            return;
        }
        // Dispatches on order_state: 10 opens payment with pay_sn and order_sn, 20 opens details,
        // 30 asks to confirm receipt, 40 opens evaluation. Any other value does nothing.
        if (list.get(position).getOrder_state() == 10) {
            //去付款
            Bundle bundle = new Bundle();
            bundle.putString("pay_sn", list.get(position).getPay_sn());
            bundle.putString("order_sn", list.get(position).getOrder_sn());
            bundle.putInt("commodity_type", list.get(position).getCommodity_type());
            enterPage(ConfirmPaymentActivity.class, bundle);
        } else if (list.get(position).getOrder_state() == 20) {
            // Commodity type 2 goes to MinSuOrderDetailsActivity and every other type to
            // OrderDetailsActivity, the same split as the other two click handlers.
            if (list.get(position).getCommodity_type() != 2) {
                Bundle bundle = new Bundle();
                bundle.putInt("order_id", list.get(position).getOrder_id());
                bundle.putInt("commodity_type", list.get(position).getCommodity_type());
                enterPage(OrderDetailsActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("order_id", list.get(position).getOrder_id());
                bundle.putInt("commodity_type", list.get(position).getCommodity_type());
                enterPage(MinSuOrderDetailsActivity.class, bundle);
            }
        } else if (list.get(position).getOrder_state() == 30) {
            //确认收货
            showOrderReceivingGoodsDialogLoad(list.get(position));
        } else if (list.get(position).getOrder_state() == 40) {
            //评价
            if (list.get(position).getEvaluation_state() != 0) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("order_id", list.get(position).getOrder_id());
            enterPage(OrderEvaluateActivity.class, bundle);
        }
    }

    @Override
    public void onRecyclerClickListener3(View itemView, int position, int type) {
        //订单详情
        if (list.get(position).getCommodity_type() != 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("order_id", list.get(position).getOrder_id());
            bundle.putInt("commodity_type", list.get(position).getCommodity_type());
            enterPage(OrderDetailsActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("order_id", list.get(position).getOrder_id());
            bundle.putInt("commodity_type", list.get(position).getCommodity_type());
            enterPage(MinSuOrderDetailsActivity.class, bundle);
        }
    }

    /**
     * The dialog is kept in a field so the success callback and onDestroy can dismiss it. The
     * order object is captured for the confirm button.
     */
    private void showOrderReceivingGoodsDialogLoad(MyOrderListBean.DataBean data) {
        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("确定收货")
                .setMessage("您确定该获该货物没有问题，接收该货物？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() { // 添加确定

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        orderConfirmReceipt(data);
                    }
                }).create();            //创建AlertDialog对象
        alertDialog.show();
    }

    private void orderConfirmReceipt(MyOrderListBean.DataBean data) {
        // Without a connection no request is sent and nothing is shown to the user.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            // Posts the "order_receive" state change for this single order_id.
            params.put("state_type", "order_receive");
            params.put("order_id", data.getOrder_id());
            String url = "https://www.shop.example/index.php/home/memberorder/change_state_a";
            OkGo.<CodeBean>post(url)
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CodeBean>() {
                        @Override
                        public void onSuccess(Response<CodeBean> response) {
                            CodeBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    if (list != null && list.size() > 0) {
                                        // Removes the same DataBean object that the clicked row
                                        // handed to the dialog, then redraws the list.
                                        list.remove(data);
                                        if (adapter != null) adapter.notifyDataSetChanged();
                                    }
                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                    }
                                    // After a successful confirmation, every commodity type except
                                    // 3 also opens OrderReceivingGoodsActivity for the order.
                                    if (data.getCommodity_type() != 3) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("order_id", data.getOrder_id());
                                        enterPage(OrderReceivingGoodsActivity.class, bundle);
                                    }
                                } else {
                                    // On a non-200 code the response's data field is shown as the
                                    // toast message, and the row stays in the list.
                                    ToastUtils.showShort(context, bean.getData());
                                }
                            }
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), url));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that events sent after destruction no longer reach this fragment.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // Cancels pending requests tagged with TAG, so that their callbacks do not update the
        // views after the fragment is destroyed.
        OkGo.getInstance().cancelTag(TAG);
        if (alertDialog != null) alertDialog.dismiss();
    }


}

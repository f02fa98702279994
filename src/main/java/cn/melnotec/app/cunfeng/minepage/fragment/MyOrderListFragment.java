/*
 * Shows one tab of the user's order list, chosen by the "Title_type" argument, and loads its rows
 * page by page into a list that the RecyclerView adapter renders. The tab sets state_type, which
 * picks the adapter's display type and whether rows come from the refund endpoint (4) or the
 * general order endpoint, and stateTypeStr, which is the status filter sent to the general one.
 * page and isEmpty are shared by the refresh listener, load(), the event handler and both fetch
 * callbacks; they decide which page is asked for and whether its rows replace or extend the list,
 * and finishAfterFailure rolls page back when a load-more fails. Row clicks open detail, payment
 * or evaluation screens, or a confirm-receipt dialog whose request removes the row. The fragment
 * registers with EventBus in initView and unregisters in onDestroy.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单
 */
public class MyOrderListFragment extends BaseFragment implements ClickCallbackInterface {

    private static final String TAG = "MyOrderListFragment";
    private SmartRefreshLayout smart_refresh;
    private LinearLayout ll_empty;
    private ImageView im_empty;
    private TextView tv_empty;
    private RecyclerView rv_view_data;
    /**
     * Rows currently shown. Callbacks change it in place with clear, addAll and remove, then call
     * notifyDataSetChanged; the click handlers index into it by adapter position.
     */
    private List<MyOrderListBean.DataBean> list = new ArrayList<>();
    private MyOrderRecyclerAdapter adapter;
    /**
     * When true, the next successful response clears the list before adding its rows; when false,
     * the rows are appended. It starts true, so the first load replaces the list.
     */
    private boolean isEmpty = true;
    /**
     * One-based page sent to the server. onLoadmore raises it before the request, and
     * finishAfterFailure lowers it again if that request fails.
     */
    private int page = 1;
    private AlertDialog alertDialog;
    /**
     * 0 to 4, taken from the tab title; 4 sends every fetch to the refund endpoint. A title
     * matching no branch leaves it at 0.
     */
    private int state_type = 0;
    /**
     * Stays null if the title matches no branch, and is then passed as the state_type parameter as
     * it is.
     */
    private String stateTypeStr;
    /**
     * Set to 1 only in the branch that also sets state_type to 4.
     */
    private int refund_state = 0;

    @Override
    protected void initdata() {
        // initView must run first: it binds smart_refresh, used by refreshLoad, and sets
        // state_type, which setListAdapter passes to the adapter.
        initView();
        refreshLoad();
        setListAdapter();
    }


    private void initView() {
        smart_refresh = findViewById(R.id.smart_refresh);
        ll_empty = findViewById(R.id.ll_empty);
        im_empty = findViewById(R.id.im_empty);
        tv_empty = findViewById(R.id.tv_empty);
        rv_view_data = findViewById(R.id.rv_view_data);

        // getArguments() must be non-null here. For example "待收货" (awaiting receipt) gives
        // state_type 2 and the filter "state_send"; a missing key matches no branch.
        String Title_type = getArguments().getString("Title_type");
        if ("待付款".equals(Title_type)) {
            state_type = 0;
            stateTypeStr = "state_new";
        } else if ("待发货".equals(Title_type)) {
            state_type = 1;
            stateTypeStr = "state_pay";
        } else if ("待收货".equals(Title_type)) {
            state_type = 2;
            stateTypeStr = "state_send";
        } else if ("待评价".equals(Title_type)) {
            state_type = 3;
            stateTypeStr = "state_noeval";
        } else if ("退款/售后".equals(Title_type)) {
            state_type = 4;
            stateTypeStr = "";
            refund_state = 1;
        }

        // EventBus throws if the same subscriber registers twice, so the check keeps a second
        // initView call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void setListAdapter() {
        // The anonymous subclass only forces canScrollVertically to return true.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rv_view_data.setLayoutManager(layoutManager);
        adapter = new MyOrderRecyclerAdapter(getContext(), list);
        rv_view_data.setAdapter(adapter);
        // The tab type is given after the adapter is attached; the following notifyDataSetChanged
        // makes the rows render with it.
        adapter.setType(state_type);
        adapter.notifyDataSetChanged();
        // Routes the adapter's three click callbacks to the onRecyclerClickListener methods below.
        adapter.setClickCallbackInterface(this);
    }

    private void refreshLoad() {
        smart_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Example: with page 2 shown, load-more asks for page 3; if it fails,
                // finishAfterFailure sets page back to 2 so the next attempt asks for page 3
                // again.
                page++;
                isEmpty = false;
                if (state_type == 4) {//退款订单
                    getMyOrderRefundData();
                } else {
                    getMyOrderData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // The spinner is closed after 10000 ms at the latest. An answer or a failure closes
                // it sooner through finishRefresh in the callback.
                refreshLayout.finishRefresh(10000);
                page = 1;
                isEmpty = true;
                if (state_type == 4) {//退款订单
                    getMyOrderRefundData();
                } else {
                    getMyOrderData();
                }
            }
        });
    }

    @Override
    protected void load() {
        // Sends the same branch as the refresh listener but leaves page and isEmpty as they are,
        // so it fetches whatever page those fields point to.
        if (state_type == 4) {//退款订单
            getMyOrderRefundData();
        } else {
            getMyOrderData();
        }
    }

    /**
     * Fetches one page of orders for the current tab with member_id, page, state_type and
     * refund_state. OkGo runs the request asynchronously, and the callbacks update the list, the
     * empty view and the refresh layout.
     */
    private void getMyOrderData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            String url = "https://www.app-backend.example/index.php/home/memberorder/index_a";
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("page", page);
            params.put("state_type", stateTypeStr);
            params.put("refund_state", refund_state);
            OkGo.<MyOrderListBean>get(url)
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<MyOrderListBean>() {
                        @Override
                        public void onSuccess(Response<MyOrderListBean> response) {
                            MyOrderListBean baseBean = response.body();
                            // A null body or a code other than 200 leaves the list and the empty
                            // view unchanged.
                            if (null != baseBean && baseBean.getCode() == 200) {
                                List<MyOrderListBean.DataBean> data = baseBean.getData();
                                // The list is cleared only when isEmpty is true, which onRefresh
                                // and the refresh event set, so a refresh replaces the rows with
                                // page 1. onLoadmore sets it false, so the next page is appended
                                // to the rows already shown.
                                if (isEmpty) {
                                    list.clear();
                                }
                                if (null != data) {
                                    list.addAll(data);
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                // The test is on the whole list, not on this page, so an empty
                                // load-more page keeps earlier rows and hides the empty view.
                                if (list.size() > 0) {
                                    ll_empty.setVisibility(View.GONE);
                                } else {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    GlideUtils.loadImage(getContext(), R.drawable.no_order_data, im_empty);
                                }
                                // Both finish calls are made because the same callback serves
                                // refresh and load-more, and either gesture may have started it.
                                smart_refresh.finishLoadmore();
                                smart_refresh.finishRefresh();
                            } else {
                                finishAfterFailure();
                            }

                        }

                        @Override
                        public void onError(Response<MyOrderListBean> response) {
                            super.onError(response);
                            finishAfterFailure();
                        }
                    });

            // Logs the request URL built from the parameters; it runs right after execute, before
            // any answer arrives.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), url));
        } else {
            // Offline, the no-network image is shown and the request is skipped; the list is kept
            // as it is, and finishAfterFailure still undoes a load-more page step.
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(getContext(), R.drawable.no_network, im_empty);
            finishAfterFailure();
        }
    }

    /**
     * Refund variant: sends only member_id and page to the refund endpoint, with no status filter.
     * The answer is handled exactly as in getMyOrderData.
     */
    private void getMyOrderRefundData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            String url = "https://www.app-backend.example/index.php/home/memberrefund/index_a";
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("page", page);
            OkGo.<MyOrderListBean>get(url)
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<MyOrderListBean>() {
                        @Override
                        public void onSuccess(Response<MyOrderListBean> response) {
                            MyOrderListBean baseBean = response.body();
                            if (null != baseBean && baseBean.getCode() == 200) {
                                List<MyOrderListBean.DataBean> data = baseBean.getData();
                                if (isEmpty) {
                                    list.clear();
                                }
                                if (null != data) {
                                    list.addAll(data);
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                if (list.size() > 0) {
                                    ll_empty.setVisibility(View.GONE);
                                } else {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    GlideUtils.loadImage(getContext(), R.drawable.no_order_data, im_empty);
                                }
                                smart_refresh.finishLoadmore();
                                smart_refresh.finishRefresh();
                            } else {
                                finishAfterFailure();
                            }

                        }

                        @Override
                        public void onError(Response<MyOrderListBean> response) {
                            super.onError(response);
                            finishAfterFailure();
                        }
                    });

            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), url));
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(getContext(), R.drawable.no_network, im_empty);
            finishAfterFailure();
        }
    }

    /**
     * 请求失败时关闭刷新/加载状态，加载更多时回退页码
     */
    private void finishAfterFailure() {
        // Only a failed load-more rolls back. After a refresh, isEmpty is true and page is 1, so
        // nothing changes; the page > 1 check keeps page from dropping below 1.
        if (!isEmpty && page > 1) {
            page--;
        }
        smart_refresh.finishLoadmore();
        smart_refresh.finishRefresh();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_order_list_layout;
    }

    /**
     * Opens the order's detail screen unless action is 4. Orders with commodity_type 2 go to
     * MinSuOrderDetailsActivity and all others to OrderDetailsActivity; both screens receive
     * order_id and commodity_type.
     */
    @Override
    public void onRecyclerClickListener1(View v, int position, int action) {
        if (action != 4) {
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
    public void onRecyclerClickListener2(View v, int position, int action) {
        // A row with a positive lock_state ignores this click entirely.
        if (list.get(position).getLock_state() > 0) {
            return;
        }
        // Dispatches on order_state: 10 opens payment with pay_sn and order_sn, 20 opens the
        // detail screen, 30 asks to confirm receipt, and 40 opens evaluation. Any other state does
        // nothing.
        if (list.get(position).getOrder_state() == 10) {//待付款
            Bundle bundle = new Bundle();
            bundle.putString("pay_sn", list.get(position).getPay_sn());
            bundle.putString("order_sn", list.get(position).getOrder_sn());
            bundle.putInt("commodity_type", list.get(position).getCommodity_type());
            enterPage(ConfirmPaymentActivity.class, bundle);
        } else if (list.get(position).getOrder_state() == 20) {//待发货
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

        } else if (list.get(position).getOrder_state() == 30) {//待收货
            showOrderReceivingGoodsDialogLoad(list.get(position));
        } else if (list.get(position).getOrder_state() == 40) {//待评价

            // Evaluation opens only when evaluation_state is 0; any other value ignores the click.
            if (list.get(position).getEvaluation_state() != 0) {
                return;
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("order_id", list.get(position).getOrder_id());
                enterPage(OrderEvaluateActivity.class, bundle);
            }
        }
    }

    @Override
    public void onRecyclerClickListener3(View v, int position, int action) {
        // Same routing by commodity_type as onRecyclerClickListener1, but without the action
        // check.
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

    // 请求确认收货dialog
    private void showOrderReceivingGoodsDialogLoad(MyOrderListBean.DataBean dataBean) {
        // The dialog is stored in a field so onDestroy can dismiss it; each call replaces the
        // previous reference.
        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("确定收货")
                .setMessage("您确定该获该货物没有问题，接收该货物？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 请求确认收货接口
                        orderConfirmReceipt(dataBean);
                        // orderConfirmReceipt only starts an asynchronous request, so the dialog
                        // closes before the answer arrives.
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    // 请求确认收货接口
    private void orderConfirmReceipt(MyOrderListBean.DataBean dataBean) {
        // Posts state_type "order_receive" for the order. Offline, nothing happens and no message
        // is shown, and no onError is overridden here.
        if (NetworkUtil.isNetWorkConnected(context)) {
            String url = "https://www.app-backend.example/index.php/home/memberorder/change_state_a";
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("state_type", "order_receive");
            params.put("order_id", dataBean.getOrder_id());
            OkGo.<CodeBean>post(url)
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CodeBean>() {
                        @Override
                        public void onSuccess(Response<CodeBean> response) {
                            CodeBean baseBean = response.body();
                            if (null != baseBean) {
                                // On code 200 the row is removed from the list with
                                // list.remove(Object) and the adapter is refreshed; otherwise the
                                // server's data text is shown in a toast.
                                if (baseBean.getCode() == 200) {
                                    if (null != list && list.size() > 0) {
                                        list.remove(dataBean);
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }

                                    // Orders with commodity_type 3 stay on this screen; all others
                                    // move on to OrderReceivingGoodsActivity with the order_id.
                                    if (dataBean.getCommodity_type() != 3) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("order_id", dataBean.getOrder_id());
                                        enterPage(OrderReceivingGoodsActivity.class, bundle);
                                    }
                                } else {
                                    ToastUtils.showShort(context, baseBean.getData());
                                }
                            }

                        }
                    });

            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), url));
        }
    }

    /**
     * Delivered on the main thread, so load() and the view changes in its callbacks start from
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent2 messageEvent) {
        // Only this exact message string triggers a reload, which starts again from page 1 and
        // replaces the rows.
        if (messageEvent.getMessage().equals("cn.melnotec.app.cunfeng.order_refresh")) {
            LogUtils.i("MessageEvent", "调用");
            page = 1;
            isEmpty = true;
            load();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that may still be showing and unregisters this fragment, so EventBus
        // stops delivering events to it after destruction.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

/*
 * Shows the signed-in member's homestay orders (commodity_type 2) that match a search keyword,
 * fetched page by page from the order search endpoint into one list that the RecyclerView adapter
 * also displays. The keyword arrives as an EventBus MessageEvent2 tagged "OrderSearchActivity",
 * which resets paging and reloads. Pull-to-refresh and load-more set page and isEmpty before
 * calling getData, and isEmpty decides whether a response replaces or extends the list. Adapter
 * click callbacks route each order to a details, payment, receipt-confirmation or evaluation page
 * based on its fields. Destroying the fragment unregisters from EventBus, cancels requests tagged
 * TAG and dismisses any open dialog.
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
import cn.melnotec.app.cunfeng.minepage.entity.HotelBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe: 搜索民宿订单
 */
public class OrderSearchMinsuFragment extends BaseFragment implements ClickCallbackInterface {
    private static final String TAG = OrderSearchMinsuFragment.class.getSimpleName();
    private String keyword;
    private RecyclerView rv_view_data;
    private SmartRefreshLayout smart_refresh;
    private MyOrderRecyclerAdapter adapter;
    /**
     * Backing list passed to the adapter itself, so every change here shows after
     * notifyDataSetChanged and click positions index straight into it.
     */
    private List<MyOrderListBean.DataBean> list = new ArrayList<>();
    private LinearLayout ll_empty;
    private ImageView im_empty;
    private TextView tv_empty;
    /**
     * When true, the next successful response clears the list before adding rows; refresh and a
     * new keyword set it, load-more clears it.
     */
    private boolean isEmpty = true;
    /**
     * One-based page number sent to the server; load-more raises it before the request and
     * loadFailed lowers it again.
     */
    private int page = 1;
    /**
     * Kept in a field so the receipt request callback and onDestroy can dismiss the dialog that
     * showOrderReceivingGoodsDialogLoad opened.
     */
    private AlertDialog alertDialog;
    private Map<String, HotelBean.DataBean> map = new HashMap<String, HotelBean.DataBean>();

    /**
     * Order matters: initView must bind the views before refreshLoad and setListAdapter attach
     * listeners and the adapter to them.
     */
    @Override
    protected void initdata() {
        initView();
        refreshLoad();
        setListAdapter();
    }

    private void initView() {
        rv_view_data = (RecyclerView) findViewById(R.id.rv_view_data);
        smart_refresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        im_empty = (ImageView) findViewById(R.id.im_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        // EventBus throws if the same subscriber registers twice, so the check guards against
        // initView running again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void refreshLoad() {
        smart_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            // 上拉加载
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: on page 2, load-more asks for page 3 and appends; if that request
                // fails, loadFailed sets page back to 2 so the next load-more retries page 3.
                page++;
                isEmpty = false;
                getData();
            }

            // 下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh header after a 10000 ms delay as a fallback; a successful
                // response closes it at once, while loadFailed only closes load-more, so after a
                // failure the header stays until this delay ends.
                refreshlayout.finishRefresh(10000);
                page = 1;
                isEmpty = true;
                getData();
            }
        });
    }

    /**
     * Also called by the event handler once it has set the keyword and reset page and isEmpty, so
     * it always fetches with the current paging state.
     */
    @Override
    protected void load() {
        getData();
    }

    private void getData() {
        // Without a connection no request is made; the else branch shows the no-network image
        // instead.
        if (NetworkUtil.isNetWorkConnected(getContext())) {
            HttpParams params = new HttpParams();
            // Sends member id, keyword, commodity type 2 and the current page as query parameters
            // of a GET request.
            params.put("member_id", biz.getMember_id());
            params.put("keyword", keyword);
            params.put("commodity_type", 2); // 商品类型 2民宿
            params.put("page", page);
            OkGo.<MyOrderListBean>get("https://www.shop-server.example/index.php/home/memberorder/search_order")
                    .tag(TAG)
                    .cacheTime(5000L)
                    .params(params)
                    .execute(new JsonCallback<MyOrderListBean>() {
                        @Override
                        public void onSuccess(Response<MyOrderListBean> response) {
                            MyOrderListBean bean = response.body();
                            // A null body or any code other than 200 counts as a failure and goes
                            // to loadFailed, the same as a transport error.
                            if (bean != null && bean.getCode() == 200) {
                                List<MyOrderListBean.DataBean> data = bean.getData();
                                // A null data field leaves the list and empty view unchanged, but
                                // the spinners below still close.
                                if (data != null) {
                                    if (isEmpty) {
                                        list.clear();
                                    }
                                    list.addAll(data);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // The empty view depends on the whole accumulated list, so an
                                    // empty later page does not hide rows already loaded.
                                    if (list.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        GlideUtils.loadImage(context, R.drawable.no_data, im_empty);
                                        tv_empty.setText("暂时没有相关的订单！");
                                    }
                                }
                                smart_refresh.finishLoadmore();
                                smart_refresh.finishRefresh();
                            } else {
                                loadFailed();
                            }
                        }

                        @Override
                        public void onError(Response<MyOrderListBean> response) {
                            super.onError(response);
                            loadFailed();
                        }
                    });
            // Logs the full request URL built from the parameters after the request is enqueued.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop-server.example/index.php/home/memberorder/search_order"));
        } else {
            // Shows the empty layout with the no-network image; the empty-state text is left as it
            // was.
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(getContext(), R.drawable.no_network, im_empty);
            loadFailed();
        }
    }

    /**
     * Stops the load-more spinner and steps back to the page before a load-more that got no data.
     */
    private void loadFailed() {
        if (!isEmpty && page > 1) {
            page--;
        }
        smart_refresh.finishLoadmore();
    }

    /**
     * Binds the adapter once to the shared list; later loads only mutate that list and call
     * notifyDataSetChanged.
     */
    private void setListAdapter() {
        // 创建线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            // Returns true, so the list scrolls vertically like a default LinearLayoutManager.
            @Override
            public boolean canScrollVertically() {
                // 返回true为可上下滑动，false为禁止上下滑动
                return true;
            }
        };
        rv_view_data.setLayoutManager(layoutManager);

        // 设置适配器显示到RecyclerView上
        adapter = new MyOrderRecyclerAdapter(getContext(), list);
        rv_view_data.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The adapter reports row clicks through the three onRecyclerClickListener callbacks of
        // this fragment.
        adapter.setClickCallbackInterface(this);
    }

    /**
     * Delivered on the main thread, so the reload and its view updates run there; events with any
     * other tag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent2 event) {
        if ("OrderSearchActivity".equals(event.getTag())) {
            keyword = event.getMessage();
            page = 1;
            isEmpty = true;
            load();
        }
    }

    /**
     * Type 4 does nothing; every other type opens order details, MinSuOrderDetailsActivity for
     * commodity type 2 and OrderDetailsActivity otherwise, both given order_id and commodity_type.
     */
    @Override
    public void onRecyclerClickListener1(View v, int position, int type) {
        switch (type) {
            case 4: // 不跳转
                break;

            default:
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
                break;
        }
    }

    /**
     * Chooses an action from the order's state: 10 opens payment with pay_sn and order_sn, 20
     * opens details, 30 asks to confirm receipt, 40 opens evaluation; any other state does
     * nothing.
     */
    @Override
    public void onRecyclerClickListener2(View v, int position, int type) {
        // Orders with a lock_state above zero ignore this button entirely.
        if (list.get(position).getLock_state() > 0) {
            return;
        }
        if (list.get(position).getOrder_state() == 10) {
            Bundle bundle = new Bundle();
            bundle.putString("pay_sn", list.get(position).getPay_sn());
            bundle.putString("order_sn", list.get(position).getOrder_sn());
            bundle.putInt("commodity_type", list.get(position).getCommodity_type());
            enterPage(ConfirmPaymentActivity.class, bundle);
        } else if (list.get(position).getOrder_state() == 20) {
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
            showOrderReceivingGoodsDialogLoad(list.get(position));
        } else if (list.get(position).getOrder_state() == 40) { // 待评价
            // Only an order whose evaluation_state is 0 can be evaluated; any other value returns
            // without navigating.
            if (list.get(position).getEvaluation_state() != 0) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("order_id", list.get(position).getOrder_id());
            enterPage(OrderEvaluateActivity.class, bundle);
        }
    }

    /**
     * Always opens details, picking the activity by commodity type the same way as the default
     * branch of onRecyclerClickListener1.
     */
    @Override
    public void onRecyclerClickListener3(View v, int position, int type) {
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
     * The confirm button starts the receipt request for the given order; cancel just dismisses the
     * dialog.
     */
    private void showOrderReceivingGoodsDialogLoad(final MyOrderListBean.DataBean dataBean) {
        alertDialog = new AlertDialog.Builder(getActivity()).setTitle("确定收货").setMessage("您确定该获该货物没有问题，接收该货物？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        orderConfirmReceipt(dataBean);
                    }
                }).create(); // 创建对话框
        alertDialog.show();
    }

    /**
     * Posts state_type order_receive for the order; with no network nothing is sent and the list
     * is unchanged.
     */
    private void orderConfirmReceipt(final MyOrderListBean.DataBean dataBean) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("state_type", "order_receive");
            params.put("order_id", dataBean.getOrder_id());
            OkGo.<CodeBean>post("https://www.shop-server.example/index.php/home/memberorder/change_state_a")
                    .tag(TAG)
                    .cacheTime(5000L)
                    .params(params)
                    .execute(new JsonCallback<CodeBean>() {
                        @Override
                        public void onSuccess(final Response<CodeBean> response) {
                            final CodeBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    // On success the confirmed order is removed from the shared
                                    // list so it disappears from the current results without a
                                    // reload.
                                    if (list != null && list.size() > 0) {
                                        list.remove(dataBean);
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                    }
                                    // After removal, every commodity type except 3 goes on to
                                    // OrderReceivingGoodsActivity with the order id.
                                    if (dataBean.getCommodity_type() != 3) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("order_id", dataBean.getOrder_id());
                                        enterPage(OrderReceivingGoodsActivity.class, bundle);
                                    }
                                } else {
                                    // On a non-200 code the server's data field is shown as a
                                    // toast; a null body is ignored.
                                    ToastUtils.showShort(context, bean.getData());
                                }
                            }
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop-server.example/index.php/home/memberorder/change_state_a"));
        }
    }

    /**
     * Supplies the layout that holds the RecyclerView, refresh layout and empty-view widgets
     * looked up in initView.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.base_recycler_view_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Both the search and receipt requests use TAG, so this cancels any still in flight before
        // their callbacks can touch views.
        OkGo.getInstance().cancelTag(TAG);
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}

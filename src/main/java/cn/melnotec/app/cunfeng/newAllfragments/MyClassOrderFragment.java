/*
 * Lists the member's orders under a four-tab bar. The tabs are All, Unpaid, Paid and Refund
 * orders. Tapping a tab calls onRecyclerClickListener, which marks the tab as selected and starts
 * a request. It then installs a fresh adapter on myRecycle. The first three tabs share dataBeans,
 * the order list endpoint and showOrder, differing only in the state_type they send. The refund
 * tab uses its own endpoint, the dataBeanList list and showOrderRefund. Reply handlers refresh the
 * adapter field current when they run. orderStatus makes sure only the reply for the most recently
 * requested state_type updates the order list.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.MyOrderClassBean;
import cn.elnevio.OrderRefundBean;
import cn.melnotec.app.cunfeng.Interface.ClickHoderEventCallbackInterface;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.OrderDetailActivity;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.homepage.adapter.TitleRecyclerAdapter;
import cn.melnotec.app.cunfeng.main.bean.GoodsListBarBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyClassOrderFragment extends BaseFragment implements ClickHoderEventCallbackInterface {

    private static final String TAG = "MyClassOrderFragment";
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.product_list_recycler_view)
    RecyclerView product_list_recycler_view;//tab分类
    @BindView(R.id.myRecycle)
    RecyclerView myRecycle;

    /**
     * Rows for the first three tabs. Both the adapter and the order reply handler read it; replies
     * refill it in place.
     */
    private List<MyOrderClassBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Rows for the refund tab, filled by getOrderRefund and read by cancelAdapter.
     */
    private List<OrderRefundBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Replaced with a new instance on every showOrder call. The order reply handler reads this
     * field when the reply arrives, so it refreshes whichever instance was installed last.
     */
    private BaseRecyclerViewAdapter adapter;
    private BaseRecyclerViewAdapter cancelAdapter;
    private List<GoodsListBarBean> listData;//分類

    private TitleRecyclerAdapter agricultureAdapter;//分類適配器
    /**
     * Always set to 0 before it is passed to setisPostor in each tab case.
     */
    private int window2Click = 0;
    /**
     * state_type of the latest order request. Replies for any other state_type are ignored.
     */
    private String orderStatus = "";
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_class_order;
    }

    @Override
    protected void load() {

    }

    @Override
    protected void initdata() {
        btn_back.setVisibility(View.INVISIBLE);
        toolbar_title.setText("我的订单");
        dataBeans.clear();
        dataBeanList.clear();

        // The tab list must exist before setmRecyclerViewAdapter hands it to TitleRecyclerAdapter.
        getTabData();
        setmRecyclerViewAdapter();

        // The initial view is the All tab, which sends an empty state_type.
        getOrderData("");
        showOrder();
    }

    private void getTabData() {
        // The position of each entry is the tab index that onRecyclerClickListener switches on.
        listData = new ArrayList<>();
        listData.add(new GoodsListBarBean("全部", -1, -1, -1));
        listData.add(new GoodsListBarBean("未付款", -1, -1, -1));
        listData.add(new GoodsListBarBean("已付款", -1, -1, -1));
        listData.add(new GoodsListBarBean("退款订单", -1, -1, -1));
    }

    private void setmRecyclerViewAdapter() {
        // A span count of 4 puts all four tabs on one row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        product_list_recycler_view.setLayoutManager(layoutManager);
        agricultureAdapter = new TitleRecyclerAdapter(context, listData);
        product_list_recycler_view.setAdapter(agricultureAdapter);
        agricultureAdapter.notifyDataSetChanged();
        // Registers this fragment so that tab taps reach onRecyclerClickListener.
        agricultureAdapter.setClickHoderEventCallbackInterface(this);
    }
    @Override
    public void onRecyclerLongClickListener(View view, int position, RecyclerView.ViewHolder vh) {
    }

    @Override
    public void onRecyclerClickListener(View view, int position, RecyclerView.ViewHolder vh) {
        // Positions 0 to 2 map to state_type values "", "state_new" and "state_success". Position
        // 3 switches to the refund list. Any other position does nothing.
        switch (position) {
            case 0:
                agricultureAdapter.setSelection(position);
                window2Click = 0;
                agricultureAdapter.setisPostor(window2Click);
                // Unlike tabs 1 and 2, the All tab does not clear dataBeans first, so old rows
                // stay visible until a non-empty reply replaces them.
                getOrderData("");
                showOrder();
                break;
            case 1:
                agricultureAdapter.setSelection(position);
                window2Click = 0;
                agricultureAdapter.setisPostor(window2Click);
                // Clearing and notifying before the request empties the screen at once, so the
                // previous tab's orders are not shown while waiting.
                dataBeans.clear();
                adapter.notifyDataSetChanged();
                getOrderData("state_new");
                showOrder();
                break;
            case 2:
                agricultureAdapter.setSelection(position);
                window2Click = 0;
                agricultureAdapter.setisPostor(window2Click);
                dataBeans.clear();
                adapter.notifyDataSetChanged();
                getOrderData("state_success");
                showOrder();
                break;
            case 3:
                agricultureAdapter.setSelection(position);
                window2Click = 0;
                agricultureAdapter.setisPostor(window2Click);
                // The refund list is cleared without a notify here. showOrderRefund builds a new
                // adapter over the emptied list right after.
                dataBeanList.clear();
                getOrderRefund();
                showOrderRefund();
                break;
            default:
                break;
        }
    }

    public void getOrderData(String status) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("page", "1");
            map.put("limit", "100");
            map.put("state_type", status);
            // Records the latest requested state_type. The reply handler compares its own captured
            // value against this field.
            orderStatus = status;
            // Effectively-final copy captured by the callback, because orderStatus may change
            // before the reply arrives.
            final String requested = status;

            OkGo.<MyOrderClassBean>post("https://api.course-backend.example/index.php/home/Curriculum/myorderlist")
                    .tag(TAG)
                    .params(map)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<MyOrderClassBean>() {
                        @Override
                        public void onSuccess(Response<MyOrderClassBean> response) {
                            // Drops stale replies. For example, tap Unpaid and then Paid quickly:
                            // the "state_new" reply finds orderStatus equal to "state_success" and
                            // returns without touching dataBeans.
                            if (!requested.equals(orderStatus)) {
                                return;
                            }
                            MyOrderClassBean myOrderClassBean = response.body();
                            if (myOrderClassBean != null && myOrderClassBean.getCode() == 200) {
                                List<MyOrderClassBean.DataBean> data = myOrderClassBean.getData();
                                // A null or empty data list leaves the current rows in place. The
                                // adapter is still notified below.
                                if (data != null && data.size() > 0) {
                                    dataBeans.clear();
                                    dataBeans.addAll(data);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Response<MyOrderClassBean> response) {
                        }
                    });
        }
    }

    /*订单*/
    public void showOrder() {
        // A new layout manager and adapter are set on each call, replacing whichever list was
        // shown before.
        myRecycle.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseRecyclerViewAdapter(context, dataBeans, R.layout.user_order_layout) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                TextView order_state = (TextView) holder.getView(R.id.order_state);
                ImageView order_img = (ImageView) holder.getView(R.id.order_img);
                TextView order_title = (TextView) holder.getView(R.id.order_title);
                TextView order_time = (TextView) holder.getView(R.id.order_time);
                TextView order_moeny = (TextView) holder.getView(R.id.order_moeny);
                TextView order_refund = (TextView) holder.getView(R.id.order_refund);
                LinearLayout order_state_other = (LinearLayout) holder.getView(R.id.order_state_other);
                TextView order_cancel = (TextView) holder.getView(R.id.order_cancel);
                TextView order_pay = (TextView) holder.getView(R.id.order_pay);

                // Maps order_state to a label: 0 cancelled, 10 unpaid, 40 paid, 50 completed, 60
                // refund. Any other value leaves the text as it was.
                int order_state1 = dataBeans.get(position).getOrder_state();
                if (order_state1 == 0) { //已取消
                    order_state.setText("已取消");
                } else if (order_state1 == 10) { //未付款
                    order_state.setText("未付款");
                } else if (order_state1 == 40) { //已付款
                    order_state.setText("已付款");
                } else if (order_state1 == 50) {
                    order_state.setText("已完成");
                } else if (order_state1 == 60) { //退款
                    // For refunds, the label comes from seller_state 1 to 3. For example,
                    // order_state 60 with seller_state 2 shows "同意". Other seller_state values set
                    // no text.
                    int seller_state = dataBeans.get(position).getSeller_state();
                    if (seller_state == 1) {
                        order_state.setText("待审核");
                    } else if (seller_state == 2) {
                        order_state.setText("同意");
                    } else if (seller_state == 3) {
                        order_state.setText("不同意");
                    }
                }
                GlideUtils.loadFilletImage(context, dataBeans.get(position).getGoods_image(), 0, 0, order_img);
                order_title.setText(dataBeans.get(position).getGoods_name());
                order_time.setText(dataBeans.get(position).getAdd_time());
                // Fills the image, name, time and price from the row at this position in
                // dataBeans.
                order_moeny.setText(dataBeans.get(position).getGoods_price());
            }
        };
        myRecycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // Concatenating with the empty string turns the id into a String extra under the
                // key "order_id".
                intent.putExtra("order_id",""+dataBeans.get(position).getOrder_id());
                startActivity(intent);
            }
        });
        adapter.notifyDataSetChanged();
    }

    //获取退款订单
    public void getOrderRefund() {
        // With no connection, nothing is requested and dataBeanList stays empty after the tab's
        // clear.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("page", "1");
            map.put("limit", "100");
            // The reply handler does not check orderStatus, so a refund reply is applied whenever
            // it arrives.
            OkGo.<OrderRefundBean>post("https://api.course-backend.example/index.php/home/Curriculum/refund_order")
                    .tag(TAG)
                    .params(map)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<OrderRefundBean>() {
                        @Override
                        public void onSuccess(Response<OrderRefundBean> response) {
                            OrderRefundBean orderRefundBean = response.body();
                            if (orderRefundBean != null && orderRefundBean.getCode() == 200) {
                                List<OrderRefundBean.DataBean> data = orderRefundBean.getData();
                                if (data != null && data.size() > 0) {
                                    dataBeanList.clear();
                                    dataBeanList.addAll(data);
                                }
                                // cancelAdapter is only created by showOrderRefund. The check
                                // skips the refresh when no refund adapter exists yet.
                                if (cancelAdapter != null) {
                                    cancelAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<OrderRefundBean> response) {
                        }
                    });
        }
    }

    /*退款订单*/
    public void showOrderRefund() {
        myRecycle.setLayoutManager(new LinearLayoutManager(context));
        // This adapter uses the same row layout as the order list, but takes its data from
        // dataBeanList.
        cancelAdapter = new BaseRecyclerViewAdapter(context, dataBeanList, R.layout.user_order_layout) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                TextView order_state = (TextView) holder.getView(R.id.order_state);
                ImageView order_img = (ImageView) holder.getView(R.id.order_img);
                TextView order_title = (TextView) holder.getView(R.id.order_title);
                TextView order_time = (TextView) holder.getView(R.id.order_time);
                TextView order_moeny = (TextView) holder.getView(R.id.order_moeny);
                TextView order_refund = (TextView) holder.getView(R.id.order_refund);
                LinearLayout order_state_other = (LinearLayout) holder.getView(R.id.order_state_other);
                TextView order_cancel = (TextView) holder.getView(R.id.order_cancel);
                TextView order_pay = (TextView) holder.getView(R.id.order_pay);
                // The price view is hidden with INVISIBLE, so its space stays in the row layout.
                order_moeny.setVisibility(View.INVISIBLE);
                // Maps refund_state 1, 2 and 3 to labels. For example, 2 shows "待管理员处理". Any other
                // value leaves the text as it was.
                int refund_state = dataBeanList.get(position).getRefund_state();
                if (refund_state == 1) {
                    order_state.setText("处理中");
                } else if (refund_state == 2) {
                    order_state.setText("待管理员处理");
                } else if (refund_state == 3) {
                    order_state.setText("已完成");
                }
                GlideUtils.loadFilletImage(context, dataBeanList.get(position).getGoods_image(), 0, 0, order_img);
                order_title.setText(dataBeanList.get(position).getGoods_name());
                order_time.setText(dataBeanList.get(position).getAdd_time());
            }
        };
        myRecycle.setAdapter(cancelAdapter);
        cancelAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // Opens the same detail screen as the order list, passing the refund row's
                // order_id.
                intent.putExtra("order_id",""+dataBeanList.get(position).getOrder_id());
                startActivity(intent);
            }
        });
        cancelAdapter.notifyDataSetChanged();
    }

}

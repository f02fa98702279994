/*
 * Shows one order's details and lets the user act on it. getOrderDetailsData fetches the order by
 * order_id and refills three shared lists in place: goods_list for the item RecyclerView,
 * goodsList for the price summary and orderList for the order info. Their adapters are then
 * notified, and the receiver fields and bottom button are set from order_state. The per-item
 * button either asks to cancel a running refund or sets isGoRefund and re-fetches, so the next
 * successful response opens RefundActivity with that item's data. Confirming receipt posts a state
 * change and then re-fetches. The fetch also runs from pull-to-refresh and on every onResume.
 */
package cn.melnotec.app.cunfeng.minepage.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.countrysidestay.activity.HomeStayDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.ConfirmPaymentActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.ShopDetailActivity;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.minepage.entity.OrderDetailsBean;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the last fetched order in data plus flags derived from it. These fields are shared between
 * the network callbacks, the adapters' convert methods and the click handlers, all running on the
 * main thread.
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OrderDetailsActivity";
    private TextView base_title_bar_title;
    private ImageView base_title_bar_back;
    private RecyclerView no_lv_order_list;
    private TextView tv_person;
    private TextView tv_phone;
    private TextView tv_address;
    private ListView lv_order;
    private ListView lv_price;
    private Button item_btn_next;
    /**
     * 商品信息
     */
    private List<OrderDetailsBean.DataBean.GoodsListBean> goods_list = new ArrayList<>();
    /**
     * Read from the "initValues" bundle and sent as order_id by the detail and receipt requests;
     * stays 0 if the key is absent.
     */
    private int order_id;
    /**
     * Also from the bundle. Value 1 opens goods details on item click and 2 opens home-stay
     * details. Value 3 hides the per-item refund buttons and skips the receiving page after
     * receipt.
     */
    private int commodity_type;
    /**
     * Payload of the last successful fetch; null until then, which is why the pay branch of
     * onClick checks it.
     */
    private OrderDetailsBean.DataBean data;
    private int store_id;
    private TextView tv_order_shop_title;
    /**
     * Order status code from the response. The codes 0, 10, 20, 30 and 40 pick both the bottom
     * button's text and its click action; any other code leaves the button as it was.
     */
    private int order_state;
    /**
     * One-shot request to open the refund page once the next fetch succeeds. Every path of
     * getOrderDetailsData resets it (success, null data, non-200 code, null body, error, no
     * network), so a later reload cannot reopen the page.
     */
    private boolean isGoRefund = false;
    /**
     * Adapter position captured on the item button click. It is read against goods_list after the
     * reload, so it picks whatever item sits at that index in the fresh list.
     */
    private int itemPosition = 0;
    /**
     * Price summary lines: goods total, freight and amount paid, in that order; the adapter
     * highlights the last entry.
     */
    private List<String> goodsList = new ArrayList<>();
    /**
     * Four order info lines: order number, creation, payment and shipping times.
     */
    private List<String> orderList = new ArrayList<>();
    private BaseListViewAdapter adapter;
    private BaseListViewAdapter priceAdapter;
    /**
     * True only when the response field equals "1". It gates the per-item refund buttons, just as
     * if_receive and if_evaluation gate the receipt and evaluation buttons.
     */
    private boolean if_refund_cancel = false;
    private boolean if_receive = false;
    private boolean if_evaluation = false;
    private boolean if_cancel = false;
    /**
     * Only the receipt dialog is kept here, so onDestroy can dismiss it if it is still showing
     * when the activity goes away.
     */
    private AlertDialog alertDialog;
    private BaseRecyclerViewAdapter orderAdapter;
    private SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_details;
    }

    @Override
    public void initData() {
        ininView();
        refreshLoad();
        setAdapter();
        setOrderDetailsList();
    }

    private void refreshLoad() {
        // Only pull-down refresh is active; it calls load, which re-runs the detail request.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                load();
            }
        });
    }

    private void ininView() {
        refreshLayout = findViewById(R.id.sr_smartrefreshlayout);
        base_title_bar_title = findViewById(R.id.base_title_bar_title);
        base_title_bar_back = findViewById(R.id.base_title_bar_back);
        lv_order = findViewById(R.id.lv_order);
        lv_price = findViewById(R.id.lv_order_price);
        no_lv_order_list = findViewById(R.id.no_lv_order_list);
        tv_person = findViewById(R.id.tv_person);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_order_shop_title = findViewById(R.id.tv_order_shop_title);
        item_btn_next = findViewById(R.id.item_btn_next);
        base_title_bar_back.setOnClickListener(this);
        item_btn_next.setOnClickListener(this);
        base_title_bar_title.setText("订单详情");
        // If the bundle or a key is missing, order_id and commodity_type keep their default 0.
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle.containsKey("order_id")) {
                order_id = bundle.getInt("order_id");
            }
            if (bundle.containsKey("commodity_type")) {
                commodity_type = bundle.getInt("commodity_type");
            }
        }
    }

    /**
     * 商品列表信息
     */
    private void setOrderDetailsList() {

        // Binds each GoodsListBean from goods_list. Its button state comes from commodity_type,
        // if_refund_cancel and the item's is_refund. Because the adapter reads these fields on
        // every bind, a notify after a fetch is enough to update the buttons.
        orderAdapter = new BaseRecyclerViewAdapter(context, goods_list, R.layout.item_my_order_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                final OrderDetailsBean.DataBean.GoodsListBean data = (OrderDetailsBean.DataBean.GoodsListBean) item;
                ImageView ivIcon = holder.getView(R.id.iv_icon);
                TextView tvTitle = holder.getView(R.id.tv_title);
                TextView tvPrice = holder.getView(R.id.tv_price);
                TextView tvNum = holder.getView(R.id.tv_num);
                TextView tvMoney = holder.getView(R.id.tv_money);
                Button btnNext = holder.getView(R.id.item_btn_next);
                Button btnSee = holder.getView(R.id.item_btn_see);
                btnNext.setVisibility(View.VISIBLE);
                // Example: with commodity_type 1 and if_refund_cancel true, is_refund 1 shows the
                // grey "正在退款中" label and "取消退款", and is_refund 3 shows "退款失败" and "重新退款". Any
                // other value hides the label and shows "去退款". With type 3 or the flag false, both
                // buttons are hidden.
                if (commodity_type == 3 || !if_refund_cancel) {
                    btnNext.setVisibility(View.GONE);
                    btnSee.setVisibility(View.GONE);
                } else {
                    if (data.getIs_refund() == 1) {
                        //正在退款中
                        btnNext.setVisibility(View.VISIBLE);
                        btnSee.setVisibility(View.VISIBLE);
                        // Clearing the background and greying the text makes btnSee read as a
                        // status label rather than a button.
                        btnSee.setBackground(null);
                        btnSee.setTextColor(context.getResources().getColor(R.color.text_color_959ea6));
                        btnSee.setText("正在退款中");
                        btnNext.setText("取消退款");
                    } else if (data.getIs_refund() == 3) {
                        //退款失败
                        btnNext.setVisibility(View.VISIBLE);
                        btnSee.setVisibility(View.VISIBLE);
                        btnSee.setBackground(null);
                        btnSee.setTextColor(context.getResources().getColor(R.color.text_color_959ea6));
                        btnSee.setText("退款失败");
                        btnNext.setText("重新退款");
                    } else {
                        btnNext.setVisibility(View.VISIBLE);
                        btnSee.setVisibility(View.GONE);
                        //其他退款状态
                        btnNext.setText("去退款");
                    }
                }
                GlideUtils.loadFilletImage(context, data.getGoods_image(), 14, 0, ivIcon);
                tvTitle.setText(data.getGoods_name());
                tvPrice.setText(data.getGoods_price() + "元");
                tvMoney.setText("￥" + data.getGoods_pay_price());
                tvNum.setText("X" + data.getGoods_num());
                // For an item already refunding, this asks to cancel the refund. Otherwise it
                // stores the position, sets isGoRefund and re-fetches, so RefundActivity receives
                // the freshly loaded item fields instead of the values captured at bind time.
                btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.getIs_refund() == 1) {
                            showDialog(data);
                        } else {
                            isGoRefund = true;
                            itemPosition = position;
                            getOrderDetailsData();
                        }
                    }
                });
            }
        };
        // Turning off its own scrolling lets the list expand inside the outer refresh layout, so
        // that layout handles all scrolling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            //禁止列表自身纵向滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        no_lv_order_list.setLayoutManager(linearLayoutManager);
        no_lv_order_list.setAdapter(orderAdapter);
        //item点击事件
        orderAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Both detail pages get the item's goods_id, but GoodsDetailActivity receives it
                // as a String while HomeStayDetailActivity receives it as an int. Type 3 and any
                // other value do nothing on item click.
                if (commodity_type == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", goods_list.get(position).getGoods_id() + "");
                    enterPage(GoodsDetailActivity.class, bundle);
                } else if (commodity_type == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("goods_id", goods_list.get(position).getGoods_id());
                    enterPage(HomeStayDetailActivity.class, bundle);
                } else if (commodity_type == 3) {

                }
            }
        });
    }

    private void setAdapter() {
        // Each bind first resets the row to grey, 12 size text, because ListView rows are reused.
        // Only then is the last row restyled. Example: with the three summary lines, positions 0
        // and 1 stay grey, and position 2 (amount paid) becomes red at size 16.
        priceAdapter = new BaseListViewAdapter(context, goodsList, R.layout.item_text_view) {
            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                TextView tv = holder.getView(R.id.tv);
                tv.setText(goodsList.get(position));
                tv.setTextColor(getResources().getColor(R.color.text_color_959ea6));
                tv.setTextSize(12);
                tv.setBackground(null);
                //最后一行为实付款，突出显示
                if (position == goodsList.size() - 1) {
                    tv.setText(goodsList.get(position));
                    tv.setTextColor(getResources().getColor(R.color.color_ff5050));
                    tv.setTextSize(16);
                    tv.setBackground(null);
                }
            }
        };
        lv_price.setAdapter(priceAdapter);
        // Order info rows all share the plain grey style, with no special last row.
        adapter = new BaseListViewAdapter(context, orderList, R.layout.item_text_view) {
            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                TextView tv = holder.getView(R.id.tv);
                tv.setText(orderList.get(position));
                tv.setTextColor(getResources().getColor(R.color.text_color_959ea6));
                tv.setTextSize(12);

                tv.setBackground(null);
            }
        };
        lv_order.setAdapter(adapter);
    }

    @Override
    protected void load() {
        getOrderDetailsData();
    }

    private void getOrderDetailsData() {
        // Without a connection, the code only clears the refresh indicator and the refund flag,
        // with no toast and no list changes.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("order_id", order_id);
            params.put("member_id", biz.getMember_id());
            // GET with order_id and the logged-in member_id. Tagging with TAG groups these
            // requests under one OkGo tag. cacheTime is given in milliseconds.
            OkGo.<OrderDetailsBean>get("https://www.shop-api.example/index.php/home/memberorder/show_order_a")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<OrderDetailsBean>() {
                        @Override
                        public void onSuccess(Response<OrderDetailsBean> response) {
                            OrderDetailsBean body = response.body();
                            if (body != null) {
                                //请求success
                                if (body.getCode() == 200) {
                                    data = body.getData();
                                    if (data != null) {
                                        // The lists are cleared and refilled rather than replaced,
                                        // because each adapter keeps a reference to the same list
                                        // object; new lists would not reach the adapters.
                                        goods_list.clear();
                                        goodsList.clear();
                                        orderList.clear();
                                        goods_list.addAll(data.getGoods_list());
                                        goodsList.add("商品总价：￥" + data.getGoods_amount());
                                        // Freight is always shown as zero, whatever the response
                                        // contains.
                                        goodsList.add("运费：￥0");
                                        goodsList.add("实付款：￥" + data.getOrder_amount());
                                        orderList.add("订单编号：" + data.getOrder_sn());
                                        orderList.add("创建时间：" + data.getAdd_time());
                                        orderList.add("付款时间：" + data.getPayment_time());
                                        orderList.add("发货时间：" + data.getShipping_time());
                                        // A missing or other value makes each flag false, which
                                        // hides the button it gates.
                                        if_refund_cancel = "1".equals(data.isIf_refund_cancel());
                                        if_receive = "1".equals(data.isIf_receive());
                                        if_cancel = "1".equals(data.isIf_cancel());
                                        if_evaluation = "1".equals(data.isIf_evaluation());
                                        if (adapter != null)
                                            adapter.notifyDataSetChanged();
                                        if (priceAdapter != null)
                                            priceAdapter.notifyDataSetChanged();
                                        if (orderAdapter != null)
                                            orderAdapter.notifyDataSetChanged();
                                        //设置地址信息
                                        tv_person.setText("收件人：" + data.getReciver_info().getReciver_name());
                                        tv_phone.setText("电话：" + data.getReciver_info().getAddress_mob_phone());
                                        tv_address.setText("地址：" + data.getReciver_info().getAddress());
                                        store_id = data.getStore_id();
                                        tv_order_shop_title.setText(data.getStore_name());
                                        order_state = data.getOrder_state();
                                        // Example: state 10 shows "去付款". State 40 shows "去评价" only
                                        // if evaluation is allowed. States 20 and 30 show "确认收货"
                                        // only if receipt is allowed and the response's
                                        // commodity_type is not 2. States 10 and 0 change only the
                                        // text, keeping the button's current visibility.
                                        switch (order_state) {
                                            case 10:
                                                item_btn_next.setText("去付款");
                                                break;
                                            case 40:
                                                if (if_evaluation) {
                                                    item_btn_next.setVisibility(View.VISIBLE);
                                                    item_btn_next.setText("去评价");
                                                } else {
                                                    item_btn_next.setVisibility(View.GONE);
                                                }
                                                break;
                                            case 0:
                                                item_btn_next.setText("已取消");
                                                break;
                                            case 20:
                                            case 30:
                                                if (if_receive) {
                                                    if (data.getCommodity_type() != 2) {
                                                        item_btn_next.setVisibility(View.VISIBLE);
                                                        item_btn_next.setText("确认收货");
                                                    }else {
                                                        item_btn_next.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    item_btn_next.setVisibility(View.GONE);
                                                }
                                                break;
                                        }
                                        // The flag is cleared before the page opens. Returning
                                        // from RefundActivity triggers onResume and another fetch,
                                        // and that fetch must not open the refund page a second
                                        // time.
                                        if (isGoRefund){
                                            isGoRefund = false;
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("order_id", goods_list.get(itemPosition).getOrder_id());
                                            bundle.putInt("goods_id", goods_list.get(itemPosition).getGoods_id());
                                            bundle.putString("goods_icon", goods_list.get(itemPosition).getGoods_image());
                                            bundle.putString("goods_name", goods_list.get(itemPosition).getGoods_name());
                                            bundle.putString("refund_amount", goods_list.get(itemPosition).getGoods_pay_price());
                                            bundle.putInt("goods_num", goods_list.get(itemPosition).getGoods_num());
                                            enterPage(RefundActivity.class,bundle);
                                        }
                                    }else {
                                        isGoRefund = false;
                                    }
                                    // The refresh indicator is finished on every response path.
                                    refreshLayout.finishRefresh();
                                } else {
                                    isGoRefund = false;
                                    refreshLayout.finishRefresh();
                                }
                            }else {
                                isGoRefund = false;
                                refreshLayout.finishRefresh();
                            }
                        }

                        @Override
                        public void onError(Response<OrderDetailsBean> response) {
                            super.onError(response);
                            isGoRefund = false;
                            ToastUtils.showShort(context,"服务器繁忙，请稍后再试！");
                            finish();
                        }
                    });
            // Logs the full request URL built from the params, at error level, right after the
            // request is queued.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop-api.example/index.php/home/memberorder/show_order_a"));
        }else {
            isGoRefund = false;
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the page. For commodity_type 1, the shop title opens the store using
        // store_id from the last fetch, which is 0 before any fetch; the string form of an int is
        // never empty. The bottom button's action depends on order_state.
        switch (v.getId()) {
            case R.id.base_title_bar_back:
                finish();
                break;
            case R.id.tv_order_shop_title:
                if (commodity_type == 1) {
//                    跳到商铺首页
                    if (!StringUtils.isEmpty(store_id + "")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("store_id", store_id);
                        enterPage(ShopDetailActivity.class, bundle);
                    }
                }
                break;
            case R.id.item_btn_next:
                // Mirrors the labels set in getOrderDetailsData. 0 does nothing. 10 goes to
                // payment. 20 and 30 ask to confirm receipt. 40 opens evaluation for this
                // order_id.
                switch (order_state) {
                    case 0:
                        //已取消
                        break;
                    case 10:
                        //去支付
                        if (data != null) {
                            Bundle bundle = new Bundle();
                            // The payment page gets the pay and order serials, the commodity type,
                            // and isOrderDetail set to true.
                            bundle.putString("pay_sn", data.getPay_sn());
                            bundle.putBoolean("isOrderDetail", true);
                            bundle.putString("order_sn", data.getOrder_sn());
                            bundle.putInt("commodity_type", data.getCommodity_type());
                            enterPage(ConfirmPaymentActivity.class, bundle);
                        }
                        break;
                    case 20:
                    case 30:
                        //确认收货
                        showOrderReceivingGoodsDialogLoad();
                        break;
                    case 40:
                        //去评价
                        Bundle bundle = new Bundle();
                        bundle.putInt("order_id", order_id);
                        enterPage(OrderEvaluateActivity.class, bundle);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the receipt dialog from outliving the activity's window.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * 弹出确认收货的dialog
     */
    private void showOrderReceivingGoodsDialogLoad() {
        // Kept in alertDialog so onDestroy can reach it. Only the positive button sends the
        // receipt request.
        alertDialog = new AlertDialog.Builder(context)
                .setTitle("确定收货")
                .setMessage("您确定该获该货物没有问题，接收该货物？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        orderConfirmReceipt();
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * 订单签收
     */
    private void orderConfirmReceipt() {
        // Without a connection, nothing happens and no message is shown.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            // The state change is sent as state_type "order_receive" for this order_id on behalf
            // of member_id.
            params.put("state_type", "order_receive");
            params.put("order_id", order_id);
            OkGo.<CodeBean>post("https://www.shop-api.example/index.php/home/memberorder/change_state_a")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CodeBean>() {
                        @Override
                        public void onSuccess(Response<CodeBean> response) {
                            CodeBean body = response.body();
                            if (body != null) {
                                //请求success
                                if (body.getCode() == 200) {
                                    // On code 200, the details are re-fetched so the bottom button
                                    // reflects the new state. For types other than 3, the
                                    // receiving page opens. A non-200 code shows the body's data
                                    // as the message.
                                    getOrderDetailsData();
                                    if (commodity_type != 3) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("order_id", order_id);
                                        enterPage(OrderReceivingGoodsActivity.class, bundle);
                                    }
                                } else {
                                    //请求failure
                                    ToastUtils.showShort(context, body.getData());
                                }
                            }
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop-api.example/index.php/home/memberorder/change_state_a"));
        }
    }

    /**
     * Built with the support-library dialog and held only in a local variable. Confirming sends
     * the cancellation for the item passed in.
     */
    private void showDialog(final OrderDetailsBean.DataBean.GoodsListBean data) {
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(context)
                .setTitle("取消退款")
                .setMessage("你确定要取消退款吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        orderRefundCancle(data);
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Identifies the refund to cancel by member, goods, order and refund ids, all taken from the
     * tapped item.
     */
    private void orderRefundCancle(final OrderDetailsBean.DataBean.GoodsListBean data) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("goods_id", data.getGoods_id());
            params.put("order_id", data.getOrder_id());
            params.put("refund_id", data.getRefund_id());
            OkGo.<CodeBean>post("https://www.shop-api.example/index.php/home/memberrefund/refund_cancle")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CodeBean>() {
                        @Override
                        public void onSuccess(Response<CodeBean> response) {
                            CodeBean body = response.body();
                            if (body != null) {
                                //请求success
                                if (body.getCode() == 200) {
                                    ToastUtils.showShort(context, body.getData());
                                    // On success, only the local item changes: is_refund 0 sends
                                    // the row to the "去退款" branch on the next bind, with no
                                    // re-fetch.
                                    data.setIs_refund(0);
                                    if (orderAdapter != null)
                                        orderAdapter.notifyDataSetChanged();
                                } else {
                                    //请求failure
                                    ToastUtils.showShort(context, body.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<CodeBean> response) {
                            // Errors are left to JsonCallback's default handling; the item stays
                            // unchanged.
                            super.onError(response);
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop-api.example/index.php/home/memberrefund/refund_cancle"));
        } else {
            // Unlike the other two requests, this one tells the user the network is unavailable.
            ToastUtils.showShort(context, "请检查您的网络连接！");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, for example after payment, refund or evaluation,
        // so the buttons and refund states match the server.
        getOrderDetailsData();
    }
}

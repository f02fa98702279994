/*
 * Shows the details of a booking order and drives the order's next action. The order id and
 * commodity type come from the launching intent's initValues bundle. The details request fills
 * three string lists that back three list adapters, sets the title and image, and stores
 * order_state, which sets the action button's label and visibility. Tapping the button branches on
 * that stored state: it opens payment, opens review, or asks for check-in confirmation in a dialog
 * that posts a state change and reloads the details. Details are requested from both load() and
 * onResume, so they are fetched again each time the screen returns to the front.
 */
package cn.melnotec.app.cunfeng.minepage.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.mallpage.activity.ConfirmPaymentActivity;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.minepage.entity.MinSuOrderDetailsEntity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;
import cn.melnotec.app.cunfeng.views.NoScrollListview;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:订单详情
 */
public class MinSuOrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Attached to both network requests and used as the log tag.
     */
    private static final String TAG = "MinSuOrderDetailsActivity";
    private ListView lv_order, lv_price;
    private BaseListViewAdapter adapter, priceAdapter, orderAdapter;
    /**
     * Price lines shown in lv_price. Each list is handed to its adapter once, and the convert
     * callbacks read the field by position, so responses must clear and refill these lists in
     * place rather than assign new ones.
     */
    private List<String> goodsList = new ArrayList<>();
    /**
     * Booking lines (name, phone, booking time, address) shown in no_lv_order_list.
     */
    private List<String> goods_list = new ArrayList<>();
    /**
     * Order number, creation time and payment time lines shown in lv_order.
     */
    private List<String> orderList = new ArrayList<>();
    /**
     * Stays 0 if the intent carries no order_id; sent as the key for the details, review and
     * state-change requests.
     */
    private int order_id;
    private TextView base_title_bar_title, tv_order_shop_title;
    private ImageView base_title_bar_back;
    /**
     * Latest details from the server; null until the first 200 response, and read by onClick for
     * the payment bundle.
     */
    private MinSuOrderDetailsEntity.DataBean data;
    private DialogLoad dialogLoad;
    /**
     * -1 means no commodity_type was passed; it is forwarded to the payment page, and the value 3
     * skips the receiving-goods page after a confirmed check-in.
     */
    private int commodity_type = -1;

    private Button item_btn_next;
    /**
     * Copied from the latest details response; both the button label and the onClick branch depend
     * on it, and it starts at 0, so the button does nothing until a response arrives.
     */
    private int order_state;
    private ImageView min_su_order_image;
    private NoScrollListview no_lv_order_list;
    /**
     * Holds the most recently built confirm dialog; a new one is created on each tap.
     */
    private AlertDialog alertDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_min_su_order_details;
    }

    @Override
    public void initData() {

        //初始化视图
        ininView();

        // Views and intent values are set up first, then the three adapters are bound to their
        // lists; the data request itself is made from load() and onResume.
        setOrderDetailsList();

        setAdapter();
    }

    @Override
    protected void load() {
        getOrderDetailsData();
    }

    /**
     * Binds views and listeners, creates the loading dialog and reads order_id and commodity_type
     * from the initValues bundle; a missing bundle or key leaves the field defaults in place.
     */
    private void ininView() {

        base_title_bar_title = (TextView) findViewById(R.id.base_title_bar_title);
        base_title_bar_back = (ImageView) findViewById(R.id.base_title_bar_back);
        lv_order = (ListView) findViewById(R.id.lv_order);
        lv_price = (ListView) findViewById(R.id.lv_order_price);

        min_su_order_image = (ImageView) findViewById(R.id.min_su_order_image);
        no_lv_order_list = (NoScrollListview) findViewById(R.id.no_lv_order_list);
        tv_order_shop_title = (TextView) findViewById(R.id.tv_order_shop_title);
        item_btn_next = (Button) findViewById(R.id.item_btn_next);

        base_title_bar_back.setOnClickListener(this);
        item_btn_next.setOnClickListener(this);

        base_title_bar_title.setText("订单详情");
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);

        Bundle initValues = getIntent().getBundleExtra("initValues");
        if (initValues != null) {

            if (initValues.containsKey("order_id")) {
                order_id = initValues.getInt("order_id");
            }
            if (initValues.containsKey("commodity_type")) {
                commodity_type = initValues.getInt("commodity_type");
            }
        }


    }

    /**
     * Adapter for the booking lines in the non-scrolling list; each row is grey 12sp text with its
     * background removed.
     */
    private void setOrderDetailsList() {
        orderAdapter = new BaseListViewAdapter(context, goods_list, R.layout.item_text_view) {

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                TextView textView = holder.getView(R.id.tv);

                textView.setTextColor(getResources().getColor(R.color.color_999999));
                textView.setTextSize(12f);
                textView.setBackground(null);
                textView.setText(goods_list.get(position));
            }
        };
        no_lv_order_list.setAdapter(orderAdapter);
    }


    /**
     * Same row styling as setOrderDetailsList, bound to the price list and the order-info list.
     */
    private void setAdapter() {

        priceAdapter = new BaseListViewAdapter(context, goodsList, R.layout.item_text_view) {

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                TextView textView = holder.getView(R.id.tv);

                textView.setTextColor(getResources().getColor(R.color.color_999999));
                textView.setTextSize(12f);
                textView.setBackground(null);
                textView.setText(goodsList.get(position));
            }
        };
        lv_price.setAdapter(priceAdapter);

        adapter = new BaseListViewAdapter(context, orderList, R.layout.item_text_view) {

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                TextView textView = holder.getView(R.id.tv);

                textView.setTextColor(getResources().getColor(R.color.color_999999));
                textView.setTextSize(12f);
                textView.setBackground(null);
                textView.setText(orderList.get(position));
            }
        };
        lv_order.setAdapter(adapter);
    }

    /**
     * 获取订单详情数据
     */
    private void getOrderDetailsData() {
        //请求
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Without a connection nothing is requested and no message is shown. The loading
            // dialog is shown before the GET and dismissed on error or after a 200 response.
            HttpParams params = new HttpParams();
            params.put("order_id", order_id);

            //进度条
            dialogLoad.show();

            // GET tagged with TAG; the callback receives the body already typed as
            // MinSuOrderDetailsEntity.
            OkGo.<MinSuOrderDetailsEntity>get("https://www.app-server.example/index.php/home/Article/orderdetails")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<MinSuOrderDetailsEntity>() {

                        @Override
                        public void onSuccess(Response<MinSuOrderDetailsEntity> response) {
                            MinSuOrderDetailsEntity body = response.body();

                            if (body != null) {
                                // Only code 200 fills the screen; any other code shows the server
                                // message, or a generic busy message when that is null, and then
                                // closes the activity.
                                if (body.getCode() == 200) {

                                    data = body.getData();

                                    if (data != null) {
                                        // Clearing first keeps repeated loads, one per onResume,
                                        // from appending duplicate rows.
                                        goods_list.clear();
                                        orderList.clear();
                                        goodsList.clear();

                                        goods_list.add("预约人：" + data.getMakename());
                                        goods_list.add("预留手机号：" + data.getBuyer_mobile());
                                        goods_list.add("预约时间：" + data.getStarttime());
                                        goods_list.add("地址：" + data.getHome_address());

                                        orderList.add("订单编号：" + data.getOrder_sn());
                                        orderList.add("创建时间：" + data.getAdd_time());

                                        // An empty payment time still adds the bare label, so the
                                        // order-info list always has three rows.
                                        if (StringUtils.isEmpty(data.getPayment_time())) {
                                            orderList.add("付款时间：");
                                        } else {
                                            orderList.add("付款时间：" + data.getPayment_time());
                                        }
                                        goodsList.add("价格：￥" + data.getGoods_price());
                                        goodsList.add("实付价格：￥" + data.getGoods_price());

                                        tv_order_shop_title.setText(data.getGoods_name());
                                        //商品图片
                                        GlideUtils.loadImage(context, data.getGoods_image(), min_su_order_image);

                                        // All three lists were just refilled, so each adapter is
                                        // told to redraw.
                                        if (adapter != null)
                                            adapter.notifyDataSetChanged();
                                        if (priceAdapter != null)
                                            priceAdapter.notifyDataSetChanged();
                                        if (orderAdapter != null)
                                            orderAdapter.notifyDataSetChanged();

                                        // Example: state 30 shows the button labelled for
                                        // check-in; a later response with 40 relabels it for
                                        // review. States outside these cases leave the button as
                                        // it was.
                                        order_state = data.getOrder_state();

                                        switch (order_state) {
                                            case 0:
                                                //已取消
                                                item_btn_next.setText("已取消");
                                                break;
                                            case 10:
                                                //待付款
                                                item_btn_next.setText("去付款");
                                                break;
                                            case 20:
                                                //待入住
                                                item_btn_next.setVisibility(View.GONE);
                                                item_btn_next.setText("确认入住");
                                                break;
                                            case 30:
                                                //待入住
                                                item_btn_next.setVisibility(View.VISIBLE);
                                                item_btn_next.setText("确认入住");
                                                break;
                                            case 40:
                                                //待评价
                                                item_btn_next.setVisibility(View.VISIBLE);
                                                item_btn_next.setText("去评价");
                                                break;

                                        }
                                    }
                                    dialogLoad.dismiss();
                                } else {
                                    if (body.getMsg() != null)
                                        ToastUtils.showShort(context, body.getMsg());
                                    else
                                        ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                                    // Closes the screen on any non-200 code.
                                    finish();
                                }

                            }

                        }

                        @Override
                        public void onError(Response<MinSuOrderDetailsEntity> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                            dialogLoad.dismiss();
                            finish();
                        }
                    });
            // Logs the full request URL built from the parameters; this runs as soon as the
            // request is queued, not after it completes.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app-server.example/index.php/home/Article/orderdetails"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_bar_back:
                finish();
                break;
            // Acts on the state from the last response: 10 opens payment with the pay and order
            // numbers, 40 opens the review page for this order id, 30 asks for check-in
            // confirmation, and 0 or 20 do nothing.
            case R.id.item_btn_next:
                //10待付款
                if (order_state == 10) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pay_sn", data.getPay_sn());
                    bundle.putBoolean("isOrderDetail", true);
                    bundle.putString("order_sn", data.getOrder_sn());
                    bundle.putInt("commodity_type", commodity_type);
                    enterPage(ConfirmPaymentActivity.class, bundle);
                } else if (order_state == 40) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("order_id", order_id);
                    enterPage(OrderEvaluateActivity.class, bundle);
                } else if (order_state == 30) {
                    //用户确认收货
                    showOrderReceivingGoodsDialogLoad();
                }


                break;
        }
    }

    /**
     * 确定收货
     */
    private void showOrderReceivingGoodsDialogLoad() {
        // The negative button only closes the dialog; the positive one sends the state-change
        // request and closes the dialog without waiting for the result.
        alertDialog = new AlertDialog.Builder(context)
                .setTitle("确定入住")
                .setMessage("您确定该获该货物没有问题，接收该货物？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        orderConfirmReceipt();
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * 确认收货
     */
    private void orderConfirmReceipt() {
        //请求
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Posts state_type order_receive with the member id and order id; when offline,
            // nothing is sent.
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("state_type", "order_receive");
            params.put("order_id", order_id);

            OkGo.<CodeBean>post("https://www.app-server.example/index.php/home/memberorder/change_state_a")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CodeBean>() {
                        @Override
                        public void onSuccess(Response<CodeBean> response) {
                            // This local data is the state-change reply and hides the details
                            // field of the same name inside this callback.
                            CodeBean data = response.body();

                            if (data != null) {
                                // On 200 the details are fetched again so the button follows the
                                // new state; then, unless commodity_type is 3, the receiving-goods
                                // page opens for this order.
                                if (data.getCode() == 200) {
                                    getOrderDetailsData();
                                    //commodity_type 为 3 时不进入收货页面
                                    if (commodity_type != 3) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("order_id", order_id);
                                        enterPage(OrderReceivingGoodsActivity.class, bundle);
                                    }
                                } else {
                                    // On any other code the toast text is taken from the reply's
                                    // data field.
                                    ToastUtils.showShort(context, data.getData());
                                }
                            }
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app-server.example/index.php/home/memberorder/change_state_a"));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the loading dialog from outliving the activity window, for example
        // when the activity is destroyed mid-request.
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen resumes, so after paying, reviewing or confirming on
        // another screen, the state and button match the server.
        getOrderDetailsData();
    }
}

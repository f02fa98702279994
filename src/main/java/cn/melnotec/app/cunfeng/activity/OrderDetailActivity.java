/*
 * Shows the details of one course order and drives the cancel, pay, refund and support-chat
 * actions for it. The order id arrives as the "order_id" intent extra. getOrderDetail posts it
 * and, on a code-200 reply, fills the bound views and stores the order fields that the pay and
 * refund buttons later put into their intents. The detail request is sent from initData and again
 * from every onResume, so the screen is reloaded each time it returns to the foreground. Cancel
 * posts to a separate endpoint and, on success, leaves for MainFrameActivity.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.CreatPostBarBean;
import cn.elnevio.OrderDetailBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * The view fields are package-private so the binding class in the same package can assign and
 * clear them directly.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.order_paystate)
    TextView orderPaystate;
    @BindView(R.id.order_name)
    TextView orderName;
    @BindView(R.id.order_phone)
    TextView orderPhone;
    @BindView(R.id.order_img)
    ImageView orderImg;
    @BindView(R.id.order_title)
    TextView orderTitle;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.order_baby)
    TextView orderBaby;
    @BindView(R.id.order_old)
    TextView orderOld;
    @BindView(R.id.order_refund)
    Button orderRefund;
    @BindView(R.id.order_des)
    TextView orderDes;
    @BindView(R.id.order_zPrice)
    TextView orderZPrice;
    @BindView(R.id.order_zhekou)
    TextView orderZhekou;
    @BindView(R.id.order_pay_money)
    TextView orderPayMoney;
    @BindView(R.id.order_cancel)
    Button orderCancel;
    @BindView(R.id.order_topay)
    Button orderTopay;
    @BindView(R.id.chat_kefu)
    Button chat_kefu;
    /**
     * The raw "order_id" intent extra; when it is null neither initData nor onResume sends a
     * detail request, and cancel posts a null id.
     */
    private String order_id;
    private String images;
    private String money;
    private int childnum;
    private int grownnum;
    private String title;
    private int objid;
    /**
     * The server's numeric order id from the detail reply, kept apart from order_id and passed to
     * the refund screen as the "order_id1" extra.
     */
    private int order_id1;
    /**
     * The payment serial handed to ClassOrderPayActivity; it stays null until a detail reply has
     * been handled.
     */
    private String pay_sn;
    private int commodity_type;
    private String order_sn;
    /**
     * Used as the OkGo request tag for both requests sent from this screen.
     */
    private String TAG = "OrderDetailActivity";

    @Override
    public void initData() {
        toolbarTitle.setText("订单详情");
        // A missing extra gives null here, which skips the request below.
        order_id = getIntent().getStringExtra("order_id");
        if (order_id != null) {
            getOrderDetail(order_id);
        }
    }

    @Override
    protected void load() {
        btnBack.setOnClickListener(this);
        orderCancel.setOnClickListener(this);
        orderTopay.setOnClickListener(this);
        orderRefund.setOnClickListener(this);
        chat_kefu.setOnClickListener(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_detail;
    }

    public void getOrderDetail(String order_id) {
        // With no network connection the method returns without a request or a message, and the
        // views keep their previous content.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("order_id", order_id);
            OkGo.<OrderDetailBean>post("https://www.shop.example/index.php/home/Curriculum/order_detail")
                    .tag(TAG)
                    .params(params)
                    .execute(new JsonCallback<OrderDetailBean>() {
                        @Override
                        public void onSuccess(Response<OrderDetailBean> response) {

                            OrderDetailBean bean = response.body();
                            // OrderDetailBean carries an int code, while cancelOrder compares its
                            // bean's code as the string "200"; any other code leaves the views
                            // unchanged.
                            if (bean != null && bean.getCode() == 200) {
                                OrderDetailBean.DataBean data = bean.getData();
                                if (data != null) {
                                    // Stored for the pay button, which sends it as the "type"
                                    // extra.
                                    commodity_type = data.getCommodity_type();
                                    orderNumber.setText("订单编号:" + data.getOrder_sn());
                                    orderTime.setText("下单时间:" + data.getAdd_time());
                                    // Cancel and pay are hidden on every reply and shown again
                                    // only for state 10, so a reload after the state changes
                                    // removes them.
                                    orderCancel.setVisibility(View.GONE);
                                    orderTopay.setVisibility(View.GONE);
                                    if (data.getOrder_state() == 0) {//已取消
                                        orderPaystate.setText("已取消");
                                    } else if (data.getOrder_state() == 10) {//未付款
                                        orderPaystate.setText("未付款");
                                        orderCancel.setVisibility(View.VISIBLE);
                                        orderTopay.setVisibility(View.VISIBLE);
                                    } else if (data.getOrder_state() == 40) {//已付款
                                        orderPaystate.setText("已付款");
                                        // State 40 is the only branch that shows the refund
                                        // button.
                                        orderRefund.setVisibility(View.VISIBLE);
                                    } else if (data.getOrder_state() == 50) {//已完成
                                        orderPaystate.setText("已完成");
                                    } else if (data.getOrder_state() == 60) {//已申请退款
                                        // For state 60 the label comes from the seller state in
                                        // the refund details: 1, 2 and 3 each have a text, and any
                                        // other value leaves the previous label in place.
                                        OrderDetailBean.DataBean.RefundExtramsgBean refund_extramsg = data.getRefund_extramsg();
                                        int seller_state = refund_extramsg.getSeller_state();
                                        if (seller_state == 1) {
                                            orderPaystate.setText("待审核");
                                        } else if (seller_state == 2) {
                                            orderPaystate.setText("同意");
                                        } else if (seller_state == 3) {
                                            orderPaystate.setText("不同意");
                                        }
                                    }
                                    GlideUtils.loadFilletImage(context, data.getImages(), 0, 0, orderImg);
                                    // These copies are what onClick reads, so the pay and refund
                                    // intents carry whatever the latest successful reply
                                    // contained.
                                    images = data.getImages();
                                    money = data.getMoney();
                                    childnum = data.getChildnum();
                                    grownnum = data.getGrownnum();
                                    title = data.getTitle();
                                    objid = data.getObjid();
                                    order_id1 = data.getOrder_id();
                                    order_sn = data.getOrder_sn();
                                    pay_sn = data.getPay_sn();
                                    orderName.setText("购买人:" + data.getName());
                                    orderPhone.setText("联系方式:" + data.getPhone());
                                    orderTitle.setText(data.getTitle());
                                    // The unit price, total and amount paid all show the same
                                    // money string behind the currency sign, e.g. "99" becomes
                                    // "￥99" in all three views.
                                    orderPrice.setText("￥" + data.getMoney());
                                    orderBaby.setText("儿童:" + data.getChildnum());
                                    orderOld.setText("成人:" + data.getGrownnum());
                                    orderDes.setText("备注:" + data.getRemarks());
                                    orderZPrice.setText("￥" + data.getMoney());
                                    orderPayMoney.setText("￥" + data.getMoney());
                                }
                            }
                        }

                        // A failed request shows nothing and leaves the views as they were.
                        @Override
                        public void onError(Response<OrderDetailBean> response) {

                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.order_cancel:
                // Cancels using the intent's order_id, not the server's order_id1.
                cancelOrder(order_id);
                break;
            case R.id.order_topay:
                biz.setTagId(2);
                Intent intent_payOrder = new Intent(OrderDetailActivity.this, ClassOrderPayActivity.class);
                intent_payOrder.putExtra("pay_sn", pay_sn);
                intent_payOrder.putExtra("allmoney", money);
                // Appending "" turns the int into a string extra, so type 1 is sent as "1".
                intent_payOrder.putExtra("type", commodity_type + "");
                startActivity(intent_payOrder);
                break;
            case R.id.order_refund:
                Intent intent_refund = new Intent(OrderDetailActivity.this, OrderPleaseRefundActivity.class);
                // String concatenation turns a null field into the text "null", e.g. before any
                // detail reply images is sent as "null", while childnum and grownnum stay ints and
                // default to 0.
                intent_refund.putExtra("images", images + "");
                intent_refund.putExtra("money", money + "");
                intent_refund.putExtra("childnum", childnum);
                intent_refund.putExtra("grownnum", grownnum);
                intent_refund.putExtra("title", title + "");
                // objid and order_id1 are sent as strings because the refund screen reads them
                // with getStringExtra.
                intent_refund.putExtra("objid", objid + "");
                intent_refund.putExtra("order_id1", order_id1 + "");
                startActivity(intent_refund);
                break;
            case R.id.chat_kefu:
                Intent intent_kefu = new Intent(OrderDetailActivity.this, KeFuActivity.class);
                startActivity(intent_kefu);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so the state shown here reflects changes made on the pay or
        // refund screens.
        if (order_id != null) {
            getOrderDetail(order_id);
        }
    }

    /**
     * Posts the intent's order id to the cancel endpoint; like getOrderDetail, it does nothing
     * when there is no network connection.
     */
    public void cancelOrder(String order_id) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            StringBuffer sb = new StringBuffer();

            Map<String, String> params = new HashMap<>();
            params.put("order_id", order_id);
            OkGo.<CreatPostBarBean>post("https://www.shop.example/index.php/home/Curriculum/cancleorder")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<CreatPostBarBean>() {
                        @Override
                        public void onSuccess(Response<CreatPostBarBean> response) {

                            CreatPostBarBean bean = response.body();
                            // Only a reply whose code is the string "200" closes the screen, and
                            // the server's data text is shown as the toast.
                            if (bean != null && bean.getCode().equals("200")) {
                                ToastUtils.showShort(context, bean.getData());
                                Intent intent = new Intent(OrderDetailActivity.this, MainFrameActivity.class);
                                // With CLEAR_TOP and SINGLE_TOP, an existing MainFrameActivity in
                                // the task is brought forward with the activities above it removed
                                // and receives this intent instead of being recreated.
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // The "position" extra of 2 is read by MainFrameActivity.
                                intent.putExtra("position", 2);
                                startActivity(intent);
                                // finish() closes this screen even when MainFrameActivity was not
                                // yet in the task.
                                finish();
                            }
                        }

                        @Override
                        public void onError(Response<CreatPostBarBean> response) {
                            // A failed request shows this toast, but a reply with a non-200 code
                            // does not.
                            ToastUtils.showShort(context, "取消订单失败，请稍后重试");
                        }
                    });
        }
    }
}

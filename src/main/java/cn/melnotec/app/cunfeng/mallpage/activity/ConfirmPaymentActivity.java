/*
 * Android payment screen where the user pays an existing order with Alipay or WeChat Pay. initView
 * reads the order keys from the "initValues" bundle. load then starts three independent GET
 * requests: one shows the total, one stores the Alipay order string, and one stores the WeChat
 * PayReq fields. Those requests read fields set in initView, so initView must run first. The
 * confirm button dispatches on payStyle, and the Alipay result comes back from a worker thread to
 * mHandler, which routes the user to a follow-up screen and closes this one.
 */
package cn.melnotec.app.cunfeng.mallpage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.main.bean.MessageEvent2;
import cn.melnotec.app.cunfeng.minepage.activity.MyOrderListActivity;
import cn.melnotec.app.cunfeng.minepage.activity.ZhongchouquanliListActivity;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.SpannableStringUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.utils.zfb.PayResult;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ConfirmPaymentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Serves as both the log tag and the OkGo request tag, so onDestroy can cancel every request
     * this screen started with a single cancelTag call.
     */
    private static final String TAG = "ConfirmPaymentActivity";
    /**
     * Set to the latest instance in initView. Cleared in onDestroy if it still holds that instance.
     */
    public static ConfirmPaymentActivity confirmPaymentActivity;
    private CheckBox cb_zfb;
    private CheckBox cb_wx;
    private LinearLayout ll_zfb;
    private LinearLayout ll_wx;
    private TextView tv_sure;
    private TextView tv_money;
    private ImageView base_title_bar_back;
    private TextView base_title_bar_title;

    /**
     * Only onClick changes this, to 1 or 2, so confirming without tapping a row pays with Alipay.
     */
    private int payStyle = 1;//1 支付宝 2 微信 默认支付宝支付

    /**
     * Required by every request; when it is empty, no request is sent and each load step just
     * toasts promptInformation.
     */
    private String pay_sn;//支付宝  微信订单号
    /**
     * Stays empty until the ali_app request succeeds; zfbPAay refuses to start while it is empty.
     */
    private String payInfo = "";//支付宝参数
    /**
     * Starts as a generic error text. Any non-200 response overwrites it with the server message,
     * and it is the toast shown whenever a payment cannot start.
     */
    private String promptInformation = "订单信息错误！";
    /**
     * Sent as "fla". initView sets it to 1 only when commodity_type is 1 and an order_sn was
     * supplied; otherwise it stays 0.
     */
    private int flg = 0;
    private String order_sn = "";

    /**
     * Sent as "type" and -1 when the bundle lacks it. After a successful Alipay payment it also
     * picks the order list tab: 2 opens tab 2, and any other value opens tab 1.
     */
    public int commodity_type = -1;

    /**
     * 微信支付
     */
    private IWXAPI wxapi;
    /**
     * The WeChat fields are filled only by a successful wx_app response; wxPAay needs every one of
     * them to be non-null.
     */
    private String appid;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timestamp;
    private String sign;
    private boolean isOrderDetail; //true从订单详情过来的 false 正常的流程过来的
    /**
     * When true, a successful Alipay payment opens ZhongchouquanliListActivity instead of the
     * order list.
     */
    private boolean fromzhongchou;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_comfirm_payment_layout;
    }

    @Override
    public void initData() {
        initView();
    }

    private void initView() {
        // Publishes the newest instance through the static field; onDestroy clears it only if no
        // newer instance has replaced it.
        confirmPaymentActivity = this;

        ll_zfb = (LinearLayout) findViewById(R.id.ll_zfb);
        ll_wx = (LinearLayout) findViewById(R.id.ll_wx);
        cb_zfb = (CheckBox) findViewById(R.id.cb_zfb);
        cb_wx = (CheckBox) findViewById(R.id.cb_wx);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_money = (TextView) findViewById(R.id.tv_money);
        base_title_bar_title = (TextView) findViewById(R.id.base_title_bar_title);
        base_title_bar_back = (ImageView) findViewById(R.id.base_title_bar_back);
        base_title_bar_back.setOnClickListener(this);
        base_title_bar_title.setText("支付");

        ll_zfb.setOnClickListener(this);
        ll_wx.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        /**
         * 微信支付
         */
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Registering the app id with WeChat lets wxPAay hand a PayReq to the WeChat app later.
        wxapi.registerApp("YOUR_WX_APP_ID");

        // With no bundle, every field keeps its default: pay_sn null, commodity_type -1, flg 0 and
        // order_sn "".
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle.containsKey("pay_sn")) {
                pay_sn = bundle.getString("pay_sn");
            }
            if (bundle.containsKey("isOrderDetail")) {
                isOrderDetail = bundle.getBoolean("isOrderDetail", false);
            }
            if (bundle.containsKey("fromzhongchou")) {
                fromzhongchou = bundle.getBoolean("fromzhongchou");
            }
            if (bundle.containsKey("commodity_type")) {
                commodity_type = bundle.getInt("commodity_type");

                // Example: type 1 with order_sn "A1" gives flg 1 and order_sn "A1". Type 1 without
                // order_sn leaves flg 0 and order_sn "". Type 2 resets both.
                if (commodity_type == 1) {
                    if (bundle.containsKey("order_sn")) {
                        order_sn = bundle.getString("order_sn");
                        flg = 1;
                    }
                } else {
                    flg = 0;
                    order_sn = "";
                }

            } else {
                commodity_type = -1;
                flg = 0;
                order_sn = "";
            }
        }
    }

    @Override
    protected void load() {
        // The three requests run asynchronously and may finish in any order. Each writes only its
        // own fields, plus promptInformation on failure. A tap on confirm before the matching
        // response arrives hits the empty or null checks and toasts.
        getPayData();
        getZfbOrder();
        getWxbOrder();
    }

    /**
     * 商品数据
     */
    private void getPayData() {
        boolean isConected = NetworkUtil.isNetWorkConnected(context);
        if (isConected) {
            // Unlike the two order requests, this one always sends fla and order_sn, even when
            // order_sn is empty.
            if (!StringUtils.isEmpty(pay_sn)) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("member_id", biz.getMember_id());
                httpParams.put("pay_sn", pay_sn);
                httpParams.put("fla", flg);
                httpParams.put("order_sn", order_sn);

                GetRequest<BaseCodeBean> request = OkGo.<BaseCodeBean>get("https://www.shop.example/index.php/home/buy/get_total")
                        .tag(TAG)
                        .params(httpParams)
                        .cacheTime(5000);

                request.execute(new JsonCallback<BaseCodeBean>() {
                    @Override
                    public void onSuccess(Response<BaseCodeBean> response) {
                        BaseCodeBean bean = response.body();
                        if (bean != null) {
                            if (bean.getCode() == 200) {
                                BaseCodeBean.DataBean dataBean = bean.getData();
                                if (dataBean != null) {
                                    // Shows "合计 ￥" followed by the formatted total, styled bold,
                                    // red and 1.4 times the normal size.
                                    tv_money.setText(SpannableStringUtils.getBuilder("合计 ￥")
                                            .append(StringUtils.doubleToString(bean.getData().getTotal()))
                                            .setBold()
                                            .setForegroundColor(getResources().getColor(R.color.color_ff5050))
                                            .setProportion(1.4f)
                                            .create()
                                    );
                                }
                            } else {
                                // Keeps the server reason so that later failed pay attempts show
                                // it too.
                                promptInformation = bean.getMsg();
                                ToastUtils.showShort(context, promptInformation);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseCodeBean> response) {
                        // Only the default JsonCallback handling runs, so the total label keeps
                        // its layout text.
                        super.onError(response);
                    }
                });
                // Runs right after execute, before any response, and logs the composed URL with
                // its query parameters.
                LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.shop.example/index.php/home/buy/get_total"));

            } else {
                ToastUtils.showShort(context, promptInformation);
            }
        } else {
            ToastUtils.showShort(context, "网络错误请检查您的网络连接！");
        }
    }

    /**
     * 支付宝支付
     */
    private void getZfbOrder() {
        boolean isConected = NetworkUtil.isNetWorkConnected(context);
        if (isConected) {
            if (!StringUtils.isEmpty(pay_sn)) {
                HttpParams httpParams = new HttpParams();
                // fla and order_sn are sent only when an order_sn exists; otherwise the server
                // receives only member, pay_sn and type.
                if (StringUtils.isEmpty(order_sn)) {
                    httpParams.put("member_id", biz.getMember_id());
                    httpParams.put("pay_sn", pay_sn);
                    httpParams.put("type", commodity_type);
                } else {
                    httpParams.put("member_id", biz.getMember_id());
                    httpParams.put("pay_sn", pay_sn);
                    httpParams.put("fla", flg);
                    httpParams.put("order_sn", order_sn);
                    httpParams.put("type", commodity_type);
                }
                GetRequest<BaseCodeBean> request = OkGo.<BaseCodeBean>get("https://www.shop.example/index.php/home/buy/ali_app")
                        .tag(TAG)
                        .params(httpParams)
                        .cacheTime(5000);

                request.execute(new JsonCallback<BaseCodeBean>() {
                    @Override
                    public void onSuccess(Response<BaseCodeBean> response) {
                        BaseCodeBean bean = response.body();
                        if (bean != null) {
                            if (bean.getCode() == 200) {
                                BaseCodeBean.DataBean dataBean = bean.getData();
                                if (dataBean != null) {
                                    // The signed order string from the server is later passed
                                    // unchanged to PayTask.payV2.
                                    payInfo = bean.getData().getAli();
                                }
                            } else {
                                promptInformation = bean.getMsg();
                                ToastUtils.showShort(context, promptInformation);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseCodeBean> response) {
                        // On error payInfo stays empty, so a later Alipay tap only toasts
                        // promptInformation.
                        super.onError(response);
                    }
                });
                LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.shop.example/index.php/home/buy/ali_app"));

            } else {
                ToastUtils.showShort(context, promptInformation);
            }
        } else {
            ToastUtils.showShort(context, "网络错误请检查您的网络连接！");
        }
    }


    /**
     * 微信支付
     */
    private void getWxbOrder() {
        boolean isConected = NetworkUtil.isNetWorkConnected(context);
        if (isConected) {
            if (!StringUtils.isEmpty(pay_sn)) {
                HttpParams httpParams = new HttpParams();
                // Sends the same parameter sets as getZfbOrder, with the same rule for when fla
                // and order_sn are included.
                if (StringUtils.isEmpty(order_sn)) {
                    httpParams.put("member_id", biz.getMember_id());
                    httpParams.put("pay_sn", pay_sn);
                    httpParams.put("type", commodity_type);
                } else {
                    httpParams.put("member_id", biz.getMember_id());
                    httpParams.put("pay_sn", pay_sn);
                    httpParams.put("fla", flg);
                    httpParams.put("order_sn", order_sn);
                    httpParams.put("type", commodity_type);
                }
                GetRequest<BaseCodeBean> request = OkGo.<BaseCodeBean>get("https://www.shop.example/index.php/home/buy/wx_app")
                        .tag(TAG)
                        .params(httpParams)
                        .cacheTime(5000);

                request.execute(new JsonCallback<BaseCodeBean>() {
                    @Override
                    public void onSuccess(Response<BaseCodeBean> response) {
                        BaseCodeBean bean = response.body();
                        if (bean != null) {
                            if (bean.getCode() == 200) {
                                BaseCodeBean.DataBean dataBean = bean.getData();
                                if (dataBean != null) {
                                    // All six values are copied together; wxPAay uses them only if
                                    // all are non-null.
                                    nonceStr = dataBean.getNonce_str();
                                    timestamp = dataBean.getTimestamp();
                                    sign = dataBean.getSign();
                                    appid = dataBean.getAppid();
                                    prepayId = dataBean.getPrepay_id();
                                    partnerId = dataBean.getMch_id();
                                }
                            } else {
                                // Unlike the Alipay request, no toast is shown here; the message
                                // appears only when a payment attempt cannot start.
                                promptInformation = bean.getMsg();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseCodeBean> response) {
                        super.onError(response);
                    }
                });
                LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.shop.example/index.php/home/buy/wx_app"));

            } else {
                ToastUtils.showShort(context, promptInformation);
            }
        } else {
            ToastUtils.showShort(context, "网络错误请检查您的网络连接！");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_zfb://选择支付宝支付
                cb_zfb.setChecked(true);
                cb_wx.setChecked(false);
                payStyle = 1;
                break;
            case R.id.ll_wx://选择微信支付
                cb_zfb.setChecked(false);
                cb_wx.setChecked(true);
                payStyle = 2;
                break;
            case R.id.tv_sure://确定支付 点击事件
                // Each tap starts a new payment attempt from whatever the load requests have
                // stored so far.
                if (payStyle == 1) {
                    zfbPAay();
                } else if (payStyle == 2) {
                    wxPAay();
                }
                break;
            case R.id.base_title_bar_back:
                finish();
                break;
        }
    }

    /**
     * Tags the Alipay result message so mHandler can tell it apart.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 支付宝支付
     */
    private void zfbPAay() {
        if (!StringUtils.isEmpty(payInfo)) {
            // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result
            // map is handed to mHandler because views may only be touched on the main thread.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(ConfirmPaymentActivity.this);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    LogUtils.i("msp", result.toString());

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // msg.obj carries the raw result map, which the handler wraps in PayResult.
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            ToastUtils.showShort(context, promptInformation);
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // The refresh event is posted for every Alipay result, success or failure,
                    // before any navigation.
                    EventBus.getDefault().post(new MessageEvent2("ConfirmPaymentActivity", "cn.melnotec.app.cunfeng.order_refresh"));
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort(context, "支付成功");
                        // Example: type 2 and not fromzhongchou opens order tab 2. Type 1 or -1
                        // opens tab 1. With fromzhongchou, either type calls MyApplication exit
                        // and then opens the crowdfunding list with CLEAR_TOP.
                        if (commodity_type == 2) {
                            if (!fromzhongchou) {
                                enterOrderList(2);
                            } else {
                                Intent intent = new Intent(ConfirmPaymentActivity.this, ZhongchouquanliListActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                MyApplication.getInstance().exit();//结束
                                startActivity(intent);
                            }
                        } else {
                            if (!fromzhongchou) {
                                enterOrderList(1);
                            } else { //从众筹权益列表过来的
                                Intent intent = new Intent(ConfirmPaymentActivity.this, ZhongchouquanliListActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                MyApplication.getInstance().exit();//结束
                                startActivity(intent);
                                ConfirmPaymentActivity.this.finish();
                            }
                        }
                    } else {
                        // On failure, MyApplication exit is called first, and then the order list
                        // opens at position 0 with a failure toast.
                        MyApplication.getInstance().exit();
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", 0);
                        enterPage(MyOrderListActivity.class, bundle);
                        ToastUtils.showShort(context, "支付失败");
                    }
                    // Every Alipay result ends by closing this screen, whichever branch ran.
                    ConfirmPaymentActivity.this.finish();
                }
            }
        }
    };
    /**
     * 支付完成之后进入订单列表
     *
     * @param position 进入后的订单列表
     */
    private void enterOrderList(int position) {
        // Opens MyOrderListActivity through enterPage, passing the tab index under the key
        // "position".
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        enterPage(MyOrderListActivity.class, bundle);
    }

    /**
     * 微信支付
     */
    private void wxPAay() {
        // The installation and API-level checks come before the field check, so these messages
        // take precedence over promptInformation.
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showInfo(context, "没有安装微信");
            return;
        }
        // Compares the installed WeChat API level with the minimum that the SDK defines for
        // payment.
        if (wxapi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtils.showInfo(context, "当前版本不支持支付");
            return;
        }

        // A null field means the wx_app request has not succeeded yet, so the stored prompt is
        // shown instead.
        if (wxapi != null && appid != null && partnerId != null && prepayId != null && nonceStr != null && timestamp != null && sign != null) {
            PayReq request = new PayReq();
            request.appId = appid;
            request.partnerId = partnerId;
            request.prepayId = prepayId;
            // A fixed package value for WeChat app payment; the other six fields come from the
            // server response.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = nonceStr;
            request.timeStamp = timestamp;
            request.sign = sign;

            String record = "appId = " + appid
                    + "\npartnerId = " + partnerId
                    + "\nprepayId = " + prepayId
                    + "\npackageValue = Sign=WXPay"
                    + "\nnonceStr = " + nonceStr
                    + "\ntimeStamp = " + timestamp
                    + "\nsign = " + sign;
            LogUtils.i("支付_", record);
            // sendReq only reports whether the request was handed to WeChat; the payment outcome
            // is not handled in this method.
            LogUtils.e(TAG, wxapi.sendReq(request) + "");
        } else {
            ToastUtils.showShort(context, promptInformation);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests so their callbacks do not update views of a destroyed activity.
        OkGo.getInstance().cancelTag(TAG);
        // The identity check keeps a newer instance, already stored by its initView, from being
        // cleared.
        if (confirmPaymentActivity == this) {
            confirmPaymentActivity = null;
        }
        super.onDestroy();
    }
}

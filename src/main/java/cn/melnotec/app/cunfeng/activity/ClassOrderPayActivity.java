/*
 * Checkout screen where the user picks one of two payment channels and starts the matching SDK
 * payment for an order number passed in by the launching Intent. initData reads the order number,
 * amount and type, then fires two POST requests; their successful responses fill ali (the Alipay
 * order string) and the six WeChat request fields. The row clicks set paytag, and the confirm
 * button calls getPayType, which starts the Alipay flow or sends a WeChat PayReq from those stored
 * fields. Alipay results come back through mHandler. If a response has not arrived yet, its
 * payment path does nothing, because the fields it needs are still unset.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.WeXinPayBean;
import cn.elnevio.ZhiFuBaoPayBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.shareddata.SharedDataBiz;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.utils.zfb.PayResult;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 订单支付页，需要选择支付方式
 */
public class ClassOrderPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used only as the log tag for the boolean returned by wxapi.sendReq.
     */
    private static final String TAG = "ClassOrderPayActivity";

    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.order_pay_zfb)
    CheckBox order_pay_zfb;
    @BindView(R.id.ll_zfb)
    LinearLayout ll_zfb;
    @BindView(R.id.order_pay_wx)
    CheckBox order_pay_wx;
    @BindView(R.id.ll_wx)
    LinearLayout ll_wx;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.order_pay_money)
    TextView order_pay_money;
    /**
     * Order number from the Intent extra "pay_sn"; if it is empty, both request methods skip their
     * network call and the payment fields stay null.
     */
    private String pay_sn;
    /**
     * 0 selects the Alipay row and 1 the WeChat row; getPayType treats every value other than 1 as
     * Alipay, so without a click the choice is Alipay.
     */
    private int paytag = 0;
    /**
     * Passed unchanged as the "type" parameter to both order endpoints.
     */
    private String type;
    /**
     * The what value that marks the Alipay result message, so mHandler can tell it from other
     * messages.
     */
    private static final int SDK_PAY_FLAG = 1;
    private IWXAPI wxapi;
    /**
     * Written by the two network callbacks and read later by weixinPay and zhifubaoPay; each stays
     * null until its response arrives with code 200 and non-null data.
     */
    private String appid,nonceStr,partnerId,prepayId,sign,timestamp,ali;
    @Override
    public void initData() {
        toolbar_title.setText("收银台");
        order_pay_money.setText("");
        pay_sn=getIntent().getStringExtra("pay_sn");
        order_pay_money.setText(getIntent().getStringExtra("allmoney"));
        // wxapi must exist before weixinPay runs, since weixinPay calls it without a null check
        // first.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxapi.registerApp("YOUR_WX_APP_ID");
        type=getIntent().getStringExtra("type");
        getWXorder(type);
        getZFBorder();
    }

    @Override
    protected void load() {
        btn_back.setOnClickListener(this);
        ll_zfb.setOnClickListener(this);
        ll_wx.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // The two row handlers keep the check boxes mutually exclusive and record the choice
            // in paytag.
            case R.id.ll_zfb:
                order_pay_zfb.setChecked(true);
                order_pay_wx.setChecked(false);
                paytag = 0;
                break;
            case R.id.ll_wx:
                order_pay_wx.setChecked(true);
                order_pay_zfb.setChecked(false);
                paytag = 1;
                break;
            case R.id.tv_sure:
                getPayType(paytag);
                break;
        }
    }

    /**
     * The activity finishes right after the chosen payment is started, without waiting for its
     * result.
     */
    public void getPayType(int payTag) {
        if (payTag == 1) {
            weixinPay();
        } else {
            zhifubaoPay();
        }
        finish();
    }

    /**
     * Requests the Alipay order string only when the network is connected and pay_sn is set. A
     * non-200 code, null body, null data or an error leaves ali unchanged; errors go only to
     * JsonCallback's default handling.
     */
    public void getZFBorder(){
        if (NetworkUtil.isNetWorkConnected(context) && !StringUtils.isEmpty(pay_sn)) {
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("pay_sn", pay_sn);
            params.put("type", type);
            // The tag groups both requests under one key so they can be cancelled together; 5 *
            // 1000 gives a cache time of 5000 ms.
            OkGo.<ZhiFuBaoPayBean>post("https://api.example/index.php/home/buy/ali_app")
                    .tag("ClassOrderPayActivity")
                    .params(params)
                    .cacheTime(5 * 1000)
                    .execute(new JsonCallback<ZhiFuBaoPayBean>() {
                        @Override
                        public void onSuccess(Response<ZhiFuBaoPayBean> response) {
                            ZhiFuBaoPayBean model = response.body();
                            if (model != null) {
                                if (model.getCode() == 200) {
                                    ZhiFuBaoPayBean.DataBean data = model.getData();
                                    if (data != null) {
                                        ali=data.getAli();

                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<ZhiFuBaoPayBean> response) {
                            super.onError(response);
                        }
                    });
        }
    }
    /**
     * Same guard and parameters as getZFBorder, except type comes from the argument. On success it
     * stores the six values PayReq needs; the numeric timestamp is turned into a String because
     * PayReq.timeStamp is a String.
     */
    public void getWXorder(String type1) {
        if (NetworkUtil.isNetWorkConnected(context) && !StringUtils.isEmpty(pay_sn)) {
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("pay_sn", pay_sn);
            params.put("type", type1);
            OkGo.<WeXinPayBean>post("https://api.example/index.php/home/buy/wx_app")
                    .tag("ClassOrderPayActivity")
                    .params(params)
                    .cacheTime(5 * 1000)
                    .execute(new JsonCallback<WeXinPayBean>() {
                        @Override
                        public void onSuccess(Response<WeXinPayBean> response) {
                            WeXinPayBean model = response.body();
                            if (model != null) {
                                if (model.getCode() == 200) {
                                    WeXinPayBean.DataBean data = model.getData();
                                    if (data != null) {
                                        appid=data.getAppid();
                                        prepayId=data.getPrepay_id();
                                        partnerId=data.getMch_id();
                                        nonceStr=data.getNonce_str();
                                        timestamp=String.valueOf(data.getTimestamp());
                                        sign=data.getSign();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<WeXinPayBean> response) {
                            super.onError(response);
                        }
                    });
        }
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there; this
     * is what lets the background pay thread trigger toasts and startActivity safely.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // Its return value is ignored; only the result status decides the branch.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort(context, "支付成功");
                    } else {
                        // On any non-success status, a stored tag id of 1 opens
                        // PersonVipCenterActivity. Otherwise it opens MainFrameActivity with
                        // position 2, and CLEAR_TOP with SINGLE_TOP reuses an existing instance
                        // instead of stacking a new one.
                        if (new SharedDataBiz(context).getTagId()==1){
                            Intent intent=new Intent(ClassOrderPayActivity.this,PersonVipCenterActivity.class);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(ClassOrderPayActivity.this, MainFrameActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("position", 2);
                            startActivity(intent);
                        }
                        finish();
                        ToastUtils.showShort(context, "支付失败");
                    }
                    // Both branches end by finishing this screen.
                    finish();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Does nothing when ali is still empty. payV2 blocks until the payment UI returns, so it runs
     * on a new thread and hands its result map to mHandler under SDK_PAY_FLAG.
     */
    public void zhifubaoPay() {
        if (!StringUtils.isEmpty(ali)) {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(ClassOrderPayActivity.this);
                    Map<String, String> result = alipay.payV2(ali, true);
                    LogUtils.i("msp", result.toString());
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Three gates apply in order: WeChat must be installed, its API level must reach
     * PAY_SUPPORTED_SDK_INT, and all six order fields must be non-null. If a gate fails, the
     * method returns, and only the first two failures show a toast.
     */
    public void weixinPay() {
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showInfo(context, "没有安装微信");
            return;
        } else if (wxapi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtils.showInfo(context, "当前版本不支持支付");
            return;
        } else {
            if (wxapi!=null && appid!=null&& partnerId!=null&& prepayId!=null&& nonceStr!=null&&timestamp!=null&& sign!=null){
                final PayReq req = new PayReq();
                req.appId = appid;
                req.partnerId = partnerId;
                req.prepayId = prepayId;
                // packageValue is the fixed literal "Sign=WXPay"; every other field comes from the
                // server response.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = nonceStr;
                req.timeStamp = timestamp;
                req.sign = sign;
                Log.i("tag","appId = " + appid + "\n" +"partnerId = " + partnerId + "\n"+"prepayId = " + prepayId + "\n" +
                        "packageValue = Sign=WXPay" + "\n" +"nonceStr = " + nonceStr + "\n" +"timeStamp = " + timestamp + "\n" +"sign = " + sign );
                LogUtils.i("支付_","appId = " + appid + "\n" +"partnerId = " + partnerId + "\n"+"prepayId = " + prepayId + "\n" +
                        "packageValue = Sign=WXPay" + "\n" +"nonceStr = " + nonceStr + "\n" +"timeStamp = " + timestamp + "\n" +"sign = " + sign );
                // sendReq only reports whether the request was handed over; the boolean is logged,
                // and the payment outcome is not handled here.
                LogUtils.e(TAG, wxapi.sendReq(req) + "");
            }

        }
    }
    @Override
    public int getLayoutResource() {
        // Layout that must contain the eight ids looked up by ClassOrderPayActivity_ViewBinding.
        return R.layout.activity_class_order_pay;
    }
}

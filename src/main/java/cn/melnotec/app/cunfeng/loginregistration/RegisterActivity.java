/*
 * Registers a new account by phone number, SMS code and password, and also offers QQ and WeChat
 * sign-in, all on one screen. A local picture captcha must match before an SMS code can be
 * requested or registration sent. Third-party sign-in runs as a chain of calls: authorize, server
 * login, member info, then save the member into biz, post a MessageEvent and finish. A single busy
 * flag, operateLimitFlag, is shared by all four actions so only one runs at a time, and a
 * main-thread Handler shows and dismisses the progress dialog and receives QQ results. WeChat
 * results come back as a broadcast, which SDKReceiver accepts only when its state matches the
 * nonce sent with the request.
 */
package cn.melnotec.app.cunfeng.loginregistration;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.CompleteInfoActivity;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.IdentifyingCode;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.MyCountDownTimer;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.OneKeyShareCallback;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.ClearEditText;
import cn.melnotec.app.cunfeng.views.DialogLoad;
import cn.melnotec.app.cunfeng.views.HomeImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Also used as the OkGo request tag, so onDestroy can cancel every request this screen started
     * with one cancelTag(TAG) call.
     */
    private static final String TAG = "RegisterActivity";
    private ImageView btn_back;
    private TextView btn_get_code;
    private EditText et_mobile;
    private ClearEditText et_ver_code;
    private ClearEditText et_password;
    private ImageView iv_see;
    private Button btn_register_sure;
    private TextView tv_tologin;
    /**
     * Counts down on btn_get_code; onClick starts it before the SMS request, and getVercode calls
     * onFinish on each failure path so the button can be used again at once.
     */
    private MyCountDownTimer downTimer;
    private HomeImageView btn_weixin;
    private HomeImageView btn_qq;
    /**
     * mobile, password and vercode are copied from the inputs at click time, and the request
     * methods read these fields rather than the views.
     */
    private String mobile;
    private String password;
    /**
     * Filled in at the end of initView, so it is null until then.
     */
    private Platform qq;
    private SDKReceiver mReceiver;
    /**
     * WeChat authorization code; SDKReceiver sets it just before calling getwxMeaage, which sends
     * it as the "code" parameter.
     */
    String code;
    private DialogLoad progressDialog;
    /**
     * Busy gate for the SMS, register, QQ and WeChat clicks: each sets it to true and returns
     * early if it is already true. It is cleared on any validation failure, in the request
     * callbacks, when a QQ result message arrives, and by SDKReceiver on an empty code or a
     * cancel.
     */
    private boolean operateLimitFlag = false;
    /**
     * True while the password is shown as plain text; the iv_see click flips it.
     */
    private boolean iscansee = false;
    /**
     * Third-party user id: the QQ platform user id, or the WeChat unionid returned by wx_code.
     */
    private String userkey;
    private String iconurl;
    private String nickname;
    private String vercode;
    /**
     * Built by appending the StringUtils.toInt result of the server's member_id to an empty
     * string, so it holds decimal digits rather than the raw server value.
     */
    private String member_id;
    private HomeImageView btn_login_phone;
    private ClearEditText et_img_ver_code;
    private ImageView iv_code;
    private String img_code;
    private TextView tv_change_code;
    /**
     * Text of the captcha image on screen, lowercased. It is set together with the bitmap in
     * initView and on tv_change_code. Inputs are compared with equalsIgnoreCase, so typing "AbC"
     * matches "abc".
     */
    private String realCode;
    private TextView tv_xieyi;
    private TextView tv_yinsi;
    private ImageView iv_clear;
    /**
     * Set to 1 by the QQ button and to 5 by the WeChat button; the handler acts on a QQ
     * authorization result only when it is 1.
     */
    private int loginfrom;
    private String wxopenid;
    /**
     * Random nonce sent as the WeChat SendAuth state. SDKReceiver compares it with the returned
     * state and then sets it to null, so the same reply is accepted only once.
     */
    private String wxState;

    /**
     * Built during construction on the main thread, so messages sent to it, including those from
     * the OneKeyShareCallback it is handed, run on the UI thread where the dialog may be touched.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // Any exception raised while handling a message goes to ExceptionUtil.handle instead
            // of escaping the callback.
            try {
                switch (msg.what) {
                    /*
                     * 用户资料
                     */
                    case Constant.MSG_SHARE_HANDLE:
                        Platform platform = (Platform) msg.obj;
                        // The busy flag is cleared for every share result, whatever arg1 holds, so
                        // the QQ button works again after a failure or a cancel.
                        operateLimitFlag = false;
                        switch (msg.arg1) {
                            // arg1 picks the outcome: 1 goes on to read the QQ profile, while 2
                            // and 3 only show the failure or cancel toast.
                            case 1:
                                // QQ results are acted on only when the QQ button started the flow
                                // (loginfrom 1) and the platform still reports a valid
                                // authorization.
                                if (loginfrom == 1) {
                                    if (qq.isAuthValid()) {
                                        userkey = qq.getDb().getUserId();
                                        iconurl = qq.getDb().getUserIcon();
                                        nickname = StringUtils.getSubString(qq.getDb().getUserName(), 8);
                                        // With a user id present the server login starts.
                                        // Otherwise the cached account is cleared in both places
                                        // and showUser is called again with a fresh callback, so
                                        // the next result message repeats this check.
                                        if (!StringUtils.isEmpty(userkey)) {
                                            LogUtils.i(TAG, "qZone返回信息：" + userkey + "," + iconurl + "," + nickname);
                                            qqLogin();
                                        } else {
                                            qq.removeAccount(true);
                                            qq.getDb().removeAccount();
                                            qq.setPlatformActionListener(new OneKeyShareCallback(handler));
                                            qq.showUser(null);
                                        }
                                    }
                                }
                                break;
                            case 2: {
                                ToastUtils.showShort(context, "授权失败");
                            }
                            break;
                            case 3: {
                                ToastUtils.showShort(context, "授权取消");
                            }
                            break;
                        }
                        break;
                    /*
                     * 进度条-开始
                     */
                    case Constant.MSG_SHOW_PROGRESS:
                        // Several requests send SHOW, and the chained third-party calls send it
                        // while it may already be up, so show() runs only when the dialog is
                        // hidden.
                        if (!progressDialog.isShowing())
                            progressDialog.show();
                        break;
                    /*
                     * 进度条-结束
                     */
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false lets Handler.handleMessage run as well; it is not overridden here,
            // so nothing more happens.
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.activity_registration;
    }

    @Override
    public void initData() {
        // Every view field, the receiver, the timer, the dialog and the QQ platform are assigned
        // in initView, so click handling depends on this having run first.
        initView();
    }

    @Override
    protected void load() {

    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        et_ver_code = (ClearEditText) findViewById(R.id.et_ver_code);
        btn_get_code = (TextView) findViewById(R.id.btn_get_code);
        et_password = (ClearEditText) findViewById(R.id.et_password);
        iv_see = (ImageView) findViewById(R.id.iv_see);
        btn_register_sure = (Button) findViewById(R.id.btn_register_sure);
        tv_tologin = (TextView) findViewById(R.id.tv_tologin);
        btn_weixin = (HomeImageView) findViewById(R.id.btn_login_weixin);
        btn_qq = (HomeImageView) findViewById(R.id.btn_login_qq);

        //手机
        btn_login_phone = (HomeImageView) findViewById(R.id.btn_login_phone);
        btn_login_phone.setOnClickListener(this);
        //图形验证码
        et_img_ver_code = (ClearEditText) findViewById(R.id.et_img_ver_code);
        //协议
        tv_xieyi = (TextView) findViewById(R.id.tv_use);
        tv_yinsi = (TextView) findViewById(R.id.tv_yinsi);
        // OR-ing in UNDERLINE_TEXT_FLAG underlines the two policy links and keeps the paint flags
        // already set.
        tv_xieyi.getPaint().setFlags(tv_xieyi.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_yinsi.getPaint().setFlags(tv_yinsi.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_yinsi.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
        //图形验证码
        iv_code = (ImageView) findViewById(R.id.iv_code);
        iv_code.setOnClickListener(this);
        // getCode is read right after createBitmap, the same pairing tv_change_code uses, so
        // realCode belongs to the image just shown.
        iv_code.setImageBitmap(IdentifyingCode.getInstance().createBitmap());
        realCode = IdentifyingCode.getInstance().getCode().toLowerCase();
        tv_change_code = (TextView) findViewById(R.id.tv_change_code);
        tv_change_code.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        btn_get_code.setOnClickListener(this);
        iv_see.setOnClickListener(this);
        btn_register_sure.setOnClickListener(this);
        tv_tologin.setOnClickListener(this);
        btn_weixin.setOnClickListener(this);
        btn_qq.setOnClickListener(this);

        // WeChat results arrive as a broadcast with this action. The receiver stays registered
        // until onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.melnotec.app.cunfeng.weixin.login");
        mReceiver = new SDKReceiver();
        registerReceiver(mReceiver, intentFilter);

        // 60000 ms is a 60-second countdown on btn_get_code, using the two button drawables and
        // the text colour passed here.
        downTimer = new MyCountDownTimer(btn_get_code, 60000, R.drawable.btn_get_vercode_shape1,
                R.drawable.btn_get_vercode_shape2, R.color.color_get_vercode);
        // Shown and hidden only through MSG_SHOW_PROGRESS and MSG_DISMISS_PROGRESS sent to the
        // handler.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        qq = ShareSDK.getPlatform(QQ.NAME);
    }

    /**
     * 获取验证码
     */
    private void getVercode() {
        // onClick has already started the countdown, so the offline branch ends it at once and
        // clears the busy flag.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            // type "1" is sent with the mobile number as sms_mobile.
            params.put("type", "1");
            params.put("sms_mobile", mobile);
            // The request is sent with OkGo's FIRST_CACHE_THEN_REQUEST cache mode and a cache time
            // of 5000 ms.
            OkGo.<Object>get("https://www.app-server.example/index.php/home/Connectsms/get_captcha_n")//
                    .params(params)//
                    .tag(TAG)//
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {

                        @Override
                        public void onSuccess(Response<Object> response) {
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            Map<String, Object> bodyMap = (Map<String, Object>) response.body();
                            if (null != bodyMap && !"".equals(bodyMap)) {
                                // On code 200 the countdown keeps running, so the user must wait
                                // out the 60 s before asking again. Any other code ends it early
                                // and shows the server's data text as the toast.
                                if (200 == StringUtils.toInt(bodyMap.get("code"))) {
                                    Map<String, Object> data = (Map<String, Object>) bodyMap.get("data");

                                } else {
                                    downTimer.onFinish();
                                    ToastUtils.showShort(context, bodyMap.get("data").toString());
                                }
                            } else {
                                // A null body ends the countdown without showing a message.
                                downTimer.onFinish();
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            // A failed request re-enables the button, hides the progress dialog
                            // and shows a generic server-busy toast.
                            super.onError(response);
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            downTimer.onFinish();
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            // The logged URL is built from the params, so it includes the mobile number.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.app-server.example/index.php/home/Connectsms/get_captcha_n"));
        } else {
            downTimer.onFinish();
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * 注册
     */
    private void goRegister() {
        // Reached only from the register click, after every input check has passed.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("phone", mobile);
            params.put("sms_captcha", vercode);
            params.put("member_password", password);
            OkGo.<Object>post("https://www.app-server.example/index.php/home/login/register_a")//
                    .params(params)//
                    .tag(TAG)//
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {

                        @Override
                        public void onSuccess(Response<Object> response) {
                            operateLimitFlag = false;
                            // The busy flag is cleared before parsing, so a server rejection lets
                            // the user correct the input and press register again.
                            Map<String, Object> bodyMap = (Map<String, Object>) response.body();
                            if (null != bodyMap && !"".equals(bodyMap)) {
                                if (200 == StringUtils.toInt(bodyMap.get("code"))) {
                                    Map<String, Object> data = (Map<String, Object>) bodyMap.get("data");
                                    member_id = StringUtils.toInt(data.get("member_id")) + "";
                                    LogUtils.i(TAG, "注册member_id：" + member_id);
                                    // On success the member id is stored in biz,
                                    // CompleteInfoActivity opens, and this screen finishes.
                                    if (!StringUtils.isEmpty(member_id)) {
                                        biz.setMember_id(member_id);
                                        enterPage(CompleteInfoActivity.class);
                                        finish();
                                    }
                                } else {
                                    ToastUtils.showShort(context, bodyMap.get("data").toString());
                                }
                            }
                            // Sent after the branches, so the dialog is dismissed on success, on a
                            // server error and on a null body alike.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            // 不记录带密码的请求参数
            LogUtils.i(TAG, "https://www.app-server.example/index.php/home/login/register_a");
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * qq 登录
     */
    private void qqLogin() {
        // First server step for QQ. On success the progress dialog stays up, because
        // getMemberMessage dismisses it at the end of the chain.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            // The QQ user id, nickname and icon read from the platform db in the handler are sent
            // as open_id, nickname and figureurl_qq_2.
            params.put("open_id", userkey);
            params.put("nickname", nickname);
            params.put("figureurl_qq_2", iconurl);
            OkGo.<Object>post("https://www.app-server.example/index.php/home/login/login_qq")
                    .params(params)
                    .tag(TAG)//
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {

                        @Override
                        public void onSuccess(Response<Object> response) {
                            operateLimitFlag = false;
                            Map<String, Object> bodyMap = (Map<String, Object>) response.body();
                            LogUtils.i(TAG, "qq登录：" + bodyMap);
                            if (null != bodyMap) {
                                if (200 == StringUtils.toInt(bodyMap.get("code"))) {
                                    Map<String, Object> data = (Map<String, Object>) bodyMap.get("data");
                                    member_id = StringUtils.toInt(data.get("member_id")) + "";
                                    if (!StringUtils.isEmpty(member_id)) {
                                        biz.setMember_id(member_id);
                                        // Continues the chain: getMemberMessage reads the member
                                        // id back from biz.
                                        getMemberMessage();
                                    }
                                } else {
                                    // A non-200 code ends the chain here, so the dialog is
                                    // dismissed and the server's data text is shown.
                                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                    ToastUtils.showShort(context, bodyMap.get("data").toString());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.app-server.example/index.php/home/login/login_qq"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * 微信个人信息获取
     */
    private void getwxMeaage() {
        // Exchanges the WeChat code for the user's profile through the server, then hands off to
        // wxLogin.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("code", code);
            OkGo.<Object>get("https://www.app-server.example/index.php/home/login/wx_code")
                    .params(params)
                    .tag(TAG)//
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {

                        @Override
                        public void onSuccess(Response<Object> response) {
                            operateLimitFlag = false;
                            Map<String, Object> bodyMap = (Map<String, Object>) response.body();
                            LogUtils.i(TAG, "微信信息：" + bodyMap);
                            if (null != bodyMap) {
                                if (200 == StringUtils.toInt(bodyMap.get("code"))) {
                                    Map<String, Object> data = (Map<String, Object>) bodyMap.get("data");
                                    // The unionid becomes userkey and the openid is kept
                                    // separately, because wxLogin sends both.
                                    userkey = StringUtils.toString(data.get("unionid"));
                                    wxopenid = StringUtils.toString(data.get("openid"));
                                    nickname = StringUtils.toString(data.get("nickname"));
                                    iconurl = StringUtils.toString(data.get("headimgurl"));
                                    // Without a unionid the chain stops quietly: the dialog is
                                    // dismissed and no toast is shown.
                                    if (StringUtils.isNotEmpty(userkey)) {
                                        wxLogin();
                                    } else {
                                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                    }
                                } else {
                                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                    ToastUtils.showShort(context, bodyMap.get("data").toString());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.app-server.example/index.php/home/login/wx_code"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * 微信登录
     */
    private void wxLogin() {
        // No SHOW message is sent here, because getwxMeaage already showed the dialog and left it
        // up on success.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            //微信登录传openid
            params.put("open_id", wxopenid);
            params.put("nickname", nickname);
            params.put("headimgurl", iconurl);
            // The unionid travels as member_wxunionid alongside the openid.
            params.put("member_wxunionid", userkey);
            OkGo.<Object>post("https://www.app-server.example/index.php/home/login/login_wx")
                    .params(params)
                    .tag(TAG)//
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {

                        @Override
                        public void onSuccess(Response<Object> response) {
                            operateLimitFlag = false;
                            Map<String, Object> bodyMap = (Map<String, Object>) response.body();
                            LogUtils.i(TAG, "微信登录：" + bodyMap);
                            if (null != bodyMap) {
                                if (200 == StringUtils.toInt(bodyMap.get("code"))) {
                                    Map<String, Object> data = (Map<String, Object>) bodyMap.get("data");
                                    member_id = StringUtils.toInt(data.get("member_id")) + "";
                                    if (!StringUtils.isEmpty(member_id)) {
                                        biz.setMember_id(member_id);
                                        // Same hand-off as the QQ path: member id saved in biz,
                                        // then member info fetched.
                                        getMemberMessage();
                                    }
                                } else {
                                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                    ToastUtils.showShort(context, bodyMap.get("data").toString());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.app-server.example/index.php/home/login/login_wx"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /*
    个人信息
     */
    private void getMemberMessage() {
        // Final step shared by the QQ and WeChat paths. It reads member_id from biz, where the
        // previous step saved it.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            OkGo.<Object>get("https://www.app-server.example/index.php/home/memberinformation/member_info")//
                    .params(params)//
                    .tag(TAG)//
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {

                        @Override
                        public void onSuccess(Response<Object> response) {
                            // Dismissed before parsing, since every outcome of this request ends
                            // the chain.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            Map<String, Object> bodyMap = (Map<String, Object>) response.body();
                            LogUtils.i(TAG, "个人信息：" + bodyMap);
                            if (null != bodyMap) {
                                if (200 == StringUtils.toInt(bodyMap.get("code"))) {
                                    Map<String, Object> data = (Map<String, Object>) bodyMap.get("data");
                                    String name = StringUtils.toString(data.get("member_name"));
                                    String avatar = StringUtils.toString(data.get("member_avatar"));
                                    String easeId = StringUtils.toString(data.get("hx_key"));
                                    String ease_psw = StringUtils.toString(data.get("hx_pwd"));
                                    // Each profile value is saved only when non-empty, so a blank
                                    // field from the server leaves the stored value unchanged.
                                    if(StringUtils.isNotEmpty(easeId)){
                                        biz.setMember_ease_id(easeId);
                                    }
                                    if(StringUtils.isNotEmpty(ease_psw)){
                                        biz.setMember_ease_psw(ease_psw);
                                    }
                                    if (StringUtils.isNotEmpty(name)) {
                                        biz.setMember_name(name);
                                    }
                                    if (StringUtils.isNotEmpty(avatar)) {
                                        biz.setMember_icon(avatar);
                                    }

                                    //环信登录
                                    loginEaseUser();

                                    // Subscribers elsewhere receive this MessageEvent with the
                                    // register-success string; then the screen closes.
                                    EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.register.success.event"));
                                    finish();
                                } else {
                                    ToastUtils.showShort(context, bodyMap.get("data").toString());
                                    // A server error, a null body or a failed request all end in
                                    // outLogin with a toast.
                                    outLogin();
                                }
                            } else {
                                ToastUtils.showShort(context, "该账号不存在或已被删除请重新注册！");
                                outLogin();
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "该账号不存在或已被删除请重新注册！");
                            outLogin();
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.app-server.example/index.php/home/memberinformation/member_info"));
        } else {
            // Offline, the dialog is dismissed but outLogin is not called, so the member id
            // already saved in biz stays.
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The SMS, register, WeChat and QQ branches share the
        // operateLimitFlag gate.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_get_code:
                if (operateLimitFlag) {
                    return;
                }
                operateLimitFlag = true;
                // Stored in fields because getVercode reads mobile when it builds its params.
                mobile = et_mobile.getText().toString();
                img_code = et_img_ver_code.getText().toString();
                // Checks run in order: empty number, phone format, empty captcha, captcha
                // mismatch. Each failure shows a toast and clears the busy flag.
                if (StringUtils.isEmpty(mobile)) {
                    ToastUtils.showShort(context, "请输入手机号");
                    operateLimitFlag = false;
                } else if (!StringUtils.isInputPhone(mobile)) {
                    ToastUtils.showShort(context, "您输入的手机号格式不正确");
                    operateLimitFlag = false;
                } else if (StringUtils.isEmpty(img_code)) {
                    ToastUtils.showShort(context, "请输入图形验证码");
                    operateLimitFlag = false;
                } else if (!realCode.equalsIgnoreCase(img_code)) {
                    ToastUtils.showShort(context, "图形验证码错误");
                    operateLimitFlag = false;
                } else {
                    // The countdown starts before the request; getVercode ends it if the request
                    // fails or the server refuses.
                    downTimer.start();
                    getVercode();

                }

                break;

            case R.id.btn_register_sure:
                if (operateLimitFlag) {
                    return;
                }
                operateLimitFlag = true;
                mobile = et_mobile.getText().toString();
                vercode = et_ver_code.getText().toString();
                password = et_password.getText().toString();
                // Checks run in order: number, format, SMS code, password, password format, then
                // length, then captcha. The first failure stops the chain and clears the flag.
                if (StringUtils.isEmpty(mobile)) {
                    ToastUtils.showShort(context, "请输入手机号");
                    operateLimitFlag = false;
                } else if (!StringUtils.isInputPhone(mobile)) {
                    ToastUtils.showShort(context, "您输入的手机号格式不正确");
                    operateLimitFlag = false;
                } else if (StringUtils.isEmpty(vercode)) {
                    ToastUtils.showShort(context, "请输入验证码");
                    operateLimitFlag = false;
                } else if (StringUtils.isEmpty(password)) {
                    ToastUtils.showShort(context, "请输入密码");
                    operateLimitFlag = false;
                } else if (!StringUtils.isInputPassword(password)) {
                    ToastUtils.showShort(context, "您输入的密码格式不正确");
                    operateLimitFlag = false;
                } else {
                    // Length is checked after isInputPassword. For example, 5 or 17 characters are
                    // rejected, while 6 and 16 pass.
                    if(password.length()<6 || password.length()>16){
                        ToastUtils.showShort(context, "请输入6到16位密码");
                        operateLimitFlag = false;
                    }else {
                        if (StringUtils.isEmpty(vercode)) {
                            ToastUtils.showShort(context, "请输入验证码");
                            operateLimitFlag = false;
                        } else if (StringUtils.isEmpty(et_img_ver_code.getText().toString())) {
                            ToastUtils.showShort(context, "请输入图形验证码");
                            operateLimitFlag = false;
                        } else if (!realCode.equalsIgnoreCase(et_img_ver_code.getText().toString())) {
                            ToastUtils.showShort(context, "图形验证码错误");
                            operateLimitFlag = false;
                        } else {
                            goRegister();
                        }
                    }
                }
                break;
            case R.id.btn_phone_login:
                enterPage(LoginActivity1.class);
                finish();
                break;
            // Leaves for LoginActivity1 and finishes this screen, as btn_login_phone and
            // btn_phone_login also do.
            case R.id.tv_tologin:
                enterPage(LoginActivity1.class);
                finish();
                break;
            case R.id.iv_see:
                // TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD masks the input;
                // TYPE_CLASS_TEXT alone shows it. The icon changes with the state, and the
                // keyboard is hidden first.
                if (iscansee) {
                    iscansee = false;
                    hiddenKeyBoard();
                    iv_see.setImageResource(R.drawable.icon_browser1);
                    et_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                } else {
                    iscansee = true;
                    hiddenKeyBoard();
                    iv_see.setImageResource(R.drawable.icon_browser2);
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                break;
            case R.id.btn_login_weixin:
                if (operateLimitFlag) {
                    return;
                }
                operateLimitFlag = true;
                //微信登录
                loginfrom = 5;
                //判断是否有微信
                boolean wx_status = false;
                // WeChat counts as usable only when it is installed and its supported API level is
                // at least PAY_SUPPORTED_SDK_INT.
                if (MyApplication.api.isWXAppInstalled()) {
                    if (MyApplication.api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                        wx_status = true;
                    }
                }
                if (wx_status) {
                    //有微信的情况
                    SendAuth.Req req = new SendAuth.Req();
                    // Requests profile scope. The state is a random 64-bit value in hex; for
                    // example nextLong 255 gives "ff", and a negative value gives 16 hex digits.
                    req.scope = "snsapi_userinfo";
                    wxState = Long.toHexString(new SecureRandom().nextLong());
                    req.state = wxState;
                    // The busy flag stays true after sendReq; SDKReceiver or a cancel broadcast
                    // clears it.
                    MyApplication.api.sendReq(req);
                } else {
                    // Without a usable WeChat, a dialog explains this and the flag is cleared
                    // straight away.
                    createAlertDialog();
                    operateLimitFlag = false;
                }
                break;
            case R.id.btn_login_qq:
                if (operateLimitFlag) {
                    return;
                }
                operateLimitFlag = true;
                loginfrom = 1;
                // removeAccount(true) drops the earlier authorization so showUser asks again. A
                // new callback bound to the handler is attached each time.
                qq.removeAccount(true);
                qq.setPlatformActionListener(new OneKeyShareCallback(handler));
                qq.showUser(null);
                break;
            //手机号登录
            case R.id.btn_login_phone:
                enterPage(LoginActivity1.class);
                finish();
                break;
            //清除
            case R.id.iv_clear:
                et_mobile.setText("");
                break;
            //换一张图形验证码
            case R.id.tv_change_code:
                // A new image and code replace the old ones together, so any captcha already typed
                // stops matching.
                iv_code.setImageBitmap(IdentifyingCode.getInstance().createBitmap());
                realCode = IdentifyingCode.getInstance().getCode().toLowerCase();
                break;
            //协议
            case R.id.tv_use:
                Bundle bundle1 = new Bundle();
                // "cunfeng.is.share" set to false is passed to the browser page with the agreement
                // URL.
                bundle1.putBoolean("cunfeng.is.share", false);
                enterBrowserPage(bundle1, "https://www.app-server.example/index.php/home/article/agreement");
                break;
            //隐私政策
            case R.id.tv_yinsi:
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("cunfeng.is.share", false);
                enterBrowserPage(bundle2, "https://www.policy-site.example/index.php/home/dynamic/privacy_policy");
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending handler messages are dropped so none runs after destroy. The receiver is
        // unregistered only if initView created it, and OkGo requests tagged TAG are cancelled.
        handler.removeCallbacksAndMessages(null);
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        OkGo.getInstance().cancelTag(TAG);
    }

    //未安装微信弹框
    private void createAlertDialog() {
        // setContentView runs after show(), replacing the dialog's default content with the
        // dg_no_weixin layout and its cancel button.
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.dg_no_weixin);
        Button btn_exit_cancel = (Button) window.findViewById(R.id.btn_exit_cancel);
        btn_exit_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * 微信监听
     */
    public class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // SDKReceiver is an inner class, so it updates this activity's fields directly.
            // Broadcasts without the "initValues" bundle are ignored.
            Bundle extras = intent.getBundleExtra("initValues");
            if (extras != null) {
                String state = extras.getString("state");
                // Only a reply carrying this screen's nonce is accepted. Clearing wxState
                // afterwards means a repeated broadcast falls through to the cancel check.
                if (wxState != null && wxState.equals(state)) {
                    wxState = null;
                    //微信登录
                    code = extras.getString("code");
                    // An empty code ends the flow without a request, only releasing the busy flag.
                    if (StringUtils.isNotEmpty(code)) {
                        LogUtils.i(TAG, "微信获取的code：" + code);
                        getwxMeaage();
                    } else {
                        operateLimitFlag = false;
                    }
                } else if ("-2".equals(extras.getString("code"))) {
                    // A cancel comes from WXEntryActivity without the state.
                    operateLimitFlag = false;
                }
            }
        }
    }
}

/*
 * Runs the login screen: password login plus QQ, Weibo and WeChat sign-in, each ending in one
 * shared profile fetch. For password login, onClick validates the form and goLogin posts the
 * credentials. QQ and Weibo go through ShareSDK, whose callback posts MSG_SHARE_HANDLE to the
 * handler; the handler reads the platform account and calls qqLogin or sinaLogin. WeChat sends an
 * auth request and waits for a broadcast, which SDKReceiver checks before getwxMeaage and then
 * wxLogin run. Each login response with code 200 stores member_id and calls getMemberMessage,
 * which saves the profile, posts a success event and finishes the activity; operateLimitFlag and a
 * common request tag are shared across all paths.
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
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

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */

public class LoginActivity1 extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LoginActivity1";
    private ImageView btn_back;
    private Button btn_forget, btn_login, btn_register;
    private EditText et_mobile;
    private ClearEditText et_password;
    /**
     * Form values are copied from the inputs when the login button is pressed, and goLogin sends
     * these copies rather than the live field text; member_id holds the id from the latest login
     * response as decimal text.
     */
    private String mobile, password, member_id;
    private HomeImageView btn_code_login, btn_weixin, btn_qq, btn_login_weibo;
    private ImageView iv_clear;
    private DialogLoad progressDialog;
    private SDKReceiver mReceiver;
    /**
     * Set to true when a login action starts and cleared when it ends in a toast, an error or a
     * callback. onClick returns early while it is true, so a second tap cannot start a parallel
     * login. It is also cleared in the handler whenever a ShareSDK result arrives.
     */
    private boolean operateLimitFlag = false;
    /**
     * ShareSDK platform objects are fetched once in initView and reused for every QQ or Weibo
     * attempt and for reading the authorized account afterward.
     */
    private Platform qq, sina;
    /**
     * Records which third-party flow started: 1 for QQ, 2 for Weibo, 5 for WeChat. The handler
     * compares it so that a ShareSDK result is only read from the platform the user tapped.
     */
    private int loginfrom;
    /**
     * Third-party account data shared between callbacks: userkey is the QQ or Weibo user id, or
     * the WeChat unionid, and the other three are sent along in the login requests.
     */
    private String userkey, iconurl, nickname, wxopenid;
    private int identity;
    /**
     * WeChat authorization code taken from the broadcast, which getwxMeaage sends to the code
     * exchange request.
     */
    String code;
    /**
     * Random state sent with the pending WeChat request. SDKReceiver only accepts a broadcast
     * whose state equals it, then sets it to null so the same state cannot be accepted twice.
     */
    private String wxAuthState;
    /**
     * Random source for the WeChat state value, created once per activity instance.
     */
    private final SecureRandom stateRandom = new SecureRandom();
    private TextView tv_xieyi, tv_yinsi;


    /**
     * Nothing is loaded here; all setup happens in initData through initView.
     */
    @Override
    protected void load() {
    }

    @Override
    public void initData() {
        initView();

    }

    /**
     * Binds the views, routes their clicks to onClick, and registers both the EventBus subscriber
     * and the WeChat broadcast receiver; onDestroy undoes both registrations. The isRegistered
     * check matters because EventBus throws when the same subscriber is registered twice.
     */
    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        et_password = (ClearEditText) findViewById(R.id.et_password);
        btn_forget = (Button) findViewById(R.id.btn_forget);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_code_login = (HomeImageView) findViewById(R.id.btn_code_login);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_weixin = (HomeImageView) findViewById(R.id.btn_login_weixin);
        btn_qq = (HomeImageView) findViewById(R.id.btn_login_qq);
        btn_login_weibo = (HomeImageView) findViewById(R.id.btn_login_weibo);
        tv_xieyi = (TextView) findViewById(R.id.tv_use);
        tv_yinsi = (TextView) findViewById(R.id.tv_yinsi);
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint's existing flags while adding an underline
        // to the agreement and privacy links.
        tv_xieyi.getPaint().setFlags(tv_xieyi.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_yinsi.getPaint().setFlags(tv_yinsi.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_yinsi.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);

        btn_back.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        btn_forget.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_code_login.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
        btn_weixin.setOnClickListener(this);
        btn_qq.setOnClickListener(this);
        btn_login_weibo.setOnClickListener(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 动态注册微信登录广播接收器
        IntentFilter filter = new IntentFilter();
        // This action must match the one the WeChat result broadcast is sent with. Otherwise
        // SDKReceiver never runs, and the WeChat login stays waiting with operateLimitFlag still
        // set.
        filter.addAction("cn.melnotec.app.cunfeng.weixin.login");
        mReceiver = new SDKReceiver();
        registerReceiver(mReceiver, filter);
        // One progress dialog is reused for all requests, and it is only shown or dismissed
        // through handler messages.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        qq = ShareSDK.getPlatform(QQ.NAME);
        sina = ShareSDK.getPlatform(SinaWeibo.NAME);
    }

    /**
     * 登录
     */
    private void goLogin() {
        // Without a network the flag is released and a toast is shown. Otherwise the progress
        // dialog goes up and the phone number and password are posted.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<String, String>();
            params.put("member_name", mobile);
            params.put("member_password", password);
            // The tag lets onDestroy cancel this request. cacheTime is 5000 ms, so a cache entry
            // for this request expires after 5 seconds.
            OkGo.<Object>post("https://www.app-backend.example/index.php/home/login/login_a")
                    .params(params)
                    .tag("LoginActivity1")
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            // On success the dialog is dismissed right away. The third-party paths
                            // instead leave it up until getMemberMessage answers.
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);//关闭进度条
                            Map<String, Object> datamap = (Map<String, Object>) response.body();
                            if (datamap != null && !"".equals(datamap)) {
                                // A code of 200 means success; any other code shows the server's
                                // data field as the error text.
                                if (StringUtils.toInt(datamap.get("code")) == 200) {
                                    Map<String, Object> data = (Map<String, Object>) datamap.get("data");
                                    // The id is rebuilt from its integer value, so a member_id of
                                    // 42 in the response becomes the string "42" before it is
                                    // stored and read back by getMemberMessage.
                                    member_id = "" + StringUtils.toInt(data.get("member_id"));
                                    LogUtils.i(TAG, "登录member_id：" + member_id);
                                    // The account type from this response is stored now and is
                                    // later overwritten by the type that getMemberMessage returns.
                                    identity = StringUtils.toInt(data.get("type"));
                                    LogUtils.e("identity", identity + "");
                                    biz.setIndentity(identity);
                                    if (!StringUtils.isEmpty(member_id)) {
                                        biz.setMember_id(member_id);
                                        getMemberMessage();
                                    }
                                } else {
                                    ToastUtils.showShort(context, datamap.get("data").toString());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);//关闭进度条
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            // 日志中不输出密码
            Map<String, String> logParams = new HashMap<String, String>(params);
            logParams.remove("member_password");
            LogUtils.i(TAG, StringUtils.getRequstUrl(logParams, "https://www.app-backend.example/index.php/home/login/login_a"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * qq登录
     */
    private void qqLogin() {
        // Sends the QQ user id, the shortened nickname and the avatar URL that the handler
        // captured; on success the backend answers with a member_id.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<String, String>();
            params.put("open_id", userkey);
            params.put("nickname", nickname);
            params.put("figureurl_qq_2", iconurl);
            OkGo.<Object>post("https://www.app-backend.example/index.php/home/login/login_qq")
                    .params(params)
                    .tag("LoginActivity1")
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            // The dialog stays up on success because getMemberMessage dismisses it
                            // when the profile arrives; only the failure branches dismiss it here.
                            operateLimitFlag = false;
                            Map<String, Object> datamap = (Map<String, Object>) response.body();
                            LogUtils.i(TAG, "qq登录：" + datamap);
                            if (datamap != null) {
                                if (StringUtils.toInt(datamap.get("code")) == 200) {//登录成功
                                    Map<String, Object> data = (Map<String, Object>) datamap.get("data");
                                    member_id = "" + StringUtils.toInt(data.get("member_id"));
                                    if (!StringUtils.isEmpty(member_id)) {
                                        biz.setMember_id(member_id);
                                        getMemberMessage();
                                    }
                                } else {
                                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                    ToastUtils.showShort(context, datamap.get("data").toString());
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
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.app-backend.example/index.php/home/login/login_qq"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * 微信回调获取unionid
     */
    private void getwxMeaage() {
        // First half of the WeChat flow. It exchanges the authorization code from SDKReceiver for
        // unionid, openid, nickname and avatar, then hands them to wxLogin.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<String, String>();
            params.put("code", code);
            OkGo.<Object>get("https://www.app-backend.example/index.php/home/login/wx_code")
                    .params(params)
                    .tag("LoginActivity1")
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            operateLimitFlag = false;
                            Map<String, Object> datamap = (Map<String, Object>) response.body();
                            LogUtils.i(TAG, "微信信息：" + datamap);
                            if (datamap != null) {
                                if (StringUtils.toInt(datamap.get("code")) == 200) {
                                    Map<String, Object> data = (Map<String, Object>) datamap.get("data");
                                    userkey = StringUtils.toString(data.get("unionid"));//unionid
                                    wxopenid = StringUtils.toString(data.get("openid"));//openid
                                    nickname = StringUtils.toString(data.get("nickname"));//昵称
                                    iconurl = StringUtils.toString(data.get("headimgurl"));//头像
                                    // Without a unionid there is nothing to log in with, so the
                                    // chain stops here and only the dialog is dismissed.
                                    if (StringUtils.isNotEmpty(userkey)) {
                                        wxLogin();
                                    } else {
                                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                    }
                                } else {
                                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                    ToastUtils.showShort(context, datamap.get("data").toString());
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
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.app-backend.example/index.php/home/login/wx_code"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * 微信登录 自动注册
     */
    private void wxLogin() {
        // Second half of the WeChat flow, reached only from getwxMeaage with a non-empty unionid.
        // It posts openid and unionid together and does not show the dialog again, since
        // getwxMeaage already put it up.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("open_id", wxopenid);
            params.put("nickname", nickname);
            params.put("headimgurl", iconurl);
            params.put("member_wxunionid", userkey);
            OkGo.<Object>post("https://www.app-backend.example/index.php/home/login/login_wx")
                    .params(params)
                    .tag("LoginActivity1")
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            operateLimitFlag = false;
                            Map<String, Object> datamap = (Map<String, Object>) response.body();
                            LogUtils.i(TAG, "微信登录：" + datamap);
                            if (datamap != null) {
                                if (StringUtils.toInt(datamap.get("code")) == 200) {//登录成功
                                    Map<String, Object> data = (Map<String, Object>) datamap.get("data");
                                    member_id = "" + StringUtils.toInt(data.get("member_id"));
                                    if (!StringUtils.isEmpty(member_id)) {
                                        biz.setMember_id(member_id);
                                        getMemberMessage();
                                    }

                                } else {
                                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                    ToastUtils.showShort(context, datamap.get("data").toString());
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
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.app-backend.example/index.php/home/login/login_wx"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * 获取个人信息关联环信
     */
    private void getMemberMessage() {
        // Common final step of every login. It reads the profile for the id last passed to
        // biz.setMember_id, so that call must come first.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("member_id", biz.getMember_id());
            OkGo.<Object>get("https://www.app-backend.example/index.php/home/memberinformation/member_info")
                    .params(params)
                    .tag("LoginActivity1")
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            // Dismissing first leaves the dialog closed for every outcome below,
                            // whether success or failure.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            Map<String, Object> datamap = (Map<String, Object>) response.body();
                            if (datamap != null) {
                                if (StringUtils.toInt(datamap.get("code")) == 200) {
                                    Map<String, Object> data = (Map<String, Object>) datamap.get("data");
                                    String member_name = StringUtils.toString(data.get("member_name"));//name
                                    String member_icon = StringUtils.toString(data.get("member_avatar"));//icon
                                    String member_hx_id = StringUtils.toString(data.get("hx_key"));//环信id
                                    String member_hx_pwd = StringUtils.toString(data.get("hx_pwd"));//环信密码
                                    String member_store_id = StringUtils.toString(data.get("store_id"));//商家店铺id
                                    String member_serve_id = StringUtils.toString(data.get("info_id"));//服务商id
                                    int type = StringUtils.toInt(data.get("type"));//身份

                                    // Each string field is only written when non-empty, so an
                                    // empty value keeps whatever was stored before; the type, by
                                    // contrast, is always written.
                                    if (StringUtils.isNotEmpty(member_serve_id)) {
                                        biz.setInfo_id(member_serve_id);
                                    }
                                    if (StringUtils.isNotEmpty(member_store_id)) {
                                        biz.setStore_id(member_store_id);
                                    }
                                    if (StringUtils.isNotEmpty(member_hx_id)) {
                                        biz.setMember_ease_id(member_hx_id);
                                    }
                                    if (StringUtils.isNotEmpty(member_hx_pwd)) {
                                        biz.setMember_ease_psw(member_hx_pwd);
                                    }
                                    if (StringUtils.isNotEmpty(member_name)) {
                                        biz.setMember_name(member_name);
                                    }
                                    if (StringUtils.isNotEmpty(member_icon)) {
                                        biz.setMember_icon(member_icon);
                                    }
                                    biz.setIndentity(type);
                                    // The profile is saved before loginEaseUser and before the
                                    // success event is posted, so anything reacting to the event
                                    // can read the new values; finish comes last.
                                    loginEaseUser();
                                    EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.login1.success.event"));
                                    LoginActivity1.this.finish();
                                } else {
                                    ToastUtils.showShort(context, datamap.get("data").toString());
                                    // A non-200 code, a null body and a request error all end the
                                    // same way: a toast followed by outLogin.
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
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.app-backend.example/index.php/home/memberinformation/member_info"));
        } else {
            // There is no flag to reset here because the login response before this call has
            // already cleared operateLimitFlag; only the dialog is closed.
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_login1;
    }

    @Override
    public void onClick(View v) {
        // Routes every clickable view. Each login button first checks operateLimitFlag and then
        // sets it, so only one login can be in flight.
        switch (v.getId()) {
            case R.id.btn_back:
                LoginActivity1.this.finish();
                break;
            case R.id.btn_forget:
                enterPage(ForgetPasswordActivity.class);
                break;
            case R.id.btn_register:
                enterPage(RegisterActivity.class);
                LoginActivity1.this.finish();
                break;
            case R.id.btn_login_weibo://微博登录
                if (operateLimitFlag)
                    return;
                operateLimitFlag = true;
                loginfrom = 2;
                // Removing the stored account forces a fresh authorization each time.
                // showUser(null) then starts it, and OneKeyShareCallback delivers the result to
                // the handler.
                sina.removeAccount(true);
                sina.setPlatformActionListener(new OneKeyShareCallback(handler));
                sina.SSOSetting(false);
                sina.showUser(null);
                break;
            case R.id.btn_login_weixin:
                if (operateLimitFlag)
                    return;
                operateLimitFlag = true;
                loginfrom = 5;
                // WeChat must be installed and report an API level of at least
                // PAY_SUPPORTED_SDK_INT. Otherwise a notice dialog appears and the flag is
                // released at once, because no broadcast will follow.
                boolean isWXAppInstalledAndSupported = MyApplication.api.isWXAppInstalled() && MyApplication.api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
                if (isWXAppInstalledAndSupported) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // 130 random bits printed in base 32 give at most 26 characters, since each
                    // base-32 digit carries 5 bits (130 / 5 = 26); fewer appear when the leading
                    // bits are zero.
                    wxAuthState = new BigInteger(130, stateRandom).toString(32);
                    req.state = wxAuthState;
                    MyApplication.api.sendReq(req);
                } else {
                    createAlertDialog();
                    operateLimitFlag = false;
                }
                break;
            case R.id.btn_login_qq://qq登录
                if (operateLimitFlag)
                    return;
                operateLimitFlag = true;
                loginfrom = 1;
                // As with Weibo, the old QQ account is cleared so the user must authorize again,
                // and the result reaches the handler as MSG_SHARE_HANDLE.
                qq.removeAccount(true);
                qq.setPlatformActionListener(new OneKeyShareCallback(handler));
                qq.showUser(null);
                break;
            case R.id.btn_login:
                if (operateLimitFlag)
                    return;
                operateLimitFlag = true;
                // The checks run in this order, and each failure releases the flag and returns:
                // empty phone, phone format, empty password, password format, then length.
                mobile = et_mobile.getText().toString();
                password = et_password.getText().toString();
                mobile = et_mobile.getText().toString();
                if (StringUtils.isEmpty(mobile)) {
                    ToastUtils.showShort(context, "请输入手机号");
                    operateLimitFlag = false;
                    return;
                }
                if (!StringUtils.isInputPhone(mobile)) {
                    ToastUtils.showShort(context, "您输入的手机号格式不正确");
                    operateLimitFlag = false;
                    return;
                }
                if (StringUtils.isEmpty(password)) {
                    ToastUtils.showShort(context, "请输入密码");
                    operateLimitFlag = false;
                    return;
                }
                if (!StringUtils.isInputPassword(password)) {
                    ToastUtils.showShort(context, "您输入的密码格式不正确");
                    operateLimitFlag = false;
                    return;
                }
                // Length must be 6 to 16 characters inclusive: a 5-character password is rejected,
                // while a 6-character one goes on to goLogin.
                if (password.length() < 6 || password.length() > 16) {
                    ToastUtils.showShort(context, "请输入6到16位密码");
                    operateLimitFlag = false;
                    return;
                } else {
                    goLogin();
                }
                break;
            case R.id.btn_code_login://验证码登录
                // Switching to code login finishes this screen, so the two login screens do not
                // stack.
                enterPage(LoginActivity.class);
                finish();
                break;
            case R.id.iv_clear:
                et_mobile.setText("");
                break;
            case R.id.tv_use://用户协议
                // Both links call enterBrowserPage with cunfeng.is.share set to false.
                Bundle bundle = new Bundle();
                bundle.putBoolean("cunfeng.is.share", false);
                enterBrowserPage(bundle, "https://www.app-backend.example/index.php/home/article/agreement");
                break;
            case R.id.tv_yinsi://隐私政策
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("cunfeng.is.share", false);
                enterBrowserPage(bundle1, "https://www.app-portal.example/index.php/home/dynamic/privacy_policy");
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops pending requests from calling back into a destroyed activity.
        // Clearing the handler drops queued progress or share messages.
        OkGo.getInstance().cancelTag("LoginActivity1");
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//注销EventBus
        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if ("cn.melnotec.app.cunfeng.register.success.event".equals(messageEvent.getMessage()) || "cn.melnotec.app.cunfeng.fortget.third.login.success.event".equals(messageEvent.getMessage())) {
            LoginActivity1.this.finish();
        }
    }

    /**
     * wb登录 自动注册
     */
    private void sinaLogin() {
        // Mirrors qqLogin using the Weibo user id; the avatar goes under the same figureurl_qq_2
        // key that QQ uses.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<String, String>();
            params.put("open_id", userkey);
            params.put("nickname", nickname);
            params.put("figureurl_qq_2", iconurl);
            OkGo.<Object>post("https://www.app-backend.example/index.php/home/login/login_sina")
                    .params(params)
                    .tag("LoginActivity1")
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            operateLimitFlag = false;
                            Map<String, Object> datamap = (Map<String, Object>) response.body();
                            LogUtils.i(TAG, "sina登录：" + datamap);
                            if (datamap != null) {
                                if (StringUtils.toInt(datamap.get("code")) == 200) {//登录成功
                                    Map<String, Object> data = (Map<String, Object>) datamap.get("data");
                                    member_id = "" + StringUtils.toInt(data.get("member_id"));
                                    if (!StringUtils.isEmpty(member_id)) {
                                        biz.setMember_id(member_id);
                                        getMemberMessage();
                                    }
                                } else {
                                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                    ToastUtils.showShort(context, datamap.get("data").toString());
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
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.app-backend.example/index.php/home/login/login_qq"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * 微信提示dialog
     */
    private void createAlertDialog() {
        // show() runs before setContentView because AlertDialog installs its own layout when it is
        // first shown, and that would replace a view set earlier.
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dg_no_weixin);
        Button btnexit = (Button) window.findViewById(R.id.btn_exit_cancel);
        btnexit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Runs on the thread that created the activity and handles UI work from network callbacks and
     * ShareSDK: showing or dismissing progress, and the share result that continues QQ and Weibo
     * login. Exceptions go to ExceptionUtil.handle, and returning false lets the Handler also run
     * its own handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing check keeps repeated show messages from calling show again
                        // while the dialog is already visible.
                        if (!progressDialog.isShowing())
                            progressDialog.show();
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                    case Constant.MSG_SHARE_HANDLE:
                        Platform plat = (Platform) msg.obj;
                        int action = msg.arg1;
                        // The flag is released as soon as any ShareSDK result arrives, before any
                        // backend request; qqLogin and sinaLogin release it again when they
                        // finish.
                        operateLimitFlag = false;
                        switch (action) {
                            case 1:  // 成功

                                // Both loginfrom and isAuthValid must match, so a result is only
                                // read from the platform that was tapped and actually authorized.
                                if (loginfrom == 1 && qq.isAuthValid()) {//qq登录
                                    userkey = qq.getDb().getUserId();
                                    iconurl = qq.getDb().getUserIcon();
                                    nickname = qq.getDb().getUserName();
                                    // The nickname is cut by StringUtils.getSubString with a limit
                                    // of 8 before it is sent.
                                    nickname = StringUtils.getSubString(nickname, 8);
                                    if (!StringUtils.isEmpty(userkey)) {
                                        LogUtils.i(TAG, "qZone返回信息：" + userkey + "," + iconurl + "," + nickname);
                                        qqLogin();
                                    } else {
                                        // An empty user id means authorization returned no
                                        // account. The local account is cleared and authorization
                                        // starts again, which leads to another MSG_SHARE_HANDLE.
                                        qq.removeAccount(true);
                                        qq.getDb().removeAccount();
                                        qq.setPlatformActionListener(new OneKeyShareCallback(handler));
                                        qq.showUser(null);
                                    }
                                }
                                if (loginfrom == 2 && sina.isAuthValid()) {//微博登录
                                    // The same platform record is also logged whole below, next to
                                    // the three fields read from it.
                                    PlatformDb platformDb=sina.getDb();
                                    userkey = sina.getDb().getUserId();
                                    iconurl = sina.getDb().getUserIcon();
                                    nickname = sina.getDb().getUserName();
                                    nickname = StringUtils.getSubString(nickname, 8);
                                    if (!StringUtils.isEmpty(userkey)) {
                                        LogUtils.i(TAG, "sina返回信息：" + userkey + "," + iconurl + "," + nickname);
                                        LogUtils.i(TAG, "sina返回信息：" + platformDb.toString());
                                        sinaLogin();
                                    } else {
                                        sina.removeAccount(true);
                                        sina.getDb().removeAccount();
                                        sina.setPlatformActionListener(new OneKeyShareCallback(handler));
                                        sina.showUser(null);
                                    }
                                }

                                break;
                            case 2: // 失败
                                ToastUtils.showShort(context, "授权失败");
                                break;
                            case 3:
                                ToastUtils.showShort(context, "授权取消");
                                break;
                        }

                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    /**
     * Receives the WeChat result broadcast registered in initView. A bundle whose state matches
     * starts the code exchange, while a non-matching state is ignored unless it carries a cancel
     * code.
     */
    public class SDKReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getBundleExtra("initValues");
            if (bundle != null && wxAuthState != null && wxAuthState.equals(bundle.getString("state"))) {
                // Clearing the state first means a repeated broadcast with the same values fails
                // the check above and cannot start a second exchange.
                wxAuthState = null;
                code = bundle.getString("code");
                // An empty code releases the flag instead of calling getwxMeaage, so the WeChat
                // button works again.
                if (StringUtils.isNotEmpty(code)) {
                    LogUtils.i(TAG, "微信获取的code：" + code);
                    getwxMeaage();
                } else {
                    operateLimitFlag = false;
                }
            } else if (bundle != null && "-2".equals(bundle.getString("code"))) {
                // A cancel comes from WXEntryActivity without the state.
                operateLimitFlag = false;
            }
        }
    }

}

/*
 * Drives a login screen that signs a user in with a phone number and SMS code, or through QQ, Sina
 * Weibo or WeChat authorization, and then loads the member's profile. Taps arrive in onClick,
 * which checks input and starts one of four things: an SMS request, a direct login post, a
 * ShareSDK authorization whose result returns as a message to handler, or a WeChat auth request
 * whose code returns through SDKReceiver. Every login route ends by storing member_id in biz and
 * calling getMemberMessage, which copies profile fields into biz, posts a success event and closes
 * the screen. The operateLimitFlag field is shared by all routes to block repeat taps while a
 * request is pending, and the show and dismiss messages on handler drive one shared progress
 * dialog.
 */
package cn.melnotec.app.cunfeng.loginregistration;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import cn.melnotec.app.cunfeng.utils.IdentifyingCode;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.MyCountDownTimer;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.OneKeyShareCallback;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.ClearEditText;
import cn.melnotec.app.cunfeng.views.CustomPopwindow;
import cn.melnotec.app.cunfeng.views.DialogLoad;
import cn.melnotec.app.cunfeng.views.HomeImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */

@SuppressLint("CheckResult")
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Also used as the OkGo request tag, so cancelTag(TAG) in onDestroy cancels every OkGo call
     * started from this screen.
     */
    private static final String TAG = "LoginActivity";

    /**
     * Member type read from the "type" field of a phone or WeChat login response and pushed to
     * biz; getMemberMessage later replaces it in biz with the profile's own type.
     */
    private int identity;
    private LinearLayout ll_user_agreement;
    private HomeImageView btn_phone_login,btn_weixin,btn_qq,btn_login_weibo;
    private ImageView btn_back;
    private EditText et_mobile;
    private ImageView iv_code;
    private ClearEditText et_img_ver_code,et_ver_code;
    private TextView btn_get_code;
    private TextView tv_change_code;
    private Button btn_login,btn_register;
    private ImageView iv_clear;
    private TextView tv_xieyi;
    private TextView tv_yinsi;
    /**
     * WeChat authorization code, set by SDKReceiver and sent by getwxMeaage as the "code"
     * parameter.
     */
    String code;
    private String vercode;
    private String mobile;
    private String img_code;
    /**
     * Lowercased text of the image captcha currently shown. It is compared with equalsIgnoreCase,
     * so a picture read as "aB3k" is stored as "ab3k" and input "AB3K" still matches.
     */
    private String realCode;
    private String member_id;
    private String cookies;

    /**
     * 60000 ms countdown bound to btn_get_code. It is started before the SMS request, and each
     * failure path calls its onFinish directly instead of waiting out the full minute.
     */
    private MyCountDownTimer downTimer;
    /**
     * Re-entry guard shared by the SMS, phone, QQ, Sina and WeChat routes: a tap that finds it
     * true returns at once, the route sets it true, and each failure or completion path sets it
     * back to false.
     */
    private boolean operateLimitFlag = false;
    private DialogLoad progressDialog;

    /**
     * ShareSDK platforms fetched once in initView; clicks reuse them and the handler's success
     * branch reads their stored session data.
     */
    private Platform qq, sina;
    /**
     * Third-party identity for the server: the QQ or Sina user id, sent as open_id, or the WeChat
     * unionid, sent as member_wxunionid.
     */
    private String userkey;
    private String iconurl;
    private String nickname;
    /**
     * WeChat openid, sent by wxLogin as open_id while userkey carries the unionid.
     */
    private String wxopenid;
    private CustomPopwindow customPopwindow;
    /**
     * Which platform started authorization: 1 for QQ, 2 for Sina, 5 for WeChat. The handler's
     * success branch picks the platform to read by checking 1 and 2.
     */
    private int loginfrom;

    private SDKReceiver mReceiver;
    /**
     * Random UUID created for each WeChat request. SDKReceiver accepts only a broadcast carrying
     * the same state and then clears it, so a second broadcast with that state is ignored.
     */
    private String wxState;

    /**
     * initView attaches listeners to wechart_log and phone_log, so these bound views must be set
     * before initData runs.
     */
    @BindView(R.id.layout_small)
    RelativeLayout layout_small;
    @BindView(R.id.layout_big)
    LinearLayout layout_big;
    @BindView(R.id.tv_upper)
    CheckBox tv_upper;
    @BindView(R.id.phone_log)
    ImageView phone_log;
    @BindView(R.id.wechart_log)
    ImageView wechart_log;

    // 创建接收消息的Handler
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any exception thrown while handling a message, for example from reading a platform's
            // session, is passed to ExceptionUtil instead of escaping the callback.
            try {
                switch (msg.what) {
                    // 第三方授权结果
                    case Constant.MSG_SHARE_HANDLE:
                        @SuppressWarnings("unchecked")
                        Platform platform = (Platform) msg.obj;
                        // Cleared before arg1 is checked, so success, failure and cancel all
                        // reopen the buttons; qqLogin and sinaLogin then run with the flag already
                        // false.
                        operateLimitFlag = false;
                        switch (msg.arg1) {
                            // 成功
                            case 1:
                                // QQ success is acted on only while the session is valid. A
                                // non-empty user id leads to qqLogin; an empty one drops the
                                // stored account and calls showUser again, which re-enters this
                                // case with a fresh MSG_SHARE_HANDLE.
                                if (loginfrom == 1) {// QQ登录
                                    if (qq.isAuthValid()) {
                                        PlatformDb db = qq.getDb();// 获取数据库
                                        userkey = qq.getDb().getUserId();
                                        iconurl = qq.getDb().getUserIcon();
                                        // The nickname is passed through StringUtils.getSubString
                                        // with 8 before it is sent, the same as in the Sina
                                        // branch.
                                        nickname = StringUtils.getSubString(qq.getDb().getUserName(), 8);
                                        if (!StringUtils.isEmpty(userkey)) {
                                            LogUtils.i(TAG, "qZone返回信息：" + userkey + "," + iconurl + "," + nickname);
                                            LogUtils.i(TAG, "qZone返回信息：" + db.toString());
                                            qqLogin();
                                        } else {
                                            // The account is removed both from the platform and
                                            // from its db before authorization is asked for again.
                                            qq.removeAccount(true);
                                            qq.getDb().removeAccount();
                                            qq.setPlatformActionListener(new OneKeyShareCallback(handler));// 授权回调,显示用户信息
                                            qq.showUser(null);// 授权并获取用户信息
                                        }
                                    }
                                }
                                // A separate if rather than else-if, but loginfrom holds one
                                // value, so at most one of the QQ and Sina branches runs for a
                                // message.
                                if (loginfrom == 2) {// sina登录
                                    if (sina.isAuthValid()) {
                                        PlatformDb db = sina.getDb();
                                        userkey = sina.getDb().getUserId();
                                        iconurl = sina.getDb().getUserIcon();
                                        nickname = StringUtils.getSubString(sina.getDb().getUserName(), 8);
                                        if (!StringUtils.isEmpty(userkey)) {
                                            LogUtils.i(TAG, "sina返回信息：" + userkey + "," + iconurl + "," + nickname);
                                            LogUtils.i(TAG, "sina返回信息：" + db.toString());
                                            sinaLogin();
                                        } else {
                                            sina.removeAccount(true);
                                            sina.getDb().removeAccount();
                                            sina.setPlatformActionListener(new OneKeyShareCallback(handler));// 授权回调,显示用户信息
                                            sina.showUser(null);// 授权并获取用户信息
                                        }
                                    }
                                }
                                break;
                            // 失败
                            case 2:
                                ToastUtils.showShort(context, "授权失败");
                                break;
                            // 取消
                            case 3:
                                ToastUtils.showShort(context, "授权取消");
                                break;
                            default:
                                break;
                        }
                        break;
                    // 显示进度框
                    case Constant.MSG_SHOW_PROGRESS:
                        // Shown only if not already visible, because a login chain can send SHOW
                        // more than once before the final dismiss.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    // 隐藏进度框
                    case Constant.MSG_DISMISS_PROGRESS:
                        // Dismissed without a check, so a DISMISS with no dialog showing is simply
                        // sent through to the dialog.
                        progressDialog.dismiss();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false lets Handler also call its own handleMessage, which this anonymous
            // Handler does not override.
            return false;
        }
    });
    private int type = 0;
    // 协议勾选状态 0已勾选 1取消勾选 2未操作
    private int listentype = 2;

    /**
     * 初始化界面
     */
    @Override
    public void initData() {
        // Only finds views and wires listeners here; the agreement checkbox listener is installed
        // separately in load().
        initView();
    }

    private void initView() {
        btn_back = this.findViewById(R.id.btn_back);
        et_mobile = this.findViewById(R.id.et_mobile);
        iv_clear = this.findViewById(R.id.iv_clear);
        et_ver_code = this.findViewById(R.id.et_ver_code);
        btn_get_code = this.findViewById(R.id.btn_get_code);
        btn_login = this.findViewById(R.id.btn_login);
        btn_phone_login = this.findViewById(R.id.btn_phone_login);
        btn_register = this.findViewById(R.id.btn_register);

        ll_user_agreement = this.findViewById(R.id.ll_user_agreement);
        btn_weixin = this.findViewById(R.id.btn_login_weixin);
        btn_qq = this.findViewById(R.id.btn_login_qq);
        btn_login_weibo = this.findViewById(R.id.btn_login_weibo);
        tv_xieyi = this.findViewById(R.id.tv_use);
        tv_yinsi = this.findViewById(R.id.tv_yinsi);
        // The underline flag is OR-ed into the current paint flags, so flags already set on the
        // text keep their effect.
        tv_xieyi.getPaint().setFlags(tv_xieyi.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_yinsi.getPaint().setFlags(tv_yinsi.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_yinsi.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);

        et_img_ver_code = this.findViewById(R.id.et_img_ver_code);
        iv_code = this.findViewById(R.id.iv_code);
        iv_code.setOnClickListener(this);
        // The bitmap is created before getCode is read, the same order used by tv_change_code, so
        // realCode is the text of the picture just set.
        iv_code.setImageBitmap(IdentifyingCode.getInstance().createBitmap());
        realCode = IdentifyingCode.getInstance().getCode().toLowerCase();
        tv_change_code = this.findViewById(R.id.tv_change_code);
        tv_change_code.setOnClickListener(this);

        btn_back.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        btn_get_code.setOnClickListener(this);
        btn_phone_login.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_login_weibo.setOnClickListener(this);
        btn_weixin.setOnClickListener(this);
        btn_qq.setOnClickListener(this);
        wechart_log.setOnClickListener(this);
        phone_log.setOnClickListener(this);

        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //注册广播
        IntentFilter mFilter = new IntentFilter();
        // Only broadcasts with this action reach SDKReceiver; it is unregistered in onDestroy.
        mFilter.addAction("cn.melnotec.app.cunfeng.weixin.login");
        mReceiver = new SDKReceiver();
        this.registerReceiver(mReceiver, mFilter);

        // 计时器
        downTimer = new MyCountDownTimer(btn_get_code, 60000, R.drawable.btn_get_vercode_shape1,
                R.drawable.btn_get_vercode_shape2, R.color.color_get_vercode);
        // 加载
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        // Fetched once here; QQ and Weibo clicks reuse these instances.
        qq = ShareSDK.getPlatform(QQ.NAME);
        sina = ShareSDK.getPlatform(SinaWeibo.NAME);
    }

    @Override
    protected void load() {

        // Until the box is first toggled listentype stays 2, which the phone_log and wechart_log
        // branches treat the same as not agreed.
        tv_upper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    listentype = 0;
                } else {
                    listentype = 1;
                }
            }
        });
    }

    // 获取验证码
    private void getVercode() {
        // Sends type "2" and sms_mobile to the SMS endpoint with NO_CACHE, so every allowed tap
        // reaches the server.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("type", "2");
            map.put("sms_mobile", mobile);
            OkGo.<Object>get("https://www.app-server.example/index.php/home/Connectsms/get_captcha_n")
                    .params(map).tag(TAG).cacheMode(CacheMode.NO_CACHE).cacheTime(5000).execute(new JsonCallback<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {
                    LogUtils.i(TAG, String.valueOf(response.body()));
                    // Cleared on any reply, so a new code can be requested once this one returns.
                    operateLimitFlag = false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    @SuppressWarnings("unchecked")
                    Map<String, Object> object = (Map<String, Object>) response.body();
                    if (object != null && !"".equals(object)) {
                        // Code 200 means the SMS was sent and the countdown is left running; any
                        // other code shows the server's data text and ends the countdown.
                        if (200 == StringUtils.toInt(object.get("code"))) {
                            @SuppressWarnings("unchecked")
                            Map<String, Object> map = (Map<String, Object>) object.get("data");
                        } else {
                            ToastUtils.showShort(context, object.get("data").toString());
                            downTimer.onFinish();
                        }
                    } else {
                        // A null body also ends the countdown, so the button becomes usable again.
                        downTimer.onFinish();
                    }
                }

                @Override
                public void onError(Response<Object> response) {
                    super.onError(response);
                    operateLimitFlag = false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    // Request failure resets everything the tap started: flag, dialog and
                    // countdown.
                    downTimer.onFinish();
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
        } else {
            // Without a network the countdown already started in onClick is ended at once.
            downTimer.onFinish();
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * 正常登录
     */
    private void goLogin() {
        // Posts the phone number as member_name and the SMS code as sms_captcha. On success the
        // progress dialog stays up, because getMemberMessage dismisses it after loading the
        // profile.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("member_name", mobile);
            map.put("sms_captcha", vercode);

            OkGo.<Object>post("https://www.app-server.example/index.php/home/login/login_a")
                    .params(map).tag(TAG).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheTime(5000).execute(new JsonCallback<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {
                    operateLimitFlag = false;
                    @SuppressWarnings("unchecked")
                    Map<String, Object> object = (Map<String, Object>) response.body();
                    LogUtils.i(TAG, "登录结果：" + object.toString());
                    if (object != null && !"".equals(object)) {
                        if (200 == StringUtils.toInt(object.get("code"))) {
                            @SuppressWarnings("unchecked")
                            Map<String, Object> map = (Map<String, Object>) object.get("data");
                            // The id is turned into an int by StringUtils.toInt and then written
                            // back as a digit string, for example member_id 1024 becomes "1024".
                            member_id = StringUtils.toInt(map.get("member_id")) + "";
                            identity = StringUtils.toInt(map.get("type"));
                            // biz gets member_id before getMemberMessage runs, because that method
                            // reads the id back from biz rather than from this field.
                            biz.setIndentity(identity);
                            LogUtils.e("identity", identity + "");
                            if (!StringUtils.isEmpty(member_id)) {
                                biz.setMember_id(member_id);
                                getMemberMessage();
                            }
                        } else {
                            // On a non-200 code the chain stops here, so the dialog is dismissed
                            // and the server's data text is shown.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, object.get("data").toString());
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
            // Logged after the request is queued; the call is asynchronous, so this line normally
            // appears before the response.
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.app-server.example/index.php/home/login/login_a"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * QQ第三方登录
     */
    private void qqLogin() {
        // Uses userkey, nickname and iconurl filled in by the handler's QQ branch. Unlike goLogin
        // it does not read "type", so identity comes only from getMemberMessage.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("open_id", userkey);
            map.put("nickname", nickname);
            map.put("figureurl_qq_2", iconurl);
            OkGo.<Object>post("https://www.app-server.example/index.php/home/login/login_qq")
                    .params(map).tag(TAG).cacheTime(5000).execute(new JsonCallback<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {
                    operateLimitFlag = false;
                    @SuppressWarnings("unchecked")
                    Map<String, Object> object = (Map<String, Object>) response.body();
                    LogUtils.i(TAG, "qq登录：" + object.toString());
                    if (object != null) {
                        if (200 == StringUtils.toInt(object.get("code"))) {
                            @SuppressWarnings("unchecked")
                            Map<String, Object> map = (Map<String, Object>) object.get("data");
                            member_id = StringUtils.toInt(map.get("member_id")) + "";
                            if (!StringUtils.isEmpty(member_id)) {
                                biz.setMember_id(member_id);
                                getMemberMessage();
                            }
                        } else {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, object.get("data").toString());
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
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.app-server.example/index.php/home/login/login_qq"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * 微博第三方登录
     */
    private void sinaLogin() {
        // Mirrors qqLogin with the Sina fields, sending the icon as figureurl_sina_2.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("open_id", userkey);
            map.put("nickname", nickname);
            map.put("figureurl_sina_2", iconurl);
            OkGo.<Object>post("https://www.app-server.example/index.php/home/login/login_sina")
                    .params(map).tag(TAG).cacheTime(5000).execute(new JsonCallback<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {
                    operateLimitFlag = false;
                    @SuppressWarnings("unchecked")
                    Map<String, Object> object = (Map<String, Object>) response.body();
                    LogUtils.i(TAG, "sina登录：" + object.toString());
                    if (object != null) {
                        if (200 == StringUtils.toInt(object.get("code"))) {
                            @SuppressWarnings("unchecked")
                            Map<String, Object> map = (Map<String, Object>) object.get("data");
                            member_id = StringUtils.toInt(map.get("member_id")) + "";
                            if (!StringUtils.isEmpty(member_id)) {
                                biz.setMember_id(member_id);
                                getMemberMessage();
                            }
                        } else {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, object.get("data").toString());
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
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.app-server.example/index.php/home/login/login_sina"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * 获取微信登录用户基本信息
     **/
    private void getAccess_token(String code) {
        // Exchanges a WeChat authorization code for an access token and openid at the WeChat OAuth
        // endpoint, then passes both to getUserMesg; all parameters travel in the query string, so
        // the params map is empty.
        final String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID"
                + "&secret=YOUR_WX_APP_SECRET" + "&code=" + code + "&grant_type=authorization_code";
        Map<String, String> map = new HashMap<>();
        OkGo.<Object>get(url).params(map).tag(TAG).cacheTime(5000).execute(new JsonCallback<Object>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<Object> response) {
                String openId;
                Log.e("-----", "onResponse: " + response.code());
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    openId = jsonObject.getString("openid").toString().trim();
                    String accessToken = jsonObject.getString("access_token").toString().trim();
                    getUserMesg(accessToken, openId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    operateLimitFlag = false;
                }
            }
        });
    }

    // 获取微信登录用户基本信息
    private void getUserMesg(String accessToken, String openId) {
        // Shows the dialog, which then stays up through wxLogin and getMemberMessage until
        // getMemberMessage dismisses it.
        handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
        String url = "https://api.weixin.qq.com/sns/userinfo?" + "access_token=" + accessToken + "&openid=" + openId;
        Log.i("tag", "userinfo openid=" + openId);
        // Goes through OkHttpUtils instead of OkGo, so this request is not covered by
        // cancelTag(TAG) in onDestroy.
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                operateLimitFlag = false;
                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                ToastUtils.showShort(context, "服务器繁忙");
            }

            @Override
            public void onResponse(String response) {
                Log.e("------", "全部数据: " + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String nickname = jsonObject.getString("nickname");
                    LoginActivity.this.nickname = nickname;
                    // sex is parsed only for the log lines below and is not sent to the server.
                    int sex = Integer.parseInt(jsonObject.get("sex").toString());
                    String headimgurl = jsonObject.getString("headimgurl");
                    LoginActivity.this.iconurl = headimgurl;
                    String openid = jsonObject.getString("openid");
                    LoginActivity.this.wxopenid = openid;
                    String unionid = jsonObject.getString("unionid");
                    // The unionid goes into userkey and the openid into wxopenid, the same mapping
                    // getwxMeaage uses, so wxLogin sees identical field meanings from both routes.
                    LoginActivity.this.userkey = unionid;
                    Log.e("---", "用户基本信息:");
                    Log.e("---", "nickname:" + nickname);
                    Log.e("---", "sex:       " + sex);
                    Log.e("---", "headimgurl:" + headimgurl);
                    wxLogin();
                } catch (JSONException e) {
                    e.printStackTrace();
                    operateLimitFlag = false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }

            }
        });
    }

    /*
     * 获取微信信息
     */
    private void getwxMeaage() {
        // Sends the WeChat code to the app server, which returns the user's unionid, openid,
        // nickname and headimgurl; from there the flow continues to wxLogin like the direct WeChat
        // route.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("code", code);
            OkGo.<Object>get("https://www.app-server.example/index.php/home/login/wx_code")
                    .params(map).tag(TAG).cacheTime(5000).execute(new JsonCallback<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {
                    operateLimitFlag = false;
                    @SuppressWarnings("unchecked")
                    Map<String, Object> object = (Map<String, Object>) response.body();
                    LogUtils.i(TAG, "微信信息：" + object.toString());
                    if (object != null) {
                        if (200 == StringUtils.toInt(object.get("code"))) {
                            @SuppressWarnings("unchecked")
                            Map<String, Object> map = (Map<String, Object>) object.get("data");
                            userkey = StringUtils.toString(map.get("unionid"));
                            wxopenid = StringUtils.toString(map.get("openid"));
                            nickname = StringUtils.toString(map.get("nickname"));
                            iconurl = StringUtils.toString(map.get("headimgurl"));
                            // wxLogin only runs with a non-empty unionid; otherwise the dialog is
                            // hidden without a message, and the flag has already been cleared
                            // above.
                            if (StringUtils.isNotEmpty(userkey)) {
                                wxLogin();
                            } else {
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                        } else {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, object.get("data").toString());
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
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.app-server.example/index.php/home/login/wx_code"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * 微信登录api
     */
    private void wxLogin() {
        // Does not show the progress dialog itself; it relies on getUserMesg or getwxMeaage having
        // shown it, and getMemberMessage hides it at the end.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("open_id", wxopenid);
            map.put("nickname", nickname);
            map.put("headimgurl", iconurl);
            map.put("member_wxunionid", userkey);
            OkGo.<Object>post("https://www.app-server.example/index.php/home/login/login_wx")
                    .params(map).tag(TAG).cacheTime(5000).execute(new JsonCallback<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {
                    operateLimitFlag = false;
                    @SuppressWarnings("unchecked")
                    Map<String, Object> object = (Map<String, Object>) response.body();
                    LogUtils.i(TAG, "微信登录：" + object.toString());
                    if (object != null) {
                        if (200 == StringUtils.toInt(object.get("code"))) {
                            @SuppressWarnings("unchecked")
                            Map<String, Object> map = (Map<String, Object>) object.get("data");
                            member_id = StringUtils.toInt(map.get("member_id")) + "";
                            // The WeChat response carries a member type like the phone login,
                            // which is set in biz before the profile is fetched.
                            identity = StringUtils.toInt(map.get("type"));
                            biz.setIndentity(identity);
                            if (!StringUtils.isEmpty(member_id)) {
                                biz.setMember_id(member_id);
                                getMemberMessage();
                            }
                        } else {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, object.get("data").toString());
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
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.app-server.example/index.php/home/login/login_wx"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }


    /**
     * 登录成功
     * 获取个人信息
     */
    private void getMemberMessage() {
        // Reads member_id back from biz, so each caller must call biz.setMember_id first.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            OkGo.<Object>get("https://www.app-server.example/index.php/home/memberinformation/member_info")
                    .params(map).tag(TAG).cacheTime(5000).execute(new JsonCallback<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {
                    //成功获取到信息隐藏掉进度条
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    @SuppressWarnings("unchecked")
                    Map<String, Object> object = (Map<String, Object>) response.body();
                    if (object != null) {
                        LogUtils.i(TAG, "个人信息：" + object.toString());
                        // Each string field is written to biz only when non-empty, so a blank
                        // value in the profile leaves the earlier stored value in place; type is
                        // always written.
                        if (200 == StringUtils.toInt(object.get("code"))) {
                            @SuppressWarnings("unchecked")
                            Map<String, Object> map = (Map<String, Object>) object.get("data");
                            String member_name = StringUtils.toString(map.get("member_name"));
                            String member_avatar = StringUtils.toString(map.get("member_avatar"));
                            String hx_key = StringUtils.toString(map.get("hx_key"));
                            String hx_pwd = StringUtils.toString(map.get("hx_pwd"));
                            String store_id = StringUtils.toString(map.get("store_id"));
                            String info_id = StringUtils.toString(map.get("info_id"));
                            int type = StringUtils.toInt(map.get("type"));

                            if (StringUtils.isNotEmpty(info_id)) {
                                biz.setInfo_id(info_id);
                            }
                            if (StringUtils.isNotEmpty(store_id)) {
                                biz.setStore_id(store_id);
                            }
                            if (StringUtils.isNotEmpty(hx_key)) {
                                biz.setMember_ease_id(hx_key);
                            }
                            if (StringUtils.isNotEmpty(hx_pwd)) {
                                biz.setMember_ease_psw(hx_pwd);
                            }
                            if (StringUtils.isNotEmpty(member_name)) {
                                biz.setMember_name(member_name);
                            }
                            if (StringUtils.isNotEmpty(member_avatar)) {
                                biz.setMember_icon(member_avatar);
                            }
                            biz.setIndentity(type);
                            // biz is filled before loginEaseUser runs and before the success event
                            // is posted, so both see the updated profile; finish comes last.
                            loginEaseUser();
                            EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.login.success.event"));
                            finish();
                        } else {
                            ToastUtils.showShort(context, object.get("data").toString());
                            // A non-200 profile reply shows the server's text and calls outLogin,
                            // as the null-body and error paths do.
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
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.app-server.example/index.php/home/memberinformation/member_info"));
        } else {
            // Hides the dialog left open by the login call that led here.
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View view) {
        // Each tap that starts a request checks and sets operateLimitFlag first, and each
        // validation failure clears it before returning.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_clear:
                et_mobile.setText("");
                break;
            case R.id.btn_get_code:
                if (operateLimitFlag) {
                    return;
                }
                operateLimitFlag = true;
                // Checks run in order: phone empty, phone format, image captcha empty, image
                // captcha match; the first failure shows its toast and stops.
                mobile = et_mobile.getText().toString();
                img_code = et_img_ver_code.getText().toString();
                if (StringUtils.isEmpty(mobile)) {
                    ToastUtils.showShort(context, "请输入手机号");
                    operateLimitFlag = false;
                    return;
                } else {
                    if (!StringUtils.isInputPhone(mobile)) {
                        ToastUtils.showShort(context, "您输入的手机号格式不正确");
                        operateLimitFlag = false;
                        return;
                    }
                }

                if (StringUtils.isEmpty(img_code)) {
                    ToastUtils.showShort(context, "请输入图形验证码");
                    operateLimitFlag = false;
                    return;
                } else {
                    if (!realCode.equalsIgnoreCase(img_code)) {
                        ToastUtils.showShort(context, "图形验证码输入错误");
                        operateLimitFlag = false;
                        return;
                    }
                }
                // The countdown starts before the request so the button changes at once;
                // getVercode ends it early on any failure.
                downTimer.start();
                getVercode();
                break;
            case R.id.btn_login:
                if (operateLimitFlag) {
                    return;
                }
                operateLimitFlag = true;
                mobile = et_mobile.getText().toString();
                vercode = et_ver_code.getText().toString();
                if (StringUtils.isEmpty(mobile)) {
                    ToastUtils.showShort(context, "请输入手机号");
                    operateLimitFlag = false;
                    return;
                } else {
                    if (!StringUtils.isInputPhone(mobile)) {
                        ToastUtils.showShort(context, "您输入的手机号格式不正确");
                        operateLimitFlag = false;
                        return;
                    }
                }
                // The image captcha is checked again at login against the current realCode, so
                // after the picture is refreshed a code typed for the old picture is rejected.
                if (StringUtils.isEmpty(vercode)) {
                    ToastUtils.showShort(context, "请输入验证码");
                    operateLimitFlag = false;
                    return;
                } else {
                    if (StringUtils.isEmpty(et_img_ver_code.getText().toString())) {
                        ToastUtils.showShort(context, "请输入图形验证码");
                        operateLimitFlag = false;
                        return;
                    }
                    if (!realCode.equalsIgnoreCase(et_img_ver_code.getText().toString())) {
                        ToastUtils.showShort(context, "图形验证码错误");
                        operateLimitFlag = false;
                        return;
                    }

                }
                goLogin();
                break;
            case R.id.btn_phone_login:
                // This screen is closed before the other login screen opens, so back navigation
                // does not return here.
                finish();
                enterPage(LoginActivity1.class);
                break;
            case R.id.btn_register:
                finish();
                enterPage(RegisterActivity.class);
                break;
            case R.id.tv_use://服务协议跳转
                // The browser page receives cunfeng.is.share set to false in its bundle.
                Bundle bundle = new Bundle();
                bundle.putBoolean("cunfeng.is.share", false);
                enterBrowserPage(bundle,"https://www.app-server.example/index.php/home/article/agreement");
                break;
            case R.id.tv_yinsi:
                Bundle bundles = new Bundle();
                bundles.putBoolean("cunfeng.is.share", false);
                enterBrowserPage(bundles,"https://www.policy-server.example/index.php/home/dynamic/privacy_policy");
                break;
            case R.id.tv_change_code://点击换图形验证码
                // Builds a new picture and replaces realCode, so any earlier input no longer
                // matches.
                iv_code.setImageBitmap(IdentifyingCode.getInstance().createBitmap());
                realCode = IdentifyingCode.getInstance().getCode().toLowerCase();
                break;
            case R.id.btn_login_qq:
                if (operateLimitFlag) {
                    return;
                }
                operateLimitFlag = true;
                // removeAccount(true) drops any stored QQ session first, so showUser always asks
                // for a fresh authorization; the result returns to handler as MSG_SHARE_HANDLE.
                loginfrom = 1;
                qq.removeAccount(true);
                qq.setPlatformActionListener(new OneKeyShareCallback(handler));// 授权回调,显示用户信息
                qq.showUser(null);// 授权并获取用户信息
                break;
            case R.id.btn_login_weibo:
                if (operateLimitFlag) {
                    return;
                }
                operateLimitFlag = true;
                // Same as the QQ branch, with loginfrom 2 so the handler reads the Sina session.
                loginfrom = 2;
                sina.removeAccount(true);
                sina.setPlatformActionListener(new OneKeyShareCallback(handler));// 授权回调,显示用户信息
                sina.showUser(null);// 授权并获取用户信息
                break;
            case R.id.btn_login_weixin:
                if (operateLimitFlag) {
                    return;
                }
                operateLimitFlag = true;
                loginfrom = 5;
                // WeChat must be installed and report a support API at least
                // PAY_SUPPORTED_SDK_INT; otherwise a popup is shown and the flag is cleared
                // because no callback will arrive.
                boolean flag = MyApplication.api.isWXAppInstalled() && MyApplication.api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
                if (flag) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // A new random state is kept in wxState so SDKReceiver can match the reply to
                    // this request; unlike wechart_log, this button does not check the agreement
                    // state.
                    wxState = UUID.randomUUID().toString();
                    req.state = wxState;
                    MyApplication.api.sendReq(req);
                } else {
                    createAlertDialog();
                    operateLimitFlag = false;
                }
                break;
            //手机登录
            case R.id.phone_log:
                // The full phone form is shown only when listentype is 0, that is after the box
                // has been checked.
                if (listentype == 0) {
                    layout_small.setVisibility(View.GONE);
                    layout_big.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showShort(context, "请阅读并同意相关协议");
                }

                break;
            //微信登录
            case R.id.wechart_log:
                // The agreement is checked before the re-entry flag, so an unagreed tap neither
                // sets the flag nor starts a request.
                if (listentype == 0) {
                    if (operateLimitFlag) {
                        return;
                    }
                    operateLimitFlag = true;
                    loginfrom = 5;
                    boolean flag1 = MyApplication.api.isWXAppInstalled() && MyApplication.api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
                    if (flag1) {
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        wxState = UUID.randomUUID().toString();
                        req.state = wxState;
                        MyApplication.api.sendReq(req);
                    } else {
                        createAlertDialog();
                        operateLimitFlag = false;
                    }
                } else {
                    ToastUtils.showShort(context, "请阅读并同意相关协议");
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending message, so a late show or dismiss is never handled after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        // Cancels pending OkGo requests tagged TAG, so their callbacks do not reach toasts or the
        // dialog of a destroyed screen.
        OkGo.getInstance().cancelTag(TAG);
    }

    /**
     * Closes this screen when any one of three success events arrives from the other login,
     * register or third-party flows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if ("cn.melnotec.app.cunfeng.login1.success.event".equals(messageEvent.getMessage())) {
            finish();
        }
        if ("cn.melnotec.app.cunfeng.register.success.event".equals(messageEvent.getMessage())) {
            finish();
        }
        if ("cn.melnotec.app.cunfeng.fortget.third.login.success.event".equals(messageEvent.getMessage())) {
            finish();
        }
    }

    private void createAlertDialog() {
        // The inflated layout is passed as the anchor view for showAtLocation, and the popup is
        // centered on screen.
        View parent = LayoutInflater.from(context).inflate(R.layout.dg_no_weixin, null);
        customPopwindow = new CustomPopwindow(this, null);
        customPopwindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Inner class so it can update wxState, code and operateLimitFlag directly; it receives the
     * WeChat login broadcast registered in initView.
     */
    public class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries the WeChat reply in an "initValues" bundle with "state" and
            // "code" entries; a broadcast without that bundle is ignored.
            Bundle extras = intent.getBundleExtra("initValues");
            if (extras != null) {
                // wxState is cleared before the code is used, so a repeated broadcast for the same
                // request is dropped.
                if (wxState != null && wxState.equals(extras.getString("state"))) {//微信登录回调
                    wxState = null;
                    code = extras.getString("code");
                    // An empty code ends the attempt without a request, so only the flag is
                    // cleared.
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

    @Override
    public int getLayoutResource() {
        return R.layout.activity_login;
    }
}

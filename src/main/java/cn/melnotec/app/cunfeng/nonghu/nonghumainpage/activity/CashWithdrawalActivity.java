/*
 * Shows which withdrawal accounts the member has bound and lets them bind WeChat as a withdrawal
 * account. On load, isBinding asks the server for the binding status and toggles each row between
 * an "add" prompt and the bound name and account. Tapping the WeChat row when no key is bound
 * sends a WeChat SendAuth request. The result comes back as a broadcast to SDKReceiver, which runs
 * getwxMeaage, then wxLogin, then bindWeixin, then isBinding again, so each step starts only from
 * the previous step's success callback. These steps share the WeChat profile fields, the
 * operateLimitFlag tap guard, and a Handler that shows and hides one progress dialog.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.nonghu.entity.AlipayBindingEntity;
import cn.melnotec.app.cunfeng.nonghu.entity.IsBindingEntity;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * 提现
 */

public class CashWithdrawalActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used both as the log tag and as the OkGo tag attached to every request this screen sends.
     */
    private static final String TAG = "CashWithdrawalActivity";

    /**
     * The rows are the click targets. The add-prompt and name/account views inside them are only
     * shown or hidden by isBinding.
     */
    private RelativeLayout rl_cash_withdrawal_zhifubao;//支付宝布局
    private RelativeLayout rl_cash_withdrawal_weixin;//微信布局
    private TextView tv_add_zhifubao;//新增支付宝
    private TextView tv_zhifubao_name;//姓名
    private TextView tv_zhifubao_account;//账号
    private TextView tv_add_weixin;//新增微信
    private TextView tv_weixin_name;//微信昵称
    private TextView tv_weixin_account;//微信账号
    /**
     * Holds the last isBinding response body. onClick reads it to decide whether WeChat is already
     * bound. It stays null until a response arrives, and a later response replaces it.
     */
    private IsBindingEntity body;
    private ImageView btn_back;

    /**
     * Set when a WeChat authorization starts, so repeated taps cannot send overlapping requests.
     * It is cleared on the not-installed path, on an empty code, on a cancel broadcast, and in
     * both callbacks of getwxMeaage and wxLogin.
     */
    private boolean operateLimitFlag = false;
    private int loginfrom;
    private DialogLoad progressDialog;

    /**
     * Authorization code taken from the broadcast in SDKReceiver and sent by getwxMeaage.
     */
    String code;
    /**
     * Profile values filled by getwxMeaage from its response and sent on by wxLogin; wxopenid is
     * also sent by bindWeixin.
     */
    private String iconurl;
    private String member_id;
    private String nickname;
    private String userkey;
    private String wxopenid;
    /**
     * Random state of the pending authorization request. SDKReceiver accepts a broadcast only when
     * its state equals this value, then clears it, so one request is handled at most once.
     */
    private String wxAuthState;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_cash_withdrawal;
    }

    @Override
    public void initData() {
        initView();
    }

    private void initView() {
        // Built once here, and shown and dismissed only through the handler messages below.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        rl_cash_withdrawal_zhifubao = (RelativeLayout) findViewById(R.id.rl_cash_withdrawal_zhifubao);
        rl_cash_withdrawal_weixin = (RelativeLayout) findViewById(R.id.rl_cash_withdrawal_weixin);
        tv_add_zhifubao = (TextView) findViewById(R.id.tv_add_zhifubao);
        tv_zhifubao_name = (TextView) findViewById(R.id.tv_zhifubao_name);
        tv_zhifubao_account = (TextView) findViewById(R.id.tv_zhifubao_account);
        tv_add_weixin = (TextView) findViewById(R.id.tv_add_weixin);
        tv_weixin_name = (TextView) findViewById(R.id.tv_weixin_name);
        tv_weixin_account = (TextView) findViewById(R.id.tv_weixin_account);

        btn_back.setOnClickListener(this);
        rl_cash_withdrawal_zhifubao.setOnClickListener(this);
        rl_cash_withdrawal_weixin.setOnClickListener(this);

        // The action string must match the one used by whatever sends the WeChat login result.
        // Otherwise SDKReceiver never fires and the bind flow stops after the authorization
        // screen.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.melnotec.app.cunfeng.weixin.login");
        mReceiver = new SDKReceiver();
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void load() {
        // Each load re-reads the binding status from the server, so the rows reflect the server
        // state rather than local assumptions.
        isBinding();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView. Android throws IllegalArgumentException if a
        // receiver that was never registered is unregistered.
        unregisterReceiver(mReceiver);
    }

    /**
     * Posts the member id and renders the returned status into both rows. bindWeixin also calls it
     * after a successful bind, so the WeChat row switches to its bound state.
     */
    private void isBinding() {
        if (NetworkUtil.isNetWorkConnected(context)) {  // 先判断是否有网络


            // The progress dialog is shown before the request, and the callbacks post the matching
            // dismiss message.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            Log.d("mmmmmmmm", "fmember_id" + biz.getFmember_id() + "store_id:" + biz.getFStore_id());
            params.put("member_id", biz.getFmember_id());

            OkGo.<IsBindingEntity>post("https://server.example/index.php/home/Cashout/isBinding")//
                    .tag(TAG)//
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<IsBindingEntity>() {
                        @Override
                        public void onSuccess(Response<IsBindingEntity> response) {
                            // Stored before any check so onClick sees the newest status, even when
                            // the code is not 200.
                            body = response.body();
                            if (body != null) {
                                if (body.getCode() == 200) {

                                    Log.d("mmmmmmmm", "success:" + body.getData().getSuccess() + "pay_ali_account:" + body.getData().getPay_ali_account() + "pay_wx_key:" + body.getData().getPay_wx_key() + "message:" + body.getData().getMessage());

                                    // Each status value sets, for both rows, whether the add
                                    // prompt or the name and account pair is visible. A value
                                    // outside 1 to 4 leaves the views as they were.
                                    if (body.getData().getSuccess() == 1) {//都绑定成功了
                                        tv_add_zhifubao.setVisibility(View.GONE);
                                        tv_zhifubao_name.setVisibility(View.VISIBLE);
                                        tv_zhifubao_account.setVisibility(View.VISIBLE);
                                        tv_zhifubao_name.setText("111");
                                        tv_zhifubao_account.setText(body.getData().getPay_ali_account());
                                        tv_add_weixin.setVisibility(View.GONE);
                                        tv_weixin_name.setVisibility(View.VISIBLE);
                                        tv_weixin_account.setVisibility(View.VISIBLE);
                                        tv_weixin_name.setText("222");
                                        tv_weixin_account.setText(body.getData().getPay_wx_key());
                                    } else if (body.getData().getSuccess() == 2) {//支付宝未绑定
                                        tv_add_zhifubao.setVisibility(View.VISIBLE);
                                        tv_zhifubao_name.setVisibility(View.GONE);
                                        tv_zhifubao_account.setVisibility(View.GONE);
                                        tv_add_weixin.setVisibility(View.GONE);
                                        tv_weixin_name.setVisibility(View.VISIBLE);
                                        tv_weixin_account.setVisibility(View.VISIBLE);
                                        tv_weixin_name.setText("222");
                                        tv_weixin_account.setText(body.getData().getPay_wx_key());
                                    } else if (body.getData().getSuccess() == 3) {//微信未绑定
                                        tv_add_zhifubao.setVisibility(View.GONE);
                                        tv_zhifubao_name.setVisibility(View.VISIBLE);
                                        tv_zhifubao_account.setVisibility(View.VISIBLE);
                                        tv_zhifubao_name.setText("111");
                                        tv_zhifubao_account.setText(body.getData().getPay_ali_account());
                                        tv_add_weixin.setVisibility(View.VISIBLE);
                                        tv_weixin_name.setVisibility(View.GONE);
                                        tv_weixin_account.setVisibility(View.GONE);
                                    } else if (body.getData().getSuccess() == 4) {//都未绑定
                                        tv_add_zhifubao.setVisibility(View.VISIBLE);
                                        tv_zhifubao_name.setVisibility(View.GONE);
                                        tv_zhifubao_account.setVisibility(View.GONE);
                                        tv_add_weixin.setVisibility(View.VISIBLE);
                                        tv_weixin_name.setVisibility(View.GONE);
                                        tv_weixin_account.setVisibility(View.GONE);
                                    }
                                } else {
                                    // On a non-200 code the server's message from the data part is
                                    // shown and no view is changed.
                                    ToastUtils.showShort(context, body.getData().getMessage());
                                }
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);

                            }

                        }

                        @Override
                        public void onError(Response<IsBindingEntity> response) {
                            super.onError(response);
                            // A failed request may arrive with no parsed body, so a toast is shown
                            // only when one exists. The dialog is dismissed either way.
                            if (response.body() != null) {
                                ToastUtils.showShort(context, response.body().getData().getMessage());
                            }
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            // Logs the endpoint with its parameters after the asynchronous request has been
            // queued.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://server.example/index.php/home/Cashout/isBinding"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.rl_cash_withdrawal_zhifubao:
                // The zhifubao row only shows an in-development toast. No binding flow runs for it
                // here.
                Toast.makeText(this, "功能正在开发中", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_cash_withdrawal_weixin:
                // Reads the status from the last isBinding response, so until that response has
                // arrived the tap does nothing.
                if (body == null) {
                    return;
                }
                Log.d("mmmmmmmm", "wx" + body.getData().getSuccess() + "account:" + wxopenid);

                // A non-null WeChat key from the last status response counts as bound and opens
                // the withdrawal page. Otherwise the authorization flow starts.
                if (body.getData().getPay_wx_key() != null) {
                    enterPage(CashWithdrawalWeixinActivity.class);
                } else {

                    // Ignores taps while an authorization started earlier has not yet been
                    // answered or failed.
                    if (operateLimitFlag) {
                        return;
                    }
                    operateLimitFlag = true;
                    loginfrom = 5;
                    //微信登陆
                    boolean isWXAppInstalledAndSupported = MyApplication.api.isWXAppInstalled() && MyApplication.api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
                    if (!isWXAppInstalledAndSupported) {
                        createAlertDialog();
                        // Cleared straight away because no request was sent, so the user can tap
                        // again after installing or updating.
                        operateLimitFlag = false;
                        return;
                    }

                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // 130 random bits written in base 32 give at most 26 characters, since each
                    // base-32 digit holds 5 bits (130 / 5 = 26).
                    wxAuthState = new BigInteger(130, new SecureRandom()).toString(32);
                    req.state = wxAuthState;
                    // sendReq returns before the user answers. The outcome arrives later through
                    // the broadcast handled by SDKReceiver.
                    MyApplication.api.sendReq(req);
                }
                break;
        }

    }

    /**
     * 未安装微信提示
     */
    private void createAlertDialog() {
        // show() comes before setContentView because the AlertDialog installs its own content when
        // shown. Setting the custom layout afterwards replaces it.
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dg_no_weixin);
        // The cancel button is the only handler wired up, and it just dismisses the dialog.
        Button btn = (Button) window.findViewById(R.id.btn_exit_cancel);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }


    /**
     * Created and registered in initView, and unregistered in onDestroy.
     */
    private SDKReceiver mReceiver;//wx广播

    /**
     * Reads the authorization result from the "initValues" bundle of the login broadcast. A
     * missing bundle is ignored.
     */
    public class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getBundleExtra("initValues");
            if (bundle != null) {
                String state = bundle.getString("state");
                // Clearing the state before using the code means a second broadcast with the same
                // state falls through to the branches below.
                if (wxAuthState != null && wxAuthState.equals(state)) {
                    wxAuthState = null;
                    code = bundle.getString("code");
                    // A matching state with an empty code ends the attempt and releases the tap
                    // guard without any network call.
                    if (StringUtils.isNotEmpty(code)) {
                        LogUtils.i(TAG, "微信获取的code：" + code);
                        getwxMeaage();
                    } else {
                        operateLimitFlag = false;
                    }
                } else if ("-2".equals(bundle.getString("code"))) {
                    // A cancel comes from WXEntryActivity without the state, so a new tap is
                    // let through again.
                    operateLimitFlag = false;
                }
            }
        }
    }

    /**
     * 微信登录
     */
    private void wxLogin() {
        // Logs the member in with the WeChat profile read by getwxMeaage. On success it stores the
        // returned member id and calls bindWeixin.
        if (NetworkUtil.isNetWorkConnected(context)) {  // 先判断是否有网络

            // All four values come from the getwxMeaage response. Only the unionid has been
            // checked as non-empty before this call.
            Map<String, String> map = new HashMap<String, String>();
            map.put("open_id", wxopenid);//open_id
            map.put("nickname", nickname);//昵称
            map.put("headimgurl", iconurl);//头像地址
            map.put("member_wxunionid", userkey);

            OkGo.<Object>post("https://server.example/index.php/home/login/login_wx")//
                    .params(map)
                    .tag(TAG)//
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            // The guard is released as soon as any response arrives, even though
                            // bindWeixin may still follow.
                            operateLimitFlag = false;
                            // The body is read as a map of the JSON object, with "code" and "data"
                            // looked up by key.
                            Map<String, Object> result = (Map<String, Object>) response.body();
                            LogUtils.i(TAG, "微信登录：" + result);
                            if (result != null) {
                                if (200 == StringUtils.toInt(result.get("code"))) {
                                    Map<String, Object> data = (Map<String, Object>) result.get("data");
                                    member_id = StringUtils.toInt(data.get("member_id")) + "";
                                    if (!StringUtils.isEmpty(member_id)) {
                                        // The member id is saved on biz before bindWeixin runs, so
                                        // the binding request is made in the logged-in member's
                                        // context.
                                        biz.setMember_id(member_id);
                                        bindWeixin();

                                    }

                                } else {
                                    // On a non-200 code the "data" value is shown as the error
                                    // text and the chain stops here.
                                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                    ToastUtils.showShort(context, result.get("data").toString());
                                }

                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // Any transport or parse failure shows a generic busy message,
                            // releases the guard and hides the dialog.
                            ToastUtils.showShort(context, "服务器繁忙");
                        }

                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://server.example/index.php/home/login/login_wx"));
        } else {
            ToastUtils.showShort(context, "请检查网络");

        }
    }

    /**
     * Exchanges the authorization code for the WeChat profile and, when a unionid is returned,
     * continues with wxLogin.
     */
    private void getwxMeaage() {
        if (NetworkUtil.isNetWorkConnected(context)) {  // 先判断是否有网络

            // The dialog shown here is the one hidden later by wxLogin's or bindWeixin's callbacks
            // on success, or by this method's own failure branches.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            // 封装参数
            Map<String, String> map = new HashMap<String, String>();
            map.put("code", code);

            OkGo.<Object>get("https://server.example/index.php/home/login/wx_code")//
                    .params(map)
                    .tag(TAG)//
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {

                        @Override
                        public void onSuccess(Response<Object> response) {
                            operateLimitFlag = false;
                            Map<String, Object> result = (Map<String, Object>) response.body();
                            LogUtils.i(TAG, "微信信息：" + result);
                            if (result != null) {
                                if (200 == StringUtils.toInt(result.get("code"))) {
                                    Map<String, Object> data = (Map<String, Object>) result.get("data");
                                    // The four fields are overwritten on every successful
                                    // response, so wxLogin and bindWeixin always use the latest
                                    // profile.
                                    userkey = StringUtils.toString(data.get("unionid"));
                                    wxopenid = StringUtils.toString(data.get("openid"));
                                    nickname = StringUtils.toString(data.get("nickname"));
                                    iconurl = StringUtils.toString(data.get("headimgurl"));

                                    // An empty unionid ends the chain silently: the dialog is
                                    // dismissed but no message is shown.
                                    if (StringUtils.isNotEmpty(userkey)) {
                                        wxLogin();
                                    } else {
                                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                    }
                                } else {
                                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                    // As in wxLogin, the "data" value carries the error text on a
                                    // non-200 code.
                                    ToastUtils.showShort(context, result.get("data").toString());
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
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://server.example/index.php/home/login/wx_code"));
        } else {
            ToastUtils.showShort(context, "请检查网络");

        }
    }


    /**
     * 绑定微信
     */
    private void bindWeixin() {
        // Records the openid as the member's withdrawal account. On success it calls isBinding, so
        // the WeChat row updates and later taps open the withdrawal page.
        if (NetworkUtil.isNetWorkConnected(context)) {  // 先判断是否有网络

            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // The member id, type 2, and the openid from getwxMeaage are sent, with the openid as
            // the account value.
            params.put("member_id", biz.getFmember_id());
            params.put("type", 2);
            params.put("pay_ali_account", wxopenid);

            OkGo.<AlipayBindingEntity>post("https://server.example/index.php/home/Cashout/alipayBinding")//
                    .tag(TAG)//
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<AlipayBindingEntity>() {
                        @Override
                        public void onSuccess(Response<AlipayBindingEntity> response) {
                            AlipayBindingEntity entity = response.body();
                            if (entity != null) {
                                if (entity.getCode() == 200) {

                                    // Only status 1 counts as bound. Any other status, like a
                                    // non-200 code, shows the server message and leaves the rows
                                    // unchanged.
                                    if (entity.getData().getSuccess() == 1) {//绑定成功了
                                        isBinding();
                                    } else {
                                        ToastUtils.showShort(context, entity.getData().getMessage());
                                    }
                                } else {
                                    ToastUtils.showShort(context, entity.getData().getMessage());
                                }
                                // Posted after isBinding has already posted its own show message,
                                // so the dialog may close while the refresh is still loading.
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }

                        }

                        @Override
                        public void onError(Response<AlipayBindingEntity> response) {
                            super.onError(response);
                            if (response.body() != null) {
                                ToastUtils.showShort(context, response.body().getData().getMessage());
                            }
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://server.example/index.php/home/Cashout/alipayBinding"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");

        }
    }

    /**
     * Created while the activity is constructed on the main thread, so messages are handled on the
     * main looper where dialogs may be touched.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks make repeated show or dismiss messages harmless.
                        // The chained requests post several of each, and not always in pairs.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;

                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    // Messages 2 and 3 only show toasts and do not touch the dialog.
                    case 2:
                        ToastUtils.showShort(context, "授权失败");
                        break;

                    case 3:
                        ToastUtils.showShort(context, "授权取消");
                        break;
                }
            } catch (Exception e) {
                // Exceptions from the dialog or toast calls are passed to ExceptionUtil instead of
                // ending the message loop.
                ExceptionUtil.handle(e);
            }
            // Returning false lets Handler.handleMessage run as well. With a plain Handler that
            // default does nothing.
            return false;
        }
    });
}

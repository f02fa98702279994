/*
 * Runs the withdrawal screen. On load it checks whether a payout account is bound and fetches the
 * rule text. Two buttons pick an amount of 15 or 30. A login broadcast drives a chain that binds a
 * weixin account: SDKReceiver passes the code to getwxMeaage, which calls wxLogin, which calls
 * bindWeixin, which calls isBinding again to refresh what is shown. Every request shares the TAG
 * tag and one DialogLoad, which is shown and hidden only through handler messages, so initView
 * must create progressDialog before any request runs.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.Manifest;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.WithdrawalRuleEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.CompleteInfoActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.RuleDescriptionDialog;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.WelfareErcodeDialog;
import cn.melnotec.app.cunfeng.nonghu.entity.AlipayBindingEntity;
import cn.melnotec.app.cunfeng.nonghu.entity.IsBindingEntity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.bean.NonghuWalletBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:提现页面
 */
public class CashActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Used both as the log tag and as the OkGo request tag, so every request this screen starts
     * belongs to one group.
     */
    private static final String TAG = "CashActivity";
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.mine_set_back)
    ImageView mineSetBack;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Created in initView and shared by all requests, so the first response to send a dismiss
     * hides it for all of them.
     */
    private DialogLoad progressDialog;

    private String money = "";

    /**
     * 通过handler控制加载框的显示与隐藏
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Show and dismiss each check isShowing first, so several requests sending the same
            // message do not stack dialogs. Any exception, such as progressDialog still being
            // null, goes to ExceptionUtil instead of crashing. Returning false lets the Handler's
            // own default handleMessage run as well.
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    default:
                        break;

                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });


    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    @BindView(R.id.tv_add_weixin)
    TextView tv_add_weixin;
    @BindView(R.id.tv_weixin_account)
    TextView tv_weixin_account;
    @BindView(R.id.btn_one)
    Button btn_one;
    @BindView(R.id.btn_two)
    Button btn_two;
    @BindView(R.id.true_tixian)
    Button true_tixian;

    //调取微信登录所需的一些参数
    private int loginfrom;
    /**
     * Filled by SDKReceiver from the broadcast bundle and read once by getwxMeaage as its only
     * request parameter.
     */
    String code;

    /**
     * Filled by getwxMeaage from the unionid, openid, nickname and headimgurl fields, then posted
     * by wxLogin. bindWeixin also sends wxopenid as pay_ali_account.
     */
    private String userkey, wxopenid, nickname, iconurl;
    /**
     * Holds the login response's member_id as text and is copied into biz before binding.
     */
    private String member_id;
    /**
     * Keeps the most recent isBinding response body. It may be null if the server returned none.
     */
    private IsBindingEntity body;
    /**
     * Holds the rule text once the rule request returns code 200. Until then it stays null and is
     * passed to the rule dialog as it is.
     */
    private String data;
    /**
     * Registered in initView and listens only for the single login action.
     */
    private SDKReceiver mReceiver;
    /**
     * Each success and error callback of the two login requests sets this back to false.
     */
    private boolean operateLimitFlag = false;

    //选择提现金额
    private int newMoney=15;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_cash;
    }

    @Override
    public void initData() {
        initView();
    }

    private void initView() {
        // Created before any listener or request is set up, because the handler dereferences it on
        // the first progress message.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        tvRule.setOnClickListener(this);
        mineSetBack.setOnClickListener(this);

        rlWeixin.setOnClickListener(this);
        btn_one.setOnClickListener(this);
        btn_two.setOnClickListener(this);
        true_tixian.setOnClickListener(this);

        //实例化广播
        IntentFilter filter = new IntentFilter();
        //设置过滤的东西————————
        filter.addAction("cn.melnotec.app.cunfeng.weixin.login");
        //注册广播
        mReceiver = new SDKReceiver();
        // With a broadcast permission, only senders holding WEIXIN_LOGIN are delivered. The null
        // scheduler means onReceive runs on the main thread.
        registerReceiver(mReceiver, filter, Manifest.permission.WEIXIN_LOGIN, null);
    }

    /**
     * 加载数据
     */
    @Override
    protected void load() {
        // Both requests start at once and their responses can arrive in either order, so neither
        // may depend on the other's fields.
        isBinding();
        getRuleOfWithdrawal();
    }

    /**
     * GETs the rule text with no parameters and a 5000 ms cache time. Only a non-null body with
     * code 200 updates data. A null body leaves the dialog up, and so does an error, which only
     * dismisses it.
     */
    private void getRuleOfWithdrawal() {//规则
        // When offline no request is made and no dialog is shown, only a toast.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            /** 请求参数 */
            HttpParams params = new HttpParams();
            /** 请求数据 */
            GetRequest<WithdrawalRuleEntity> request = OkGo.<WithdrawalRuleEntity>get("https://api.service.example/index.php/api/Welfare_Index/rule").tag(TAG).cacheTime(5000);
            request.params(params)
                    .execute(new JsonCallback<WithdrawalRuleEntity>() {
                        @Override
                        public void onSuccess(Response<WithdrawalRuleEntity> response) {
                            WithdrawalRuleEntity entity = response.body();
                            if(null!=entity) {
                                if(entity.getCode()==200) {
                                    data=entity.getData();
                                }
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                        }
                        @Override
                        public void onError(Response<WithdrawalRuleEntity> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            // Logs the full request URL built from the (empty) params for debugging.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.service.example/index.php/api/Welfare_Index/rule"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_one://15
                // Selecting an amount paints that button green (45,164,56) and the other grey
                // (222,222,222), so exactly one looks selected. For example, tapping btn_two sets
                // newMoney to 30.
                newMoney=15;
                btn_one.setBackgroundColor(Color.rgb(45,164,56));
                btn_two.setBackgroundColor(Color.rgb(222,222,222));
                break;
            case R.id.btn_two://30
                newMoney=30;
                btn_two.setBackgroundColor(Color.rgb(45,164,56));
                btn_one.setBackgroundColor(Color.rgb(222,222,222));
                break;
            case R.id.mine_set_back://返回
                finish();
                break;
            case R.id.rl_weixin://微信账号
                // An identity of 11 opens the info-completion prompt. Any other identity opens
                // WelfareErcodeDialog instead.
                if(biz.getIndentity()==11){
                    toCompletetPop();//完善信息弹框
                }else{
                    new WelfareErcodeDialog(context, R.style.DialogCentre).show();
                }
                break;
            case R.id.true_tixian://确认提现
                Toast.makeText(CashActivity.this,newMoney+"",Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_rule://提现规则
                 // Passes data as it is, so a tap before the rule request succeeds gives the
                 // dialog null.
                 new RuleDescriptionDialog(context, R.style.DialogCentre,data,"朕，知道了").show();
                break;
            default:
                break;
        }
    }

    /**
     * POSTs a fixed store_id and, on code 200, writes the returned orderamount into tvMoney.
     * Concatenating with an empty string turns the number into text, for example 12.5 becomes
     * "12.5".
     */
    private void getSumbalance() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            /** 请求参数 */
            HttpParams params = new HttpParams();
            params.put("store_id", "99");
            /** 请求数据 */
            PostRequest<NonghuWalletBean> request = OkGo.<NonghuWalletBean>post("https://api.service.example/index.php/home/Cashout/sumbalance").tag(TAG).cacheTime(5000);
            request.params(params)
                    .execute(new JsonCallback<NonghuWalletBean>() {
                        @Override
                        public void onSuccess(Response<NonghuWalletBean> response) {
                            NonghuWalletBean bean = response.body();
                            if (null != bean) {
                                if (bean.getCode() == 200) {
                                    Log.d("mmmmmmmm", "money:" + bean.getData().getOrderamount());
                                    tvMoney.setText(bean.getData().getOrderamount() + "");
                                }
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                        }

                        @Override
                        public void onError(Response<NonghuWalletBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.service.example/index.php/home/Cashout/sumbalance"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    /**
     * 查询绑定方法
     */
    private void isBinding() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            /** 请求参数 */
            HttpParams params = new HttpParams();
            // The member id comes from biz, which wxLogin overwrites before bindWeixin calls back
            // here.
            params.put("member_id", biz.getMember_id());
            /** 请求数据 */
            PostRequest<IsBindingEntity> request = OkGo.<IsBindingEntity>post("https://api.service.example/index.php/home/Cashout/isBinding").tag(TAG).cacheTime(5000);
            request.params(params)
                    .execute(new JsonCallback<IsBindingEntity>() {
                        @Override
                        public void onSuccess(Response<IsBindingEntity> response) {
                            body = response.body();
                            if (null != body) {
                                if (body.getCode()== 200) {
                                    Log.d(TAG, "success:" + body.getData().getSuccess()
                                            +"pay_ali_account:"+body.getData().getPay_ali_account()
                                            +"pay_wx_key:"+body.getData().getPay_wx_key()
                                            +"message:"+body.getData().getMessage());
                                    // Success values 1 and 2 hide the add prompt and show
                                    // pay_wx_key as the account. Values 3 and 4 show the add
                                    // prompt and hide the account. Any other value leaves both
                                    // views as they were. For example, success 3 shows
                                    // tv_add_weixin.
                                    if(body.getData().getSuccess() == 1){
                                        tv_add_weixin.setVisibility(View.GONE);
                                        tv_weixin_account.setVisibility(View.VISIBLE);
                                        tv_weixin_account.setText(body.getData().getPay_wx_key());
                                    }else if(body.getData().getSuccess() == 2){
                                        tv_add_weixin.setVisibility(View.GONE);
                                        tv_weixin_account.setVisibility(View.VISIBLE);
                                        tv_weixin_account.setText(body.getData().getPay_wx_key());
                                    }else if(body.getData().getSuccess() == 3){
                                        tv_add_weixin.setVisibility(View.VISIBLE);
                                        tv_weixin_account.setVisibility(View.GONE);
                                    }else if(body.getData().getSuccess() == 4){
                                        tv_add_weixin.setVisibility(View.VISIBLE);
                                        tv_weixin_account.setVisibility(View.GONE);
                                    }
                                } else {
                                    // For a non-200 code the server's message from data is shown
                                    // as a toast.
                                    ToastUtils.showShort(context, body.getData().getMessage());
                                }
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                        }

                        @Override
                        public void onError(Response<IsBindingEntity> response) {
                            super.onError(response);
                            // An error response may carry no body, or a body without data, so both
                            // are checked before the message is read.
                            IsBindingEntity errorBody = response.body();
                            if (errorBody != null && errorBody.getData() != null) {
                                ToastUtils.showShort(context, errorBody.getData().getMessage());
                            }
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.service.example/index.php/home/Cashout/isBinding"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }


    /**
     * 微信提示框
     */
    private void createAlertDialog() {
        // The content view is set after show() so that the custom layout replaces the one
        // AlertDialog installs when it first shows.
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        //设置布局
        window.setContentView(R.layout.dg_no_weixin);
        Button btnExitCancel = (Button) window.findViewById(R.id.btn_exit_cancel);
        btnExitCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
    }

    /**
     * An inner class, so it can write code and start getwxMeaage on the activity. It only reacts
     * when the "initValues" bundle carries the state "2587" and a non-empty code.
     */
    public class SDKReceiver extends BroadcastReceiver {//接收微信登录发送的广播

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getBundleExtra("initValues");
            if (bundle != null) {
                String mess = bundle.getString("state");//标志是哪个类型的数据
                if ("2587".equals(mess)) {//登录操作获取到的数据
                    code = bundle.getString("code");//获取到 微信code
                    if (StringUtils.isNotEmpty(code)) {
                        LogUtils.i(TAG, "微信获取的code");
                        getwxMeaage();

                    }
                }
            }
        }
    }

    /**
     * Posts the four fields getwxMeaage collected. It sends no show message of its own and relies
     * on the dialog getwxMeaage left open. On code 200 it stores member_id in biz and calls
     * bindWeixin, which later dismisses the dialog. Any other code dismisses it here and toasts
     * data's text.
     */
    private void wxLogin() { //向该门户的接口发送
        Log.d("mmmmmmmm", "open_id_login:" + wxopenid);
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> stringParams = new HashMap<String, String>();
            stringParams.put("open_id", wxopenid);
            stringParams.put("nickname", nickname);
            stringParams.put("headimgurl", iconurl);
            stringParams.put("member_wxunionid", userkey);
            PostRequest<Object> stringRequest = OkGo.<Object>post("https://api.service.example/index.php/home/login/login_wx").params(stringParams).tag(TAG).cacheTime(5000);
            stringRequest.execute(new JsonCallback<Object>() {
                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(Response<Object> response) {
                    operateLimitFlag = false;
                    Map<String, Object> map = (Map<String, Object>) response.body();
                    LogUtils.i(TAG, "微信登录：" + map);
                    if (null != map) {
                        int errno = StringUtils.toInt(map.get("code"));
                        if (200 == errno) {

                            Map<String, Object> data = (Map<String, Object>) map.get("data");
                            // The id goes through StringUtils.toInt and is then turned into text,
                            // so a member_id of 42 becomes "42".
                            member_id = StringUtils.toInt(data.get("member_id")) + "";
                            if (!StringUtils.isEmpty(member_id)) {
                                biz.setMember_id(member_id);
                                bindWeixin();
                            }
                        } else {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);

                            // Unlike the success path, a failure code is expected to put a
                            // message, not a map, in data, and its toString is shown.
                            ToastUtils.showShort(context, map.get("data").toString());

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
            LogUtils.i(TAG, StringUtils.getRequstUrl(stringParams, "https://api.service.example/index.php/home/login/login_wx"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }


    /**
     * Opens the progress dialog and GETs the four user fields for the received code. A non-empty
     * unionid hands on to wxLogin with the dialog still showing. An empty unionid or a non-200
     * code dismisses it, and a non-200 code also toasts data's text.
     */
    private void getwxMeaage() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);

            Map<String, String> stringParams = new HashMap<String, String>();
            stringParams.put("code", code);// code
            GetRequest<Object> stringRequest = OkGo.<Object>get("https://api.service.example/index.php/home/login/wx_code").params(stringParams).tag(TAG).cacheTime(5000);
            stringRequest.execute(new JsonCallback<Object>() {

                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(Response<Object> response) {
                    operateLimitFlag = false;
                    Map<String, Object> map = (Map<String, Object>) response.body();
                    LogUtils.i(TAG, "微信信息：" + map);
                    if (null != map) {
                        int errno = StringUtils.toInt(map.get("code"));
                        if (200 == errno) {

                            Map<String, Object> data = (Map<String, Object>) map.get("data");
                            userkey = StringUtils.toString(data.get("unionid"));
                            wxopenid = StringUtils.toString(data.get("openid"));
                            nickname = StringUtils.toString(data.get("nickname"));
                            iconurl = StringUtils.toString(data.get("headimgurl"));

                            if (StringUtils.isNotEmpty(userkey)) {
                                wxLogin();
                            } else {
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                        } else {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, map.get("data").toString());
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
            // Logs the base URL only; the code parameter is not included.
            LogUtils.i(TAG, "https://api.service.example/index.php/home/login/wx_code");
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }


    /**
     * Binds the account with type 2, the member id wxLogin just stored in biz, and wxopenid in the
     * pay_ali_account field. Success value 1 calls isBinding to refresh the shown account. Any
     * other value, or a non-200 code, shows the server's message.
     */
    private void bindWeixin() {//微信添加
        Log.d("mmmmmmmm", "open_id_bind:" + wxopenid);
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            /** 请求参数 */
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("type", 2);
            params.put("pay_ali_account", wxopenid);
            /** 请求数据 */
            PostRequest<AlipayBindingEntity> request = OkGo.<AlipayBindingEntity>post("https://api.service.example/index.php/home/Cashout/alipayBinding").tag(TAG).cacheTime(5000);
            request.params(params)
                    .execute(new JsonCallback<AlipayBindingEntity>() {
                        @Override
                        public void onSuccess(Response<AlipayBindingEntity> response) {
                            AlipayBindingEntity entity = response.body();
                            if (null != entity) {
                                int code = entity.getCode();

                                Log.d("mmmmmmmm", "code:" + code + "success:" + entity.getData().getSuccess());
                                if (code == 200) {
                                    if (entity.getData().getSuccess() == 1) {
                                        isBinding();
                                    } else {
                                        ToastUtils.showShort(context, entity.getData().getMessage());
                                    }
                                } else {
                                    ToastUtils.showShort(context, entity.getData().getMessage());
                                }
                                // Runs after isBinding has queued its show message, so this
                                // dismiss is handled after that show.
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                        }

                        @Override
                        public void onError(Response<AlipayBindingEntity> response) {
                            super.onError(response);
                            // As in isBinding, the error body and its data are null-checked before
                            // the message is read.
                            AlipayBindingEntity errorBody = response.body();
                            if (errorBody != null && errorBody.getData() != null) {
                                ToastUtils.showShort(context, errorBody.getData().getMessage());
                            }
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.service.example/index.php/home/Cashout/alipayBinding"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }


    /**
     * 完善信息提示弹框
     */
    private void toCompletetPop() {
        // Shows before setting content for the same reason as createAlertDialog. The shared login
        // layout is reused with its title hidden and its text replaced.
        AlertDialog dlg = new AlertDialog.Builder(context, R.style.AlertDialogStyle).create();
        dlg.show();
        Window window = dlg.getWindow();
        //设置布局
        window.setContentView(R.layout.dl_to_login_dialog_layout);
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancle);
        TextView tvSure = (TextView) window.findViewById(R.id.tv_sure);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
        tvTitle.setText("");
        tvTitle.setVisibility(View.GONE);
        tvSure.setText("完善");
        tvContent.setText("请完善信息后再提现");
        tvContent.setGravity(Gravity.CENTER_HORIZONTAL);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        // Dismisses before navigating, so the dialog is not left attached to this activity when
        // CompleteInfoActivity opens.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                enterPage(CompleteInfoActivity.class);
            }
        });
    }

}

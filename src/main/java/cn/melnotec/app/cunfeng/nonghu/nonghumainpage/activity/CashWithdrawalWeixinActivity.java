/*
 * Shows the store's withdrawable balance and submits a withdrawal for an amount the user types.
 * load() calls getSumbalance, which posts store_id, keeps the parsed response in body and shows
 * its amount. weixinCashWithdrawal later checks the typed amount against that same body before
 * posting store_id, member_id and the amount to the wxCash endpoint. Both requests send messages
 * to one Handler that shows and hides the shared DialogLoad. The text watcher keeps the amount
 * field in a money format with at most two decimals.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.nonghu.entity.WxCashEntity;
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

/**
 * @Description:微信提现
 */
public class CashWithdrawalWeixinActivity extends BaseActivity implements
        View.OnClickListener, TextWatcher {
    /**
     * Serves both as the log tag and as the OkGo request tag, so every request this screen sends
     * carries the same tag.
     */
    private static final String TAG = "CashWithdrawalWeixinActivity";

    private ImageView btn_back;
    private TextView tv_money;//余额
    private TextView tv_money_withdrawal;//全部提现
    private EditText tv_money_remain;//其他金额
    private TextView tv_cash_withdrawal_weixin;//提现按钮

    /**
     * Created in initView and only shown or hidden through handler messages, so initView must run
     * before any such message is handled.
     */
    private DialogLoad progressDialog;
    /**
     * Holds the last balance response. It stays null until a balance request returns a body, and
     * the submit check refuses any amount while it or its data is null.
     */
    private NonghuWalletBean body;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_cash_withdrawal_weixin;
    }

    /**
     * Only wires up the views; the balance request is started separately in load().
     */
    @Override
    public void initData() {
        initView();
    }


    /**
     * Registers this activity as the click listener for the back, full-amount and submit views,
     * and as the text watcher of the amount field.
     */
    private void initView() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        btn_back = (ImageView) findViewById(R.id.btn_back);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_money_withdrawal = (TextView) findViewById(R.id.tv_money_withdrawal);
        tv_money_remain = (EditText) findViewById(R.id.tv_money_remain);
        tv_cash_withdrawal_weixin = (TextView) findViewById(R.id.tv_cash_withdrawal_weixin);

        btn_back.setOnClickListener(this);
        tv_money_withdrawal.setOnClickListener(this);
        tv_cash_withdrawal_weixin.setOnClickListener(this);
        tv_money_remain.addTextChangedListener(this);

    }

    @Override
    protected void load() {
        // The balance must be loaded first, because a submit is refused until body holds data.
        getSumbalance();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: //返回键
                finish();
                break;
            case R.id.tv_cash_withdrawal_weixin: //提现
                weixinCashWithdrawal();//微信提现
                break;
            default:
                break;
        }
    }

    /**
     * 余额查询
     */
    private void getSumbalance() {
        // When offline, only a toast is shown: no dialog and no request.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);//加载

            HttpParams params = new HttpParams();
            params.put("store_id", biz.getFStore_id());

            OkGo.<NonghuWalletBean>post("https://www.shop.example/index.php/home/Cashout/sumbalance")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<NonghuWalletBean>() {
                        @Override
                        public void onSuccess(Response<NonghuWalletBean> response) {
                            // The body is kept even when its code is not 200, so a later submit is
                            // checked against whatever data that response carried.
                            body = response.body();
                            if (body != null) {
                                if (body.getCode() == 200) {

                                    // Only a 200 response updates the balance text; concatenating
                                    // with "" gives the amount's string form.
                                    tv_money.setText(body.getData().getOrderamount() + "");//余额

                                }
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);//关闭加载
                            }
                        }

                        @Override
                        public void onError(Response<NonghuWalletBean> response) {
                            super.onError(response);
                            // Closes the dialog after JsonCallback's own error handling when the
                            // request fails.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);//关闭加载
                        }
                    });
            // Runs right after the request is queued, before any response arrives, and logs the
            // full URL built from the parameters.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop.example/index.php/home/Cashout/sumbalance"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    /**
     * 微信提现
     */
    private void weixinCashWithdrawal() {
        // 空输入时不解析，交由下方的空值判断提示
        double cashmoney = "".equals(tv_money_remain.getText().toString()) ? 0 : Double.parseDouble(tv_money_remain.getText().toString());
        // The checks run in order: network, then empty input, then the amount against the loaded
        // balance. The request is sent only when all three pass.
        if (NetworkUtil.isNetWorkConnected(context)) {
            if ("".equals(tv_money_remain.getText().toString())) {
                Toast.makeText(CashWithdrawalWeixinActivity.this, "请输入提现金额", Toast.LENGTH_SHORT).show();
            } else if (body == null || body.getData() == null || cashmoney > body.getData().getOrderamount()) {
                Toast.makeText(CashWithdrawalWeixinActivity.this, "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
            } else {
                handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);//加载

                HttpParams params = new HttpParams();
                Log.d("mmmmmmmmx", "fmember_id" + biz.getFmember_id() + "store_id:" + biz.getFStore_id() + "wchatcashnumber:" + tv_money_remain.getText().toString());

                params.put("store_id", biz.getFStore_id());
                params.put("member_id", biz.getFmember_id());
                // The amount is sent as the raw field text, not as the parsed double, so "12.50"
                // goes out exactly as typed.
                params.put("wchatcashnumber", tv_money_remain.getText().toString());
                OkGo.<WxCashEntity>post("https://www.shop.example/index.php/home/Cashout/wxCash")
                        .tag(TAG)
                        .cacheTime(5000)
                        .params(params)
                        .execute(new JsonCallback<WxCashEntity>() {
                            @Override
                            public void onSuccess(Response<WxCashEntity> response) {
                                WxCashEntity wxbody = response.body();
                                if (wxbody != null) {
                                    // A non-200 code shows nothing. A success value of 1 shows the
                                    // server message and closes the screen. Any other success
                                    // value shows the message and keeps the screen open for
                                    // another try.
                                    if (wxbody.getCode() == 200) {
                                        if (wxbody.getData().getSuccess() == 1) {
                                            Log.d("mmmmmmmm", "111");
                                            Toast.makeText(CashWithdrawalWeixinActivity.this, wxbody.getData().getMessage(), Toast.LENGTH_SHORT).show();
                                            // The toast is shown before finish, so the server
                                            // message stays visible while the screen closes.
                                            finish();
                                        } else {
                                            Log.d("mmmmmmmm", "222"+wxbody.getData().getSuccess());
                                            Toast.makeText(CashWithdrawalWeixinActivity.this, wxbody.getData().getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }


                                    // Runs after the result has been handled, including the branch
                                    // that has just called finish.
                                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);//关闭加载
                                }
                            }

                            @Override
                            public void onError(Response<WxCashEntity> response) {
                                super.onError(response);
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);//关闭加载
                            }
                        });
                LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop.example/index.php/home/Cashout/wxCash"));
            }
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    /**
     * 消息处理：101 显示加载框，102 关闭加载框
     */
    private Handler handler = new Handler(new Handler.Callback() {
        // The Handler is built during field initialisation with the activity, so it uses that
        // thread's Looper. Each case checks isShowing first, so a repeated show or dismiss message
        // leaves the dialog as it is.
        @Override
        public boolean handleMessage(Message msg) {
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
                }
            } catch (Exception e) {
                // Any exception from the dialog calls goes to ExceptionUtil instead of propagating
                // out of the message loop.
                ExceptionUtil.handle(e); // 异常情况处理
            }
            // Returning false also lets the Handler's own handleMessage run; that method is not
            // overridden here.
            return false;
        }
    });

    /**
     * Every setText below fires this watcher again with the rewritten text. Each rewrite produces
     * a value that passes all three checks, so the nesting stops after one level.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //监控的是否有小数点
        if (s.toString().contains(".")) {
            // For "12.345" the length is 6 and the dot is at index 2, so 6-1-2=3 is greater than
            // 2. The text is cut to subSequence(0, 5), giving "12.34", and the cursor moves to the
            // end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                tv_money_remain.setText(s);
                tv_money_remain.setSelection(s.length());
            }
        }
        // A lone "." becomes "0.", and the cursor is placed after the dot at index 2. The later
        // check then reads the updated s.
        if (s.toString().trim().equals(".")) {
            s = "0" + s;
            tv_money_remain.setText(s);
            tv_money_remain.setSelection(2);
        }

        // A leading zero may only be followed by a dot: "05" is reset to "0" with the cursor after
        // it, while "0.5" is kept.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                tv_money_remain.setText(s.subSequence(0, 1));
                tv_money_remain.setSelection(1);
                return;
            }
        }
    }

    /**
     * Left empty; it exists only because TextWatcher requires it, and all input handling happens
     * in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

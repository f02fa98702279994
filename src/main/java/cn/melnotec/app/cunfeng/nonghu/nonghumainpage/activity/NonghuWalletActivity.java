/*
 * Shows the farmer's withdrawable balance and links to the cash-withdrawal screen. load() fetches
 * the balance by store id, and the loading dialog is shown and hidden only through messages to a
 * Handler. onDestroy cancels requests tagged with this activity, drops pending dialog messages and
 * dismisses the dialog.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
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
 * 功能：农户账户管理（我的钱包）
 */
public class NonghuWalletActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Used only as the log tag in getSumbalance.
     */
    private static final String TAG = "NonghuCheckActivity";
    private TextView tv_check,tv_money;
    private ImageView mine_set_back;
    private Button btn_cash_withdrawal;
    /**
     * Created in initView and reached only through the handler and onDestroy.
     */
    private DialogLoad progressDialog ;

    @Override
    public void initData() {
        initView();
    }

    private void initView() {
        progressDialog = new DialogLoad(context,R.style.CustomDialog);
        tv_check = (TextView) findViewById(R.id.tv_check);
        tv_check.setOnClickListener(this);
        mine_set_back = (ImageView) findViewById(R.id.mine_set_back);
        btn_cash_withdrawal = (Button) findViewById(R.id.btn_cash_withdrawal);
        mine_set_back.setOnClickListener(this);
        btn_cash_withdrawal.setOnClickListener(this);
        tv_money = (TextView) findViewById(R.id.tv_money);
    }

    @Override
    protected void onDestroy() {
        // Matches the tag(this) used in getSumbalance, so an unfinished balance request is
        // cancelled. Removing the messages then stops any queued show or dismiss from touching the
        // dialog after destroy.
        OkGo.getInstance().cancelTag(this);
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_nonghu_wallet;
    }

    @Override
    protected void load() {
        // Each call to load() sends a new balance request; there is no guard against overlapping
        // calls.
        getSumbalance();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check:
                ToastUtils.showShort(context,"功能正在开发中，请小主耐心等待");
                break;
            case R.id.mine_set_back:
                finish();
                break;
            case R.id.btn_cash_withdrawal:
                enterPage(CashWithdrawalActivity.class);
                break;
        }
    }

    /**
     * Built when the field is initialized, on the thread that creates the activity. Returning
     * false lets Handler also run its own handleMessage, which does nothing by default. Exceptions
     * from the dialog are passed to ExceptionUtil instead of being thrown.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // Checking isShowing first makes repeated show or dismiss messages
                        // harmless.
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
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    /**
     * 功能：获取该用户提现金额
     */
    private void getSumbalance() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The dialog is shown through the handler rather than directly, so showing and
            // dismissing go through the same message queue.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // The balance is looked up by store id, not by member id.
            params.put("store_id",biz.getFStore_id());
            OkGo.<NonghuWalletBean>post("https://www.server.example/index.php/home/Cashout/sumbalance")//
                    .tag(this)//
                    .cacheTime(5 * 1000)//
                    .params(params)
                    .execute(new JsonCallback<NonghuWalletBean>() {
                        @Override
                        public void onSuccess(Response<NonghuWalletBean> response) {
                            NonghuWalletBean baseBean = response.body();
                            if (baseBean != null) {
                                if (baseBean.getCode() == 200) {
                                    // The amount is shown as received with a yuan sign in front,
                                    // e.g. an orderamount of "12.50" shows as "￥12.50". On code
                                    // 200, getData() must be non-null.
                                    tv_money.setText("￥"+baseBean.getData().getOrderamount());
                                }
                            }
                            // Dismiss is sent for any code, also when the body is null.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }

                        @Override
                        public void onError(Response<NonghuWalletBean> response) {
                            super.onError(response);
                            // On error the dialog is only dismissed; any message comes from the
                            // parent callback's onError.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.server.example/index.php/home/Cashout/sumbalance"));
        } else {
            // With no network the dialog is never shown, so there is nothing to dismiss.
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }
}

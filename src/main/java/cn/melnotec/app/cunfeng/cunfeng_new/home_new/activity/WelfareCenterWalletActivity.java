/*
 * Shows the welfare wallet screen: it binds the views, wires the back button and three detail
 * links, opens the cash withdrawal page, and fetches the current member's balance. onCreate binds
 * the fields, initData sets the title, creates the loading dialog and attaches listeners, and load
 * starts the wallet request. The request sends a show-progress message to the handler before going
 * out and a dismiss message from both the success and error callbacks. All dialog calls therefore
 * pass through the handler's single callback, which needs the dialog that initView creates.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.NewCashActivity;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.MyWalletDatailBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

public class WelfareCenterWalletActivity extends BaseActivity implements  View.OnClickListener{
    private static final String TAG = "WelfareCenterWalletActivity";

    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_cash_withdrawal)
    TextView tvCashWithdrawal;
    @BindView(R.id.tv_income_details)
    TextView tvIncomeDetails;
    @BindView(R.id.tv_fu_details)
    TextView tvFuDetails;
    @BindView(R.id.tv_invite_details)
    TextView tvInviteDetails;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_remain_money)
    TextView tvRemainMoney;
    /**
     * Loading dialog made in initView; only the handler's message cases show or dismiss it.
     */
    private DialogLoad progressDialog;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_welfare_center_wallet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field from the activity's views; until this call those fields are
        // null.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        initToolBar();
        initView();
    }

    private void initToolBar() {
        mTitle.setText(R.string.home_welfare_wallet);
    }

    private void initView() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        btnBack.setOnClickListener(this);
        tvIncomeDetails.setOnClickListener(this);
        tvFuDetails.setOnClickListener(this);
        tvInviteDetails.setOnClickListener(this);
        // Withdrawal gets its own listener rather than the shared onClick switch, which has no
        // case for this view.
        tvCashWithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterPage(NewCashActivity.class);
            }
        } );
    }

    @Override
    protected void load() {
        getWalletDatail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_income_details:
                //收益明细
                if (biz.getIndentity() == 10) {
                    enterPage(WelfareWalletActivity.class);
                } else {
                    enterPage(WelfareWalletIncomeDetailsActivity.class);
                }
                break;
            case R.id.tv_fu_details:
                //福明细
                enterPage(WelfareWalletFuDetailsActivity.class);
                break;
            case R.id.tv_invite_details:
                //邀请明细
                enterPage(WelfareWalletInviteDetailsActivity.class);
                break;
            default:
                break;
        }

    }
    //钱包详情
    private void getWalletDatail() {
        // Without a connection only a toast appears, no progress message is sent, and the balance
        // text is left unchanged.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            ToastUtils.showShort(context,"请检查网络");
            return;
        }
        // Sent before the request so the dialog is up while waiting; each of the two callbacks
        // sends the matching dismiss.
        handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", biz.getMember_id());
        // member_id goes out as a query parameter of this GET, and the response is typed as
        // MyWalletDatailBean.
        OkGo.<MyWalletDatailBean>get("https://www.app.example/index.php/api/WelfareIndex/moneyBag")
                .tag(TAG)
                .cacheTime(5000)
                .params(httpParams)
                .execute(new JsonCallback<MyWalletDatailBean>() {

                    @Override
                    public void onSuccess(Response<MyWalletDatailBean> response) {
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        MyWalletDatailBean body = response.body();
                        // Only code 200 updates the balance; any other code leaves tvRemainMoney
                        // as it was and gives the user no message.
                        if (body.getCode() == 200) {
                            MyWalletDatailBean.DataBean bean = body.getData();
                            // Appending an empty string turns whatever getMoney returns into its
                            // string form, e.g. a double 12.5 shows as "12.5".
                            tvRemainMoney.setText( bean.getMoney()+ "");
                        }

                    }


                    @Override
                    public void onError(Response<MyWalletDatailBean> response) {
                        super.onError(response);
                        // Dismiss is sent on error as well, so a failed request does not leave the
                        // dialog open.
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        ToastUtils.showShort(context,"服务器繁忙");
                    }
                });
    }

    /**
     * Built without an explicit looper, so it uses the looper of the thread that constructs the
     * activity, which is the main thread, and dialog calls run there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing check stops a second show when a show message arrives
                        // while the dialog is already visible.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                // Any exception from the dialog calls is passed to ExceptionUtil instead of
                // escaping the handler.
                ExceptionUtil.handle(ex);
            }
            // Returning false lets the Handler also run its own handleMessage, which this plain
            // Handler leaves empty.
            return false;
        }

    });
}

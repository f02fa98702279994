/*
 * Binds six text views from the cash-out layout and holds a routine that posts the current
 * member's owner_username to the server, with a progress dialog around the request. The dialog is
 * never shown or hidden directly. Instead, show and dismiss messages go to a Handler, whose
 * callback is the only place the dialog is touched. The request runs asynchronously, so the show
 * message is queued before it goes out and the dismiss message comes from its success or error
 * callback.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.PhoneBookListBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * Description:农户首页-提现
 */

public class NonghuCashoutActivity extends BaseActivity{
    /**
     * All three activities use this same value, so their log lines and request tags carry one
     * label.
     */
    private static final String TAG = "NonghuCheckActivity";
    private DialogLoad progressDialog;
    private TextView tv_amount;
    private TextView tv_money;
    private TextView tv_type;
    private TextView tv_starttime;
    private TextView tv_endtime;
    private TextView tv_id;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_nonghu_cashout;
    }

    @Override
    public void initData() {
        // The dialog must be created here, before any message can reach the handler, because the
        // handler's callback calls methods on it without a null check.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        tv_id = (TextView) findViewById(R.id.tv_id);
    }

    @Override
    protected void load() {
    }


    /**
     * When no network is reported, it stops at a toast with no request and no dialog. Otherwise it
     * queues the show message first, fires the POST and logs the request.
     */
    private void getCashoutInfo() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);

            String action_url = "https://www.app-server.example/index.php/home/Hxcall/hx_contacts_user";
            HttpParams params = new HttpParams();
            params.put("owner_username", biz.getSmember_ease_id());
            // The request is tagged with TAG and given a cacheTime of 5000 ms. Execute returns at
            // once, and the result arrives later in the callback below.
            PostRequest<PhoneBookListBean> postRequest = OkGo.<PhoneBookListBean>post(action_url).tag(TAG).cacheTime(5000);
            postRequest.params(params).execute(new JsonCallback<PhoneBookListBean>() {
                @Override
                public void onSuccess(Response<PhoneBookListBean> response) {
                    PhoneBookListBean bean = response.body();
                    if (bean != null) {
                        int code = bean.getCode();
                        // Dismiss is sent whatever the code value, as soon as a body has been
                        // parsed.
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    }
                }

                @Override
                public void onError(Response<PhoneBookListBean> response) {
                    // The parent onError still runs before the dismiss message is queued.
                    super.onError(response);
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }
            });

            // This runs right after the request is queued, not after it completes. It logs
            // action_url combined with the posted parameters.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), action_url));

        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    /**
     * Built in a field initializer with no Looper argument, so it is tied to the looper of the
     * thread that constructs the activity. The isShowing checks make a repeated show or dismiss
     * message harmless. Any exception thrown by the dialog is passed to ExceptionUtil instead of
     * escaping. Returning false lets the Handler's own handleMessage run afterwards.
     */
    private Handler handler = new Handler(new Handler.Callback() {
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
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

}

/*
 * Runs a cash-withdrawal screen with two fixed amounts, 15 or 30, chosen by two buttons that also
 * swap highlight colors. Confirming calls userBindWX, which asks the server whether a WeChat
 * account is bound for the member id from biz. A success value of "2" opens a popup for entering
 * an account, and any other value goes straight to userTX, which posts the member id and newMoney.
 * The popup's confirm button calls bindWXNumber, which on success dismisses the popup and finishes
 * the screen. setBackgroundAlpha dims the window while the popup is open.
 */
package cn.melnotec.app.cunfeng.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.BindWXBean;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.NewCashBean;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.NewCashTXBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class NewCashActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "NewCashActivity";
    /**
     * Sent as pdc_amount by userTX; onClick assigns only 15 or 30, and 15 holds until a button is
     * tapped.
     */
    private int newMoney = 15;//默认15块

    /**
     * The most recently shown popup, kept so the bind callback can dismiss it; each showPopwind
     * call overwrites it.
     */
    private PopupWindow popupWindow;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.btn_one)
    Button btn_one;

    @BindView(R.id.btn_two)
    Button btn_two;

    @BindView(R.id.true_tixian)
    Button true_tixian;

    @BindView(R.id.btn_back)
    ImageView btn_back;

    @Override
    public void initData() {
        toolbar_title.setText("提现");

        btn_back.setOnClickListener(this);
        btn_one.setOnClickListener(this);
        btn_two.setOnClickListener(this);
        true_tixian.setOnClickListener(this);
    }

    @Override
    protected void load() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_one://15块
                newMoney = 15;
                // The chosen amount's button turns green and the other gray, so exactly one amount
                // looks selected.
                btn_one.setBackgroundColor(Color.rgb(45,164,56));
                btn_two.setBackgroundColor(Color.rgb(222,222,222));
                break;
            case R.id.btn_two://30块
                newMoney = 30;
                btn_two.setBackgroundColor(Color.rgb(45,164,56));
                btn_one.setBackgroundColor(Color.rgb(222,222,222));
                break;
            case R.id.true_tixian:
                userBindWX();
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_new_cash;
    }

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    /**
     * Shows a toast and sends no request when there is no network.
     */
    public void userBindWX() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(11100);
            HttpParams params = new HttpParams();
            Log.i("tag",""+biz.getMember_id());
            params.put("member_id", biz.getMember_id());
            OkGo
                    .<NewCashBean>post("https://www.app.example/index.php/home/Course/isbindwechat")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<NewCashBean>() {
                        @Override
                        public void onSuccess(Response<NewCashBean> response) {
                            NewCashBean bean = response.body();
                            if(bean != null){
                                int code = bean.getCode();
                                NewCashBean.DataBean dataBean = bean.getData();

                                // Both code 200 and non-null data are needed; for example, success
                                // "2" opens the account popup, while "1" or any other string
                                // starts the withdrawal at once.
                                if(code == 200 && dataBean != null){
                                    if(dataBean.getSuccess().equals("2")){
                                        showPopwind();//未绑定
                                    }else{
                                        userTX();//绑定 立即提现
                                    }
                                }
                                handler.sendEmptyMessage(11100);
                            }
                        }

                        @Override
                        public void onError(Response<NewCashBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(11100);
                        }

                    });

            // Logs the request URL built from the posted parameters under TAG.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(),
                    "https://www.app.example/index.php/home/Course/isbindwechat"));


        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    //提现
    public void userTX() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            Log.i("tag",""+biz.getMember_id());
            params.put("member_id", biz.getMember_id());
            params.put("pdc_amount", newMoney);
            OkGo
                    .<NewCashTXBean>post("https://www.app.example/index.php/home/Course/cashbackd")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<NewCashTXBean>() {
                        @Override
                        public void onSuccess(Response<NewCashTXBean> response) {
                            NewCashTXBean bean = response.body();
                            if(bean != null){
                                if(bean.getCode() == 200){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showInfo(NewCashActivity.this, bean.getMsg());
                                            finish();
                                        }
                                    });
                                }else{
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showInfo(NewCashActivity.this, bean.getMsg());
                                        }
                                    });
                                }
                            }

                        }

                        @Override
                        public void onError(Response<NewCashTXBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(11200);
                        }

                    });

            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(),
                    "https://www.app.example/index.php/home/Course/cashbackd"));

        }else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    /**
     * 微信账号提示弹出框
     */
    public void showPopwind() {
        // 利用layoutInflater获得View
        View view = LayoutInflater.from(context).inflate(R.layout.wenxintishi_layout,
                null);

        // The layout is inflated with a null parent, so its root's layout attributes are not
        // applied; the popup then sizes itself to wrap its content.
        final PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow = window;
        // 设置popWindow弹出窗体可点击
        window.setFocusable(true);

        // A non-null background drawable, here a fully transparent ColorDrawable, lets touches
        // outside the popup dismiss it on older Android versions as well.
        window.setOutsideTouchable(true);// 设置为true，点击PopupWindow外面，PopupWindow会消失
        window.setBackgroundDrawable(new ColorDrawable(0));
        // 居中显示
        window.showAtLocation(NewCashActivity.this.getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);

        // 这里设置背景颜色变灰
        setBackgroundAlpha(0.5f);

        // 关闭事件
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                // Runs on every dismissal, whether from an outside touch or from dismiss() in
                // bindWXNumber, so the window's opacity is restored to full each time.
                setBackgroundAlpha(1f);
            }
        });

        final EditText input_wxnumber = (EditText)view.findViewById(R.id.input_wxnumber);

        // The input is trimmed before checking, so an entry of only spaces counts as empty and
        // shows a toast instead of sending a request.
        View btn = view.findViewById(R.id.true_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(input_wxnumber.getText().toString().trim())){
                    bindWXNumber(input_wxnumber.getText().toString().trim());
                }else{
                    ToastUtils.showInfo(NewCashActivity.this, "请输入您的微信号");
                }
            }
        });

    }

    /**
     * Posts the entered account as pay_wx_key. Only code 200 with success "1" shows the server
     * message, closes the popup and finishes the screen; any other reply leaves the popup open
     * with no message.
     */
    public void bindWXNumber(String number) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            Log.i("tag",""+biz.getMember_id());
            params.put("member_id", biz.getMember_id());
            params.put("pay_wx_key", number);
            OkGo
                    .<BindWXBean>post("https://www.app.example/index.php/home/Course/bindwechat")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<BindWXBean>() {
                        @Override
                        public void onSuccess(Response<BindWXBean> response) {
                            BindWXBean bean = response.body();
                            if(bean != null){
                                int code = bean.getCode();
                                final BindWXBean.DataBean dataBean = bean.getData();

                                if(code == 200 && dataBean != null){

                                    if(dataBean.getSuccess().equals("1")){//绑定成功
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.showInfo(NewCashActivity.this, dataBean.getMessage());
                                                // popupWindow is assigned only by showPopwind, so
                                                // this guard covers the case where no popup has been
                                                // shown.
                                                if (popupWindow != null) {
                                                    popupWindow.dismiss();
                                                }
                                                finish();
                                            }
                                        });
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<BindWXBean> response) {
                            super.onError(response);
                        }

                    });

            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(),
                    "https://www.app.example/index.php/home/Course/bindwechat"));


        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not of the popup: 0.5f makes the screen
        // behind the popup half transparent, and 1f makes it opaque again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}

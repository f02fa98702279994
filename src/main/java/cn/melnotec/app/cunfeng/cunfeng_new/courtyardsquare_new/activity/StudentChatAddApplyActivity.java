/*
 * Sends a friend request for the user named in the launching intent. initData stores that name and
 * wires the back and send buttons. Tapping send, when a name is present and no request is in
 * flight, raises operateLimitFlag and calls sendApply. sendApply picks the my_hx_id value from biz
 * by login type, makes a GET call with both ids and shows the server's msg text; code 200 also
 * closes the screen. operateLimitFlag is lowered on success, on error and in the offline branch,
 * so a new tap is accepted once the previous attempt ends.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

//好友添加
public class StudentChatAddApplyActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "StudentChatAddApplyActivity";
    private ImageView iv_back;
    private EditText et_reason;
    private TextView tv_send_apply;
    private DialogLoad progressDialog;
    private String username;
    /**
     * Guards against double taps: it is true from the moment a request starts until its callback
     * or the offline check clears it.
     */
    private boolean operateLimitFlag = false;

    @Override
    protected void load() {

    }



    @Override
    public void initData() {
        // If the extra is missing, username stays null and the send button does nothing.
        username = getIntent().getStringExtra("username");
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_send_apply = (TextView) findViewById(R.id.tv_send_apply);
        // et_reason is bound, but its text is not added to the request.
        et_reason = (EditText) findViewById(R.id.et_reason);
        tv_send_apply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_apply:
                if (username!=null && !operateLimitFlag) {
                    operateLimitFlag = true;
                    sendApply();
                }
                break;
        }
    }


    private void sendApply() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<String, String>();
            // A student login sends the student member's id, and any other login sends the other
            // member id, both as read from biz.
            if (biz.isStudentLogin())
            params.put("my_hx_id",biz.getSmember_ease_id());
            else
                params.put("my_hx_id",biz.getFmember_ease_id());
            params.put("friend_hx_id",username);
            OkGo.<Object>get("https://www.cunfeng-service.example/index.php/home/Hxcall/hx_contacts")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // The body is typed as Object, so it is cast to a map; code is passed
                            // through StringUtils.toInt before being compared with 200.
                            Map<String, Object> bean = (Map<String, Object>) response.body();
                            if (bean!=null && !"".equals(bean)){
                            if (200 == StringUtils.toInt(bean.get("code")) ){
                                finish();
                                ToastUtils.showShort(context, bean.get("msg").toString());
                            } else {
                                ToastUtils.showShort(context, bean.get("msg").toString());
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
        } else {
            ToastUtils.showShort(context, "请检查网络");
            // Clearing the flag here lets the user retry once the network is back.
            operateLimitFlag = false;
        }
    }


    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing())
                            progressDialog.show();
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;

                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }

            // Returning false also passes the message to Handler's own handleMessage, which does
            // nothing because it is not overridden.
            return false;
        }
    });


    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_chat_add_apply;
    }
}

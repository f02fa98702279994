/*
 * Lets a signed-in member change their bound phone number in two steps. First, a get-code tap
 * checks the phone number and a locally drawn image captcha, then starts a 60-second countdown on
 * the button and asks the server to send an SMS code. Second, a submit tap posts the member id,
 * the phone number and the SMS code, and shows a success or failure dialog. realCode,
 * operateLimitFlag and downTimer are shared between onClick and the network callbacks. Every path
 * out of the get-code branch resets operateLimitFlag, so the button becomes usable again.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.entity.ModifyPasswordEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeFailureDialog;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeSuccessDialog;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.IdentifyingCode;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.MyCountDownTimer;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.ClearEditText;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "ModifyPhoneActivity";
    private DialogLoad progressDialog;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_verify)
    EditText edtVerify;
    @BindView(R.id.tv_get_verify)
    TextView tvGetVerify;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_code)
    ImageView iv_code;//图形验证码
    @BindView(R.id.et_img_ver_code)
    ClearEditText et_img_ver_code;
    /**
     * Stored lower-cased, and the typed text is lower-cased before comparing, which makes the
     * captcha check case-insensitive.
     */
    private String realCode;//真正的图形验证码
    private String img_code;//输入的图形验证码
    private MyCountDownTimer downTimer;
    private String mobile;
    /**
     * Set when a get-code tap starts and cleared on each validation failure, on success, on error
     * and when offline. A second tap while a request is pending therefore returns immediately.
     */
    private boolean operateLimitFlag = false;//防止快速点击


    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                switch (message.what) {
                    case Constant.MSG_SHOW_PROGRESS:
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
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initData() {
        initToolBar();
        initView();
    }

    private void initToolBar() {
        mTitle.setText(R.string.my_modify_phone);

    }

    private void initView() {
        // A 60000 ms countdown attached to tvGetVerify, using the two drawables and the colour
        // given here. It is started in onClick before the request, and the failure paths end it
        // early by calling onFinish directly.
        downTimer = new MyCountDownTimer(tvGetVerify, 60000,
                R.drawable.btn_get_vercode_shape1,
                R.drawable.btn_get_vercode_shape2,
                R.color.color_get_vercode);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        btnBack.setOnClickListener(this);
        tvGetVerify.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        iv_code.setOnClickListener(this);
        //获取图形验证码
        iv_code.setImageBitmap(IdentifyingCode.getInstance().createBitmap());
        realCode = IdentifyingCode.getInstance().getCode().toLowerCase();
    }

    @Override
    protected void load() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Tapping the image draws a new captcha and replaces realCode, so a code typed for the
            // previous image will no longer match.
            case R.id.iv_code:
                iv_code.setImageBitmap(IdentifyingCode.getInstance().createBitmap());
                realCode = IdentifyingCode.getInstance().getCode().toLowerCase();
                break;
            case R.id.tv_get_verify:
                // The flag is set before any check runs, which is why each early return below has
                // to clear it again.
                if (operateLimitFlag) {
                    return;
                } else {
                    operateLimitFlag = true;
                }

                mobile = edtPhone.getText().toString();
                img_code = et_img_ver_code.getText().toString();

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
                if (StringUtils.isEmpty(img_code)) {
                    ToastUtils.showShort(context, "请输入图形验证码");
                    operateLimitFlag = false;
                    return;
                }
                // For example, if realCode is "ab3x" and the user types "AB3X", the lower-cased
                // input equals realCode and the branch continues.
                if (!realCode.equals(img_code.toLowerCase())) {
                    ToastUtils.showShort(context, "图形验证码输入错误");
                    operateLimitFlag = false;
                    return;
                }
                // The countdown starts before the network check in getVercode, so the offline and
                // failure branches there must call onFinish to end it.
                downTimer.start();
                getVercode();

                break;
            // Submit only checks that the phone number and the SMS code are non-empty; the format
            // check and captcha check apply only to the get-code button.
            case R.id.tv_submit:
                if (StringUtils.isEmpty(edtPhone.getText().toString())) {
                    ToastUtils.showShort(context, "请输入手机号");
                    return;
                }
                if (StringUtils.isEmpty(edtVerify.getText().toString())) {
                    ToastUtils.showShort(context, "请输入验证码");
                    return;
                }
                modifyPhone();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVercode() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("type", "2");
            map.put("sms_mobile", edtPhone.getText().toString());
            // NO_CACHE makes each tap reach the server rather than reuse an earlier response.
            OkGo.<Object>get("https://www.app-backend.example/index.php/home/Connectsms/get_captcha_n")
                    .params(map)
                    .tag(TAG)
                    .cacheMode(CacheMode.NO_CACHE)
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            LogUtils.i(TAG, String.valueOf(response.body()));
                            // The flag is cleared before the body is read, so the button is
                            // unlocked even if parsing below throws.
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // The body arrives untyped and is treated as a map; its code is read
                            // through StringUtils.toInt, so the value 200 and the string "200"
                            // both count as success.
                            Map<String, Object> map = (Map<String, Object>) response.body();
                            if (map == null || "".equals(map)) {
                                downTimer.onFinish();
                            } else {
                                // On success nothing else happens and the countdown keeps running.
                                // Any other code shows the server's data text and ends the
                                // countdown at once.
                                if(200 == StringUtils.toInt(map.get("code"))){
                                    Map<String, Object> map1 = (Map<String, Object>) map.get("data");
                                }else{
                                    ToastUtils.showShort(context, map.get("data").toString());
                                    downTimer.onFinish();
                                }

                            }

                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            // Failure path: unlock the button, hide the spinner, end the countdown
                            // and show a server-busy toast.
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            downTimer.onFinish();
                            ToastUtils.showShort(context, "服务器繁忙");

                        }
                    });

        } else {
            // Offline: the countdown already started in onClick is ended here, and no request is
            // sent.
            downTimer.onFinish();
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * Posts the member id, the phone number and the SMS code as form fields. The reply reuses
     * ModifyPasswordEntity, whose code and data drive the dialogs. Unlike the password screen, the
     * input fields are left filled after success.
     */
    private void modifyPhone() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("mobile", edtPhone.getText().toString());
            params.put("code", edtVerify.getText().toString());
            OkGo.<ModifyPasswordEntity>post("https://www.app-backend.example/index.php/home/modify/mobile")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<ModifyPasswordEntity>() {
                        @Override
                        public void onSuccess(Response<ModifyPasswordEntity> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ModifyPasswordEntity entity = response.body();
                            // Code 200 shows the success dialog and any other code shows the
                            // failure dialog, both with the server's data text.
                            if (entity.getCode() == 200) {
                                HoneybeeSuccessDialog dialog = new HoneybeeSuccessDialog(context, R.style.CustomDialog, entity.getData());
                                dialog.show();

                            } else {
                                HoneybeeFailureDialog dialog = new HoneybeeFailureDialog(context, R.style.CustomDialog, entity.getData());
                                dialog.show();
                            }

                        }

                        @Override
                        public void onError(Response<ModifyPasswordEntity> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");

                        }
                    });

        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }
}

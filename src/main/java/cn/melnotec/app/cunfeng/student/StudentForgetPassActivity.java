/*
 * Lets a student reset a forgotten password. An image captcha drawn locally gates both the
 * SMS-code request and the reset request, and each request goes through OkGo while the handler
 * shows and hides a progress dialog. Clicks arrive in onClick, which reads and validates the form
 * and then calls getVercode or goReset. operateLimitFlag is set before validation and cleared on
 * every validation failure and in every network outcome, so at most one of the two requests is
 * pending at a time. The countdown on the code button starts before the SMS request and is ended
 * early when that request fails. A successful reset shows a dialog that cannot be cancelled and
 * whose button closes the screen.
 */
package cn.melnotec.app.cunfeng.student;

import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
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
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class StudentForgetPassActivity extends BaseActivity implements View .OnClickListener{

    /**
     * Also the OkGo tag for both requests, so all requests from this screen share one tag.
     */
    private static final String TAG = "StudentForgetPassActivity";
    private ImageView mine_set_back;
    private EditText et_mobile;
    private ImageView iv_clear;
    private ClearEditText et_ver_code;
    private TextView btn_get_code;
    private ClearEditText et_password;
    private ImageView iv_see;
    private Button btn_change_sure;
    /**
     * One countdown instance reused for every code request; failure paths call its onFinish
     * directly to end the countdown early and free the button.
     */
    private MyCountDownTimer downTimer;
    private String mobile;
    private String password;
    private String vercode;
    private String nickname;
    private String iconurl;
    private String member_id;
    private String userkey;
    private int loginfrom;
    private AlertDialog loginAgainDialog;
    private ImageView iv_code;
    /**
     * Lower-cased text of the captcha currently drawn in iv_code. It is replaced together with the
     * bitmap on each refresh and compared case-insensitively with et_img_ver_code.
     */
    private String realCode;
    private ClearEditText et_img_ver_code;
    private String img_code;
    private TextView tv_change_code;
    private String wxopenid;
    /**
     * True while a submit is being validated or its request is pending; taps on either submit
     * button are ignored until it goes back to false.
     */
    private boolean operateLimitFlag = false;
    private DialogLoad progressDialog;
    /**
     * Whether the password is currently shown as plain text; it starts false to match a masked
     * field.
     */
    private boolean iscansee = false;
    /**
     * Routes progress-dialog show and dismiss through messages handled on the thread that created
     * the activity. Show is skipped while the dialog is already visible, so repeated show messages
     * do not stack. Exceptions go to ExceptionUtil instead of propagating, and returning false
     * lets the Handler's own handleMessage run as well.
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
        return R.layout.activity_student_forget_pass;
    }

    @Override
    public void initData() {
        initView();
    }

    @Override
    protected void load() {

    }
    private void initView() {
        mine_set_back = (ImageView) findViewById(R.id.mine_set_back);
        mine_set_back.setOnClickListener(this);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        et_ver_code = (ClearEditText) findViewById(R.id.et_ver_code);
        btn_get_code = (TextView) findViewById(R.id.btn_get_code);
        et_password = (ClearEditText) findViewById(R.id.et_password);
        iv_see = (ImageView) findViewById(R.id.iv_see);
        btn_change_sure = (Button) findViewById(R.id.btn_change_sure);
        et_img_ver_code = (ClearEditText) findViewById(R.id.et_img_ver_code);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        iv_code.setOnClickListener(this);
        // The code is read from the singleton right after the bitmap is drawn, the same order as
        // the refresh in onClick, so realCode describes the image on screen.
        iv_code.setImageBitmap(IdentifyingCode.getInstance().createBitmap());
        realCode = IdentifyingCode.getInstance().getCode().toLowerCase();
        tv_change_code = (TextView) findViewById(R.id.tv_change_code);
        tv_change_code.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        btn_get_code.setOnClickListener(this);
        iv_see.setOnClickListener(this);
        btn_change_sure.setOnClickListener(this);
        // Counts 60000 ms, that is 60 seconds, on btn_get_code, using the two drawables and the
        // colour for its display states.
        downTimer = new MyCountDownTimer(btn_get_code, 60000, R.drawable.btn_get_vercode_shape1, R.drawable.btn_get_vercode_shape2, R.color.color_get_vercode);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_set_back:
                finish();
                break;
            case R.id.iv_clear:
                // Clears only the mobile field; the other fields use their own clear control.
                et_mobile.setText("");
                break;
            case R.id.tv_change_code:
                // Refreshing replaces both the image and realCode, so an answer typed for the
                // previous image no longer matches.
                iv_code.setImageBitmap(IdentifyingCode.getInstance().createBitmap());
                realCode = IdentifyingCode.getInstance().getCode().toLowerCase();
                break;
            case R.id.btn_get_code:
                // Set before validation. Each early return below clears it; when validation passes
                // it stays set until getVercode clears it, either at once when there is no network
                // or in a callback.
                if (!operateLimitFlag) {
                    operateLimitFlag = true;
                    mobile = et_mobile.getText().toString();
                    img_code = et_img_ver_code.getText().toString();
                    if (StringUtils.isEmpty(mobile)) {
                        ToastUtils.showShort(context, "请输入手机号");
                        operateLimitFlag = false;
                        return;
                    }
                    if (!StringUtils.isInputPhone(this.mobile)) {
                        ToastUtils.showShort(context, "您输入的手机号格式不正确");
                        operateLimitFlag = false;
                        return;
                    }
                    if (StringUtils.isEmpty(img_code)) {
                        ToastUtils.showShort(context, "请输入图形验证码");
                        operateLimitFlag = false;
                        return;
                    }
                    // Compares the raw input ignoring case, so an input of AB3D matches a stored
                    // code of ab3d.
                    if (!realCode.equalsIgnoreCase(et_img_ver_code.getText().toString())) {
                        ToastUtils.showShort(context, "图形验证码错误");
                        operateLimitFlag = false;
                        return;
                    }
                    //获取验证码
                    downTimer.start();
                    // The countdown is already running when getVercode starts, so each of its
                    // failure paths calls downTimer.onFinish; only a reply with code 200 lets the
                    // countdown continue.
                    getVercode();
                }
                break;
            case R.id.iv_see:
                // Each tap flips between the masked password input type with icon_browser1 and
                // plain text with icon_browser2, calling hiddenKeyBoard in both branches.
                if (iscansee) {
                    iscansee = false;
                    hiddenKeyBoard();
                    iv_see.setImageResource(R.drawable.icon_browser1);
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    iscansee = true;
                    hiddenKeyBoard();
                    iv_see.setImageResource(R.drawable.icon_browser2);
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT);
                }

                break;
            case R.id.btn_change_sure:
                // Checks run in a fixed order and stop at the first failure with a single toast:
                // mobile present, mobile format, SMS code present, password present, password
                // format, length, captcha present, captcha match.
                if (!operateLimitFlag) {
                    operateLimitFlag = true;
                    mobile = et_mobile.getText().toString();
                    vercode = et_ver_code.getText().toString();
                    password = et_password.getText().toString();
                    if (StringUtils.isEmpty(mobile)) {
                        ToastUtils.showShort(context, "请输入手机号");
                        operateLimitFlag = false;
                        return;
                    }
                    if (!StringUtils.isInputPhone(this.mobile)) {
                        ToastUtils.showShort(context, "您输入的手机号格式不正确");
                        operateLimitFlag = false;
                        return;
                    }
                    if (StringUtils.isEmpty(vercode)) {
                        ToastUtils.showShort(context, "请输入验证码");
                        operateLimitFlag = false;
                        return;
                    }
                    if ((StringUtils.isEmpty(password))) {
                        ToastUtils.showShort(context, "请输入密码");
                        operateLimitFlag = false;
                        return;
                    }
                    if (!StringUtils.isInputPassword(this.password)) {
                        ToastUtils.showShort(context, "您输入的密码格式不正确");
                        operateLimitFlag = false;
                        return;
                    }
                    // Length counts chars: passwords of 6 and 16 characters pass, while 5 or 17
                    // characters are rejected, even after isInputPassword has accepted the text.
                    if ((this.password.length() < 6 || this.password.length() > 16)) {
                        ToastUtils.showShort(context, "请输入6到16位密码");
                        operateLimitFlag = false;
                        return;
                    }

                    // The captcha is checked again here, so the reset needs the image currently
                    // shown. If the image was refreshed after the code request, the new captcha
                    // must be typed.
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
                    goReset();
                }
                break;
            default:
                break;
        }
    }
    /**
     * 获取验证码
     */
    private void getVercode() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Shown only after the network check passes, so the offline branch never opens the
            // dialog and has nothing to dismiss.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("mobile", mobile);
            // GET with the mobile number as its only parameter, using OkGo's
            // first-cache-then-request mode with a 5000 ms cache time.
            OkGo.<Object>get("https://www.service.example/index.php/home/Stucon/message_code")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            // Clears the flag and dismisses the dialog before any early return, so
                            // the form is usable again whatever the body holds.
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            Map<String, Object> vercodeResult = (Map<String, Object>) response.body();
                            if (vercodeResult == null || "".equals(vercodeResult)) {
                                downTimer.onFinish();
                                return;
                            }
                            // The body is read as a map with code, msg and data. With code 200 the
                            // countdown keeps running; any other code ends it and shows the
                            // server's msg.
                            int code = StringUtils.toInt(vercodeResult.get("code"));
                            if (200 == code) {
                                Map<String, String> data = (Map<String, String>) vercodeResult.get("data");
                            } else {
                                downTimer.onFinish();
                                ToastUtils.showShort(context, vercodeResult.get("msg").toString());
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            downTimer.onFinish();
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.service.example/index.php/home/Connectsms/get_captcha_n"));
        } else {
            // The countdown was started in onClick before this check, so it is ended here along
            // with the flag.
            downTimer.onFinish();
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * 重置密码
     */
    private void goReset() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("mobile", mobile);
            params.put("code", vercode);
            params.put("newpass", password);
            // POST with the mobile number, SMS code and new password. No cache mode is chosen
            // here, unlike the code request.
            OkGo.<Object>post("https://www.service.example/index.php/home/Stucon/forgetPass")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            // Neither callback touches the countdown, so a failed reset leaves any
                            // running code countdown as it is.
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            Map<String, Object> setResult = (Map<String, Object>) response.body();
                            if (setResult == null || "".equals(setResult)) {
                                return;
                            }
                            int code = StringUtils.toInt(setResult.get("code"));
                            if (200 == code) {
                                // Only code 200 opens the confirmation dialog; any other code
                                // shows the server's msg, and an empty body shows nothing.
                                showDialog();
                            } else {
                                ToastUtils.showShort(context, setResult.get("msg").toString());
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
            operateLimitFlag = false;
        }
    }

    private void showDialog() {
        // Set not cancellable, so back presses and outside touches do not close it. Its only way
        // out is tv_login_again, which finishes the activity.
        loginAgainDialog = new AlertDialog.Builder(context, R.style.BottomDialog1).create();
        loginAgainDialog.setCancelable(false);
        View fourView = LayoutInflater.from(context).inflate(
                R.layout.dialog_login_again, null);
        loginAgainDialog.setView(fourView);
        loginAgainDialog.show();
        TextView close = (TextView) fourView.findViewById(R.id.tv_login_again);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

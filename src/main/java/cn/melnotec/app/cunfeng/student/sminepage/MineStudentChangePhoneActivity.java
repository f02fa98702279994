/*
 * Lets the user replace their phone number. A locally drawn image captcha must be typed correctly
 * before an SMS code can be requested for the new number. The SMS code and the new number are then
 * posted to one of two change endpoints, chosen by whether the session is a student login. onClick
 * reads and checks the inputs into fields, then getVercode or goLogin sends the request using
 * those fields. operateLimitFlag blocks a second request while one is pending, and the progress
 * dialog is shown and hidden through handler messages. On success the new number goes back to the
 * caller as the "phone" extra with result code PHONE.
 */
package cn.melnotec.app.cunfeng.student.sminepage;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号
 */
public class MineStudentChangePhoneActivity extends BaseActivity implements View.OnClickListener{
    
    /**
     * Used both as the log tag and as the OkGo request tag for every request sent from this
     * screen.
     */
    private static final String TAG = "LoginActivity";
    private ImageView iv_back;
    private EditText et_mobile;// 输入得手机号
    private ImageView iv_clear;// 清空
    private ClearEditText et_ver_code;// 验证码
    private TextView btn_get_code;// 获取验证码
    private Button btn_login;// 登录按钮
    private ClearEditText et_img_ver_code;// 图形验证码
    private ImageView iv_code;// 显示验证码图片
    private TextView tv_change_code;// 刷新图片验证码
    /**
     * Lower-cased text of the captcha image currently shown. It is replaced each time the image is
     * regenerated, checked against user input on both buttons, and sent as "code" in the student
     * branch of goLogin.
     */
    private String realCode;// 生成的验证码
    private DialogLoad progressDialog;
    /**
     * Drives the 60 s countdown on btn_get_code. getVercode calls onFinish to end it early
     * whenever the SMS request fails.
     */
    private MyCountDownTimer downTimer;
    private String cookies;
    private String member_id;
    /**
     * mobile and vercode are captured from the inputs at click time, and the request methods read
     * these fields rather than the edit texts.
     */
    private String mobile;// 输入得手机号
    private String img_code;// 输入的图形验证码
    private String vercode;// 输入得验证码
    /**
     * Set when a button starts validation and cleared on each validation failure, each response
     * and the no-network path, so a second tap while a request is pending does nothing.
     */
    private boolean operateLimitFlag = false;
    /**
     * Result code passed to setResult after a successful change.
     */
    private int PHONE = 0;

    /**
     * Shows and hides the progress dialog on the thread that created the activity, so network
     * callbacks can toggle it by posting a message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                case Constant.MSG_SHOW_PROGRESS:
                    // The isShowing check keeps a repeated show message from reopening a dialog
                    // already on screen.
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
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default here.
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.activity_mine_student_change_phone;
    }

    /**
     * Binds the views and click listeners, draws the first captcha, and builds the timer and
     * dialog. It must run before any click, since onClick and the callbacks use these fields.
     */
    @Override
    public void initData() {
        iv_back = (ImageView) findViewById(R.id.mine_set_back);
        iv_back.setOnClickListener(this);
        // 手机号
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        // 清空控件
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        // 验证码
        et_ver_code = (ClearEditText) findViewById(R.id.et_ver_code);
        // 获取验证码
        btn_get_code = (TextView) findViewById(R.id.btn_get_code);
        // 登录按钮
        btn_login = (Button) findViewById(R.id.btn_login);
        // 图形验证码
        et_img_ver_code = (ClearEditText) findViewById(R.id.et_img_ver_code);
        // 显示随机验证码
        iv_code = (ImageView) findViewById(R.id.iv_code);
        iv_code.setOnClickListener(this);
        // 第一次生成随机验证码
        iv_code.setImageBitmap(IdentifyingCode.getInstance().createBitmap());
        // The code is read right after createBitmap so that realCode matches the image just shown.
        realCode = IdentifyingCode.getInstance().getCode().toLowerCase();
        // 刷新图片验证码
        tv_change_code = (TextView) findViewById(R.id.tv_change_code);
        tv_change_code.setOnClickListener(this);
        
        // 事件
        iv_clear.setOnClickListener(this);
        btn_get_code.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        
        // 获取验证码倒计时
        downTimer = new MyCountDownTimer(btn_get_code, 60000L, R.drawable.btn_get_vercode_shape1, R.drawable.btn_get_vercode_shape2, R.color.color_get_vercode);
        // Built after the views; the handler assumes progressDialog is non-null when a message
        // arrives.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
    }

    @Override
    protected void load() {
    }

    /**
     * Requests an SMS code for mobile. It runs only from onClick after the captcha check passes
     * and the countdown has started. Any failure stops the countdown so the button can be used
     * again.
     */
    private void getVercode() {
        // Without a connection, no request is sent; the countdown is stopped and the flag is
        // released at once.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", mobile);
            GetRequest<Object> request = OkGo.<Object>get("https://api.school.example/index.php/home/Stucon/message_code")//
                    .params(params)//
                    .tag(TAG)//
                    .cacheMode(CacheMode.NO_CACHE)//
                    .cacheTime(5000L);
            request.execute(new JsonCallback<Object>() {
                public void onSuccess(final Response<Object> response) {
                    // The flag is released before the body is parsed, so a later parsing exception
                    // still leaves the button usable.
                    LogUtils.i(TAG, String.valueOf(response.body()));
                    operateLimitFlag = false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    Map<String, Object> vercodeResult = (Map<String, Object>) response.body();
                    if (vercodeResult == null || "".equals(vercodeResult)) {
                        downTimer.onFinish();                        
                        return;
                    }
                    // The server's "code" field decides the outcome. For example, {"code":200,...}
                    // leaves the countdown running while the user waits for the SMS.
                    // {"code":500,"msg":"..."} shows msg and stops the countdown.
                    if (200 == StringUtils.toInt(vercodeResult.get("code"))) {
                        Map<String, Object> vercode = (Map<String, Object>) vercodeResult.get("data");
                    } else {
                        ToastUtils.showShort(context, vercodeResult.get("msg").toString());
                        downTimer.onFinish();
                    }
                }

                // Transport or parse errors release the flag, hide the dialog, stop the countdown
                // and show a generic busy message.
                public void onError(final Response<Object> response) {
                    super.onError(response);
                    operateLimitFlag = false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    downTimer.onFinish();
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
        } else {
            downTimer.onFinish();
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * Submits the new number and the SMS code. The endpoint and parameters depend on
     * biz.isStudentLogin(). In both branches the result handling is the same: code 200 returns the
     * number to the caller and closes the screen, and anything else shows the server's msg.
     */
    private void goLogin() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<String, String>();
            if(biz.isStudentLogin()){
                // 学生账号
                params.put("info_id", biz.getStudent_id()); 
                params.put("mobile", mobile);// 用户手机号
                params.put("code", realCode);// 生成的验证码
                params.put("mocode", vercode);// 验证码
                params.put("type", "0"); 
                PostRequest<Object> request = OkGo.<Object>post("https://api.school.example/index.php/home/Stucon/changeMobile")//
                        .params(params)//
                        .tag(TAG)//
                        .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//
                        .cacheTime(5000L);
                request.execute(new JsonCallback<Object>() {
                    public void onSuccess(final Response<Object> response) {
                        operateLimitFlag = false;
                        Map<String, Object> loginResult = (Map<String, Object>) response.body();
                        if (loginResult == null || "".equals(loginResult)) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            return;
                        }
                        if (200 == StringUtils.toInt(loginResult.get("code"))) {
                            ToastUtils.showShort(context, "修改手机号成功");
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // The new number is returned so the calling screen can show it without
                            // reloading.
                            Intent intent=new Intent();
                            intent.putExtra("phone",mobile);
                            setResult(PHONE,intent);
                            // The dialog was dismissed first so it is not left attached to the
                            // finished activity.
                            finish();
                        } else {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, loginResult.get("msg").toString());
                        }
                    }

                    public void onError(final Response<Object> response) {
                        super.onError(response);
                        operateLimitFlag = false;
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        ToastUtils.showShort(context, "服务器繁忙");
                    }
                });
            }else {
                // 其他账号按 fmember_id 修改
                params.put("fmember_id", biz.getFmember_id());
                params.put("mobile", mobile);// 用户手机号
                params.put("mocode", vercode);// 验证码
                PostRequest<Object> request = OkGo.<Object>post("https://api.school.example/index.php/home/frmers/changeMobile")//
                        .params(params)//
                        .tag(TAG)//
                        .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//
                        .cacheTime(5000L);
                request.execute(new JsonCallback<Object>() {
                    public void onSuccess(final Response<Object> response) {
                        operateLimitFlag = false;
                        Map<String, Object> loginResult = (Map<String, Object>) response.body();
                        if (loginResult == null || "".equals(loginResult)) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            return;
                        }
                        if (200 == StringUtils.toInt(loginResult.get("code"))) {
                            ToastUtils.showShort(context, "修改手机号成功");
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            Intent intent=new Intent();
                            intent.putExtra("phone",mobile);
                            setResult(PHONE,intent);
                            finish();
                        } else {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, loginResult.get("msg").toString());
                        }
                    }

                    public void onError(final Response<Object> response) {
                        super.onError(response);
                        operateLimitFlag = false;
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        ToastUtils.showShort(context, "服务器繁忙");
                    }
                });
            }
            
        } else {
            // No request and no dialog without a connection; the flag is released so the user can
            // retry.
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * Dispatches every click on this screen. The two action buttons validate in a fixed order:
     * phone present, phone format, the button's own code field, then the captcha. Only the first
     * failure is reported.
     */
    public void onClick(View v) {
        switch (v.getId()) {
        // 返回
        case R.id.mine_set_back:
            finish();
            break;
        // 清空手机号
        case R.id.iv_clear:
            et_mobile.setText("");
            break;
        // 刷新图片验证码
        case R.id.tv_change_code:
            // Regenerating the image and refreshing realCode together keeps the stored answer in
            // step with what is displayed.
            iv_code.setImageBitmap(IdentifyingCode.getInstance().createBitmap());// 重新生成图形验证码
            realCode = IdentifyingCode.getInstance().getCode().toLowerCase();// 把验证码转为小写
            break;
        // 获取验证码点击获取验证码操作
        case R.id.btn_get_code:
            // Setting the flag before validation blocks double taps; each early return below must
            // clear it again.
            if (!operateLimitFlag) {
                operateLimitFlag = true;
                mobile = et_mobile.getText().toString();// 输入的手机号
                img_code = et_img_ver_code.getText().toString();// 输入的图形验证码
                if (StringUtils.isEmpty(mobile)) {
                    ToastUtils.showShort(context, "请输入手机号");
                    operateLimitFlag = false;
                    return;
                } else if (!StringUtils.isInputPhone(mobile)) {
                    ToastUtils.showShort(context, "您输入的手机号格式不正确");
                    operateLimitFlag = false;
                    return;
                } else if (StringUtils.isEmpty(img_code)) {
                    ToastUtils.showShort(context, "请输入图形验证码");
                    operateLimitFlag = false;
                    return;
                } else if (!realCode.equalsIgnoreCase(img_code)) {
                    ToastUtils.showShort(context, "图形验证码输入错误");
                    operateLimitFlag = false;
                    return;
                } else {
                    // The countdown starts before the request is sent, so the button is disabled
                    // immediately. getVercode ends the countdown if the request fails.
                    downTimer.start();
                    getVercode();
                }
            }
            break;
        // Unlike the code button, this path reads the captcha field directly instead of img_code,
        // so the captcha is checked against the current input at submit time.
        case R.id.btn_login:
            if (!operateLimitFlag) {
                operateLimitFlag = true;
                mobile = et_mobile.getText().toString();// 输入的手机号
                vercode = et_ver_code.getText().toString();// 输入的验证码
                if (StringUtils.isEmpty(mobile)) {
                    ToastUtils.showShort(context, "请输入手机号");
                    operateLimitFlag = false;
                    return;
                } else if (!StringUtils.isInputPhone(mobile)) {
                    ToastUtils.showShort(context, "您输入的手机号格式不正确");
                    operateLimitFlag = false;
                    return;
                } else if (StringUtils.isEmpty(vercode)) {
                    ToastUtils.showShort(context, "请输入验证码");
                    operateLimitFlag = false;
                    return;
                } else if (StringUtils.isEmpty(et_img_ver_code.getText().toString())) {
                    ToastUtils.showShort(context, "请输入图形验证码");
                    operateLimitFlag = false;
                    return;
                } else if (!realCode.equalsIgnoreCase(et_img_ver_code.getText().toString())) {
                    ToastUtils.showShort(context, "图形验证码错误");
                    operateLimitFlag = false;
                    return;
                } else {
                    // goLogin takes over the flag and releases it in its callbacks or on the
                    // no-network path.
                    goLogin();
                }
            }
            break;
        default:
            break;
        }
    }

}

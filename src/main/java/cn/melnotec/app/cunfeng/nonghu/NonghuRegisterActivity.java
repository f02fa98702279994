/*
 * Runs the farmer sign-up screen. initData binds the form views and draws the first image captcha,
 * and onClick routes every registered tap. The code button checks the name, the phone number and
 * the image captcha, starts a 60-second countdown and asks the server for an SMS code through
 * getVercode. The register button re-checks every field and posts the form through goRegister; on
 * a 200 reply that stores the new member id in biz and chains getFMemberShop, which records the
 * shop flag and opens NonghuMainActivity. operateLimitFlag is shared by both buttons so a second
 * tap is ignored while one flow is pending, and the loading dialog is driven by handler messages.
 */
package cn.melnotec.app.cunfeng.nonghu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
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

import org.greenrobot.eventbus.EventBus;

/***
 * 农户注册页面
 */
public class NonghuRegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the log tag and as the tag on all three OkGo requests.
     */
    private static final String TAG = "NonghuRegisterActivity";
    private EditText et_username;
    private EditText et_mobile;
    private EditText et_passwordagain;
    private ImageView iv_clear_username;
    private ImageView iv_clear_mobile;
    private TextView btn_get_code;
    private Button btn_register_sure;
    private ImageView btn_back;
    private ImageView iv_see1;
    private ImageView iv_see2;
    /**
     * Flipped by iv_see1 but applied to et_passwordagain; iscansee_pass_again below is flipped by
     * iv_see2 but applied to et_password.
     */
    private boolean iscansee_pass = false;
    private boolean iscansee_pass_again = false;
    /**
     * Built in initData with a 60000 ms span on btn_get_code. It is started before the SMS
     * request, and getVercode calls its onFinish directly on every failure path.
     */
    private MyCountDownTimer downTimer;
    /**
     * Set true on entry to either button branch. Every validation exit, every getVercode and
     * goRegister callback, and each offline branch set it back to false, so if it stayed true both
     * buttons would stop responding.
     */
    private boolean operateLimitFlag = false; //防止重复事件

    /**
     * These five are snapshots copied from the inputs in onClick. getVercode and goRegister read
     * them, so an edit made after a tap is not seen by the request already built.
     */
    private String username; // 用户名
    private String mobile; // 手机号
    private String vercode; // 验证码
    private String password; // 密码
    private String passwordagain; // 第二次输入的密码
    /**
     * Filled only by the code-button branch; the register branch reads et_img_ver_code directly
     * instead.
     */
    private String img_code; // 图文验证码
    private ClearEditText et_ver_code; // 验证码
    private ClearEditText et_password; // 密码
    private ClearEditText et_img_ver_code; // 图形验证码

    private TextView tv_xieyi;
    private TextView tv_yinsi;
    private DialogLoad progressDialog; // 加载动画
    /**
     * Set from the is_stroe value of the getFMemberShop reply.
     */
    private int is_stroe; // 是否拥有店铺
    /**
     * Member id from the registration reply, held as a decimal string and copied into biz.
     */
    private String fmember_id;
    private ImageView iv_code;
    /**
     * Lower-cased text of the captcha now shown in iv_code. It is replaced whenever a new bitmap
     * is drawn, so it must be read right after createBitmap.
     */
    private String realCode;
    private TextView tv_change_code;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_nonghu_register;
    }

    @Override
    protected void load() {
    }

    @Override
    public void initData() {
        et_username = (EditText) findViewById(R.id.et_username);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_ver_code = (ClearEditText) findViewById(R.id.et_ver_code);
        et_password = (ClearEditText)findViewById(R.id.et_password);
        et_img_ver_code = (ClearEditText)findViewById(R.id.et_img_ver_code);
        et_passwordagain = (EditText) findViewById(R.id.et_passwordagain);
        iv_clear_username = (ImageView) findViewById(R.id.iv_clear1);
        iv_clear_mobile = (ImageView) findViewById(R.id.iv_clear2);
        btn_get_code = (TextView) findViewById(R.id.btn_get_code);
        btn_register_sure = (Button) findViewById(R.id.btn_register_sure);
        btn_register_sure.setOnClickListener(this);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        iv_see1 = (ImageView) findViewById(R.id.iv_see1);
        iv_see2 = (ImageView) findViewById(R.id.iv_see2);
        tv_xieyi = (TextView) findViewById(R.id.tv_use);
        tv_yinsi = (TextView) findViewById(R.id.tv_yinsi);
        tv_xieyi.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG); // 添加下划线
        tv_yinsi.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG); // 添加下划线
        tv_yinsi.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        iv_code.setOnClickListener(this);
        // createBitmap runs before getCode so the stored code belongs to the image just drawn.
        iv_code.setImageBitmap(IdentifyingCode.getInstance().createBitmap());
        realCode = IdentifyingCode.getInstance().getCode().toLowerCase();
        tv_change_code = (TextView) findViewById(R.id.tv_change_code);
        tv_change_code.setOnClickListener(this);

        btn_back.setOnClickListener(this);
        iv_clear_username.setOnClickListener(this);
        iv_clear_mobile.setOnClickListener(this);
        btn_get_code.setOnClickListener(this);
        iv_see1.setOnClickListener(this);
        iv_see2.setOnClickListener(this);
        downTimer = new MyCountDownTimer(btn_get_code, 60000,  R.drawable.btn_get_vercode_shape1,R.drawable.btn_get_vercode_shape2,R.color.color_get_vercode);
        // The dialog exists only from here on; the handler's try block passes any exception from
        // show or dismiss to ExceptionUtil.
        progressDialog = new DialogLoad(context,R.style.CustomDialog);
    }

    /**
     * Created while the activity is constructed on the main thread, so it posts to the main looper
     * and network callbacks can drive the dialog through it. Returning false also runs the plain
     * Handler's empty handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS: // 显示加载动画
                        // The check stops repeated show messages from re-showing a dialog already
                        // on screen.
                        if(!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS: // 关闭加载动画
                        progressDialog.dismiss();
                        break;
                }
            }catch (Exception e){
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });


    /**
     * Both request buttons follow the same guard: return if operateLimitFlag is set, then set it
     * and validate in order. On the first failed check they show a toast, clear the flag and
     * return.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_clear1:
                et_username.setText("");
                break;
            case R.id.iv_clear2:
                et_mobile.setText("");
                break;
            case R.id.btn_get_code: // 获取验证码
                if(operateLimitFlag) {
                    return;
                }
                operateLimitFlag = true;
                username = et_username.getText().toString();
                mobile = et_mobile.getText().toString();
                img_code = et_img_ver_code.getText().toString();
                if (StringUtils.isEmpty(username)) {
                    ToastUtils.showShort(context, "请输入用户名");
                    operateLimitFlag = false;
                    return;
                }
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
                // The comparison ignores case, so for a drawn code stored as "ab3x" both "ab3x"
                // and "AB3X" pass.
                if (!realCode.equalsIgnoreCase(img_code)) {
                    ToastUtils.showShort(context, "图形验证码错误");
                    operateLimitFlag = false;
                    return;
                }

                // The countdown starts before the request goes out; getVercode ends it early if
                // the request cannot be sent or fails.
                downTimer.start(); // 启动验证码倒计时
                getVercode();
                break;
            case R.id.btn_register_sure: // 注册
                if(operateLimitFlag) {
                    return;
                }
                operateLimitFlag = true;
                // Validation runs in this order: name, phone presence, phone format, SMS code,
                // password presence, password format, match with the second entry, length, then
                // the image captcha.
                username = et_username.getText().toString();
                mobile = et_mobile.getText().toString();
                vercode = et_ver_code.getText().toString();
                password = et_password.getText().toString();
                passwordagain = et_passwordagain.getText().toString();
                if (StringUtils.isEmpty(username)) {
                    ToastUtils.showShort(context, "请输入用户名");
                    operateLimitFlag = false;
                    return;
                }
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
                if (StringUtils.isEmpty(vercode)) {
                    ToastUtils.showShort(context, "请输入验证码");
                    operateLimitFlag = false;
                    return;
                }

                if (StringUtils.isEmpty(password)) {
                    ToastUtils.showShort(context, "请输入密码");
                    operateLimitFlag = false;
                    return;
                }

                if (!StringUtils.isInputPassword(password)) {
                    ToastUtils.showShort(context, "您输入的密码格式不正确");
                    operateLimitFlag = false;
                    return;
                }
                if(!password.equals(passwordagain)) {
                    ToastUtils.showShort(context, "两次输入密码不一致");
                    operateLimitFlag = false;
                    return;
                }
                // Bounds are inclusive: 8 and 16 characters pass, while 7 or 17 are rejected.
                if(password.length()<8||password.length()>16) {
                    ToastUtils.showShort(context, "请输入8到16位密码");
                    operateLimitFlag = false;
                    return;
                }

                if (StringUtils.isEmpty(vercode)) {
                    ToastUtils.showShort(context, "请输入验证码");
                    operateLimitFlag = false;
                    return;
                }
                // The field is read fresh here because img_code is only filled by the code button.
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

                goRegister();
                break;
            case R.id.iv_see1:
                if (iscansee_pass) {
                    iscansee_pass = false;
                    hiddenKeyBoard();// 隐藏键盘
                    iv_see1.setImageResource(R.drawable.icon_browser1);
                    // TYPE_CLASS_TEXT with the password variation masks the text; with the normal
                    // variation in the else branch it is shown.
                    et_passwordagain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
                } else {
                    iscansee_pass = true;
                    hiddenKeyBoard();// 隐藏键盘
                    iv_see1.setImageResource(R.drawable.icon_browser2);
                    et_passwordagain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);//显示密码
                }
                break;
            // This icon controls et_password, the field the first password is read from.
            case R.id.iv_see2:
                if (iscansee_pass_again) {
                    iscansee_pass_again = false;
                    hiddenKeyBoard();// 隐藏键盘
                    iv_see2.setImageResource(R.drawable.icon_browser1);
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
                } else {
                    iscansee_pass_again = true;
                    hiddenKeyBoard();// 隐藏键盘
                    iv_see2.setImageResource(R.drawable.icon_browser2);
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);//显示密码
                }
                break;
            // Redraws the captcha in the same order as initData, so realCode always matches the
            // new image.
            case R.id.tv_change_code:// 换一张图形验证码
                iv_code.setImageBitmap(IdentifyingCode.getInstance().createBitmap());
                realCode = IdentifyingCode.getInstance().getCode().toLowerCase();
                break;
            case R.id.tv_use:
                // Both the agreement and the privacy link open enterBrowserPage with
                // cunfeng.is.share set to false in the bundle.
                Bundle bu = new Bundle();
                bu.putBoolean("cunfeng.is.share", false);
                enterBrowserPage(bu, "https://www.app-server.example/index.php/home/article/agreement");
                break;
            case R.id.tv_yinsi: // 隐私
                Bundle bu2 = new Bundle();
                bu2.putBoolean("cunfeng.is.share", false);
                enterBrowserPage(bu2, "https://www.policy-site.example/index.php/home/dynamic/privacy_policy");
                break;
            default:
                break;
        }
    }

    /***
     * 获取验证码
     */
    private void getVercode() {
        // Offline, no request is made: the countdown started in onClick is ended and the flag is
        // cleared at once. Online, a GET carries type 1 and the stored mobile.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("type", "1");
            params.put("sms_mobile", mobile);
            GetRequest<Object> request = OkGo.<Object>get("https://www.app-server.example/index.php/home/Connectsms/get_captcha_n")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000);
            request.execute(new JsonCallback<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {
                    operateLimitFlag = false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    // A 200 code leaves the countdown running. Any other code ends the countdown
                    // and shows the reply's data text. A null body only ends the countdown.
                    Map<String, Object> data = (Map<String, Object>) response.body();
                    if (data != null && !"".equals(data)) {
                        if (200 == StringUtils.toInt(data.get("code"))) {
                            Map<String, Object> dataMap = (Map<String, Object>) data.get("data");
                        } else {
                            downTimer.onFinish();
                            ToastUtils.showShort(context, data.get("data").toString());
                        }
                    } else {
                        downTimer.onFinish();
                    }
                }

                // A transport failure clears the flag, closes the dialog and ends the countdown so
                // the button is released.
                @Override
                public void onError(Response<Object> response) {
                    super.onError(response);
                    operateLimitFlag = false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    downTimer.onFinish();
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
            // The logged address is built from the same params map; it holds no password.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.app-server.example/index.php/home/Connectsms/get_captcha_n"));
        } else {
            downTimer.onFinish();
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /***
     * 提交注册
     */
    private void goRegister() {
        // Posts the five snapshot fields, including both password entries under the keys
        // member_password and repeart_password.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("member_name", username);
            params.put("phone", mobile);
            params.put("sms_captcha", vercode);
            params.put("member_password",password);
            params.put("repeart_password",passwordagain);
            PostRequest<Object> request = OkGo.<Object>post("https://www.app-server.example/index.php/home/frmers/registerFrmers")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000);
            request.execute(new JsonCallback<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {
                    // The flag is cleared before getFMemberShop starts, so the buttons accept taps
                    // again while the shop lookup is still running.
                    operateLimitFlag = false;
                    Map<String, Object> data = (Map<String, Object>) response.body();
                    if (data != null && !"".equals(data)) {
                        if (200 == StringUtils.toInt(data.get("code"))) {
                            Map<String, Object> dataMap = (Map<String, Object>) data.get("data");
                            // member_id goes through toString and toInt and back to a string; for
                            // example, 57 becomes "57".
                            fmember_id = "" + StringUtils.toInt(dataMap.get("member_id").toString());
                            LogUtils.i(TAG, "登录fmember_id：" + fmember_id);
                            if (!StringUtils.isEmpty(fmember_id)) {
                                biz.setFmember_id(fmember_id);
                                getFMemberShop(); // 获取是否有店铺
                            }
                        } else {
                            // Unlike getVercode, a rejected registration shows the reply's msg
                            // field, not its data field.
                            ToastUtils.showShort(context, data.get("msg").toString());
                        }
                    }
                    // The dismiss message is sent after the reply is handled, so the dialog closes
                    // even while getFMemberShop's request is in flight.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }

                @Override
                public void onError(Response<Object> response) {
                    super.onError(response);
                    operateLimitFlag = false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
            // 参数含密码，只记录地址
            LogUtils.i(TAG, "https://www.app-server.example/index.php/home/frmers/registerFrmers");
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    /**
     * 注册后获取是否拥有店铺
     */
    private void getFMemberShop() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap();
            // Reads back the id that goRegister stored in biz just before calling here.
            params.put("fmember_id", biz.getFmember_id());
            // This request sets only a cache time, without the cache mode the other two requests
            // use.
            PostRequest<Object> request = OkGo.<Object>post("https://www.app-server.example/index.php/home/frmers/fmember_store")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000);
            request.execute(new JsonCallback<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {
                    // This method closes the dialog directly in every outcome instead of sending a
                    // handler message.
                    progressDialog.dismiss();
                    Map<String, Object> data = (Map<String, Object>) response.body();
                    LogUtils.i(TAG, "个人信息：" + data);
                    if (data != null) {
                        if (200 == StringUtils.toInt(data.get("code"))) {
                            Map<String, Object> dataMap = (Map<String, Object>) data.get("data");
                            // 1 means the member has a shop, and any other number means no shop.
                            is_stroe = StringUtils.toInt(dataMap.get("is_stroe")); // 是否拥有店铺
                            // 初始化是否拥有店铺
                            if (is_stroe == 1) {
                                biz.setIsHaveShop(true);
                            } else {
                                biz.setIsHaveShop(false);
                            }

                            // NonghuMainActivity is started without finishing this activity.
                            Intent intent = new Intent(context, NonghuMainActivity.class);
                            startActivity(intent);
                        } else {
                            // A non-200 reply shows its data text and then calls outLogin; a null
                            // body shows the busy message and also calls outLogin.
                            ToastUtils.showShort(context, data.get("data").toString());
                            outLogin();
                        }
                    } else {
                        ToastUtils.showShort(context, "服务器繁忙");
                        outLogin();
                    }
                }
                @Override
                public void onError(Response<Object> response) {
                    super.onError(response);
                    progressDialog.dismiss();
                    // Posts the event named by this string before the toast and outLogin.
                    EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.login1.success.event"));
                    ToastUtils.showShort(context, "该账号不存在或已被删除请重新注册！");
                    outLogin();
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.app-server.example/index.php/home/frmers/fmember_store"));
        } else {
            // Offline, only the dialog and a toast are handled; outLogin is not called, and the
            // member id stays in biz.
            progressDialog.dismiss();
            ToastUtils.showShort(context, "请检查网络");
        }
    }
}

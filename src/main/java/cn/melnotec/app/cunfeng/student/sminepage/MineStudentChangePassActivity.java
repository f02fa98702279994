/*
 * A password-change screen for whichever account is logged in, a student or the other kind of
 * account that the base activity's biz object tracks. Three password fields each have an eye icon
 * that switches them between masked and plain text. The change button validates the input, then
 * posts it to one of two server endpoints chosen by biz.isStudentLogin(). A progress dialog is
 * shown and dismissed through Handler messages around the request. When the server answers with
 * code 200, a dialog that cannot be cancelled forces the user to log out and sign in again.
 */
package cn.melnotec.app.cunfeng.student.sminepage;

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
import android.widget.Toast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.nonghu.NonghuMainActivity;
import cn.melnotec.app.cunfeng.student.MainActivity2;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Every clickable view in this screen is registered with this activity as listener, so all taps
 * arrive in the single onClick switch below.
 */
public class MineStudentChangePassActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MineStudentChangePassActivity";
    private DialogLoad progressDialog;
    private AlertDialog loginAgainDialog;
    private EditText et_oldpass;
    private EditText et_newpass;
    private EditText et_newpassagain;
    private Button btn_change;
    /**
     * These three fields are filled only when the change button passes validation in onClick;
     * toChange reads them later, so it must not be called before that copy step.
     */
    private String oldpass;
    private String newpass;
    private String newpassagain;
    private ImageView iv_back;
    private ImageView iv_see;
    private ImageView iv_see2;
    private ImageView iv_see3;
    /**
     * Each flag tracks one field: false means masked, true means plain text. Starting at false
     * makes the first tap on an eye icon reveal its field.
     */
    private boolean iscansee = false;
    private boolean iscansee2 = false;
    private boolean iscansee3 = false;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_mine_student_change_pass;
    }

    @Override
    public void initData() {
        // The handler dereferences progressDialog on every message, so it must be created here
        // before any request can post MSG_SHOW_PROGRESS.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        iv_back = (ImageView) findViewById(R.id.mine_set_back);
        et_oldpass = (EditText) findViewById(R.id.et_oldpass);
        et_newpass = (EditText) findViewById(R.id.et_newpass);
        et_newpassagain = (EditText) findViewById(R.id.et_newpassagain);
        iv_see = (ImageView) findViewById(R.id.iv_see);
        iv_see.setOnClickListener(this);
        iv_see2 = (ImageView) findViewById(R.id.iv_see2);
        iv_see2.setOnClickListener(this);
        iv_see3 = (ImageView) findViewById(R.id.iv_see3);
        iv_see3.setOnClickListener(this);
        btn_change = (Button) findViewById(R.id.btn_change);
        iv_back.setOnClickListener(this);
        btn_change.setOnClickListener(this);
    }

    @Override
    protected void load() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_set_back:
                finish();
                break;
            // Each eye case flips its flag and sets input type and icon together: from false the
            // field becomes plain text with icon_browser2, and from true it returns to password
            // masking with icon_browser1.
            case R.id.iv_see:
                if (iscansee == true) {
                    iscansee = false;
                    hiddenKeyBoard();
                    iv_see.setImageResource(R.drawable.icon_browser1);
                    // setInputType replaces the whole type, so the text class has to be OR-ed back
                    // in with the variation; passing only the variation would drop the text class.
                    et_oldpass.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置当前显示格式
                } else {
                    iscansee = true;
                    hiddenKeyBoard();
                    iv_see.setImageResource(R.drawable.icon_browser2);
                    et_oldpass.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_NORMAL);//设置当前显示格式
                }
                break;
            case R.id.iv_see2:
                if (iscansee2 == true) {
                    iscansee2 = false;
                    hiddenKeyBoard();
                    iv_see2.setImageResource(R.drawable.icon_browser1);
                    et_newpass.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置当前显示格式
                } else {
                    iscansee2 = true;
                    hiddenKeyBoard();
                    iv_see2.setImageResource(R.drawable.icon_browser2);
                    et_newpass.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_NORMAL);//设置当前显示格式
                }
                break;
            case R.id.iv_see3:
                if (iscansee3 == true) {
                    iscansee3 = false;
                    hiddenKeyBoard();
                    iv_see3.setImageResource(R.drawable.icon_browser1);
                    et_newpassagain.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置当前显示格式
                } else {
                    iscansee3 = true;
                    hiddenKeyBoard();
                    iv_see3.setImageResource(R.drawable.icon_browser2);
                    et_newpassagain.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_NORMAL);//设置当前显示格式
                }
                break;
            // The checks run in order and the first one that fails shows its toast and stops. For
            // example, old "abc", new "abc" and confirm "abc" all pass the empty checks and stop
            // at "same as old". isEmpty does not trim, so a field holding only spaces counts as
            // filled.
            case R.id.btn_change:
                oldpass = et_oldpass.getText().toString();
                newpass = et_newpass.getText().toString();
                newpassagain = et_newpassagain.getText().toString();
                if (oldpass.isEmpty()) {
                    ToastUtils.show(this, "请输入旧密码", Toast.LENGTH_LONG);
                } else if (newpass.isEmpty()) {
                    ToastUtils.show(this, "请输入新密码", Toast.LENGTH_LONG);
                } else if (newpassagain.isEmpty()) {
                    ToastUtils.show(this, "请重新输入新密码", Toast.LENGTH_LONG);
                } else if (oldpass.equals(newpass)) {
                    ToastUtils.show(this, "新密码和旧密码相同", Toast.LENGTH_LONG);
                } else if (!newpass.equals(newpassagain)) {
                    ToastUtils.show(this, "两次输入新密码不一致", Toast.LENGTH_LONG);
                } else {
                    //开始请求服务器
                    toChange();
                }
                break;
        }
    }

    private void toChange() {
        // With no network the user only gets a toast: no request is sent and no progress dialog is
        // shown.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The progress dialog is shown by a message through the handler, and the callbacks
            // dismiss it the same way, so both steps go through the one Handler.Callback.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            // The two branches differ in URL, in the id key (info_id for students, fmember_id
            // otherwise) and in which re-login dialog follows success. Both send the old password,
            // the new one and the confirmation under setpass.
            if (biz.isStudentLogin()) {
                String url = "https://www.sample-server.example/index.php/home/Stucon/changPass";
                params.put("password", oldpass);
                params.put("info_id", biz.getStudent_id());
                params.put("newpass", newpass);
                params.put("setpass", newpassagain);
                // tag(TAG) labels the request with this activity's tag and cacheTime sets 5000 ms;
                // the response body is read back as a Map of JSON fields.
                OkGo.<Object>post(url).params(params).tag(TAG).cacheTime(5000L).execute(new JsonCallback<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        // The progress dialog is dismissed before the body is examined, so it
                        // closes whatever the server code turns out to be.
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        Map<String, Object> setResult = (Map<String, Object>) response.body();
                        if (setResult != null && !"".equals(setResult)) {
                            // Only a code that StringUtils.toInt turns into 200 counts as success.
                            // Any other code shows the server's msg field as a short toast and
                            // leaves the user on this screen to retry.
                            if (200 == StringUtils.toInt(setResult.get("code"))) {
                                //登录相应，退出登录
                                showDialog();
                            } else {
                                ToastUtils.showShort(context, setResult.get("msg").toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<Object> response) {
                        // On a transport or parse error the dialog is closed and a generic "server
                        // busy" toast is shown; the entered passwords remain in the fields.
                        super.onError(response);
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        ToastUtils.showShort(context, "服务器繁忙");
                    }
                });

            } else {
                // Non-student branch: same flow as above, but with the frmers endpoint, the
                // fmember_id key and showDialogF on success.
                String url = "https://www.sample-server.example/index.php/home/frmers/changPass";
                params.put("password", oldpass);
                params.put("fmember_id", biz.getFmember_id());
                params.put("newpass", newpass);
                params.put("setpass", newpassagain);
                OkGo.<Object>post(url).params(params).tag(TAG).cacheTime(5000L).execute(new JsonCallback<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        Map<String, Object> setResult = (Map<String, Object>) response.body();
                        if (setResult != null && !"".equals(setResult)) {
                            if (200 == StringUtils.toInt(setResult.get("code"))) {
                                //登录相应，退出登录
                                showDialogF();
                            } else {
                                ToastUtils.showShort(context, setResult.get("msg").toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<Object> response) {
                        super.onError(response);
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        ToastUtils.showShort(context, "服务器繁忙");
                    }
                });
            }
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * The dialog cannot be cancelled, so the back key and outside taps do nothing; its only way
     * out is the re-login button.
     */
    private void showDialog() {
        loginAgainDialog = new AlertDialog.Builder(context, R.style.BottomDialog1).create();
        loginAgainDialog.setCancelable(false);
        View fourView = LayoutInflater.from(context).inflate(R.layout.dialog_login_again, null);
        loginAgainDialog.setView(fourView);
        loginAgainDialog.show();
        // The button is looked up in the inflated dialog view, not in the activity layout, because
        // it belongs to dialog_login_again.
        TextView close = (TextView) fourView.findViewById(R.id.tv_login_again);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The main student screen is held in a static field. It is finished when present
                // so it does not stay in the back stack beneath the login screen after logout.
                if (MainActivity2.mainActivity2 != null) {
                    MainActivity2.mainActivity2.finish();
                }
                outLoginStudent();
                enterPage(LoginActivity2.class);
            }
        });
    }
    /**
     * Same as showDialog, but for the non-student account: it finishes NonghuMainActivity and
     * calls outLoginFarmer before opening the login screen.
     */
    private void showDialogF() {
        loginAgainDialog = new AlertDialog.Builder(context, R.style.BottomDialog1).create();
        loginAgainDialog.setCancelable(false);
        View fourView = LayoutInflater.from(context).inflate(R.layout.dialog_login_again, null);
        loginAgainDialog.setView(fourView);
        loginAgainDialog.show();
        TextView close = (TextView) fourView.findViewById(R.id.tv_login_again);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NonghuMainActivity.nonghuMainActivity != null) {
                    NonghuMainActivity.nonghuMainActivity.finish();
                }
                outLoginFarmer();
                enterPage(LoginActivity2.class);
            }
        });
    }
    /**
     * The Handler(Callback) constructor binds to the looper of the thread that builds this
     * activity. Returning false from the callback lets Handler.handleMessage run as well, which is
     * the empty default here.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // show...
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        // dismiss...
                        progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });
}

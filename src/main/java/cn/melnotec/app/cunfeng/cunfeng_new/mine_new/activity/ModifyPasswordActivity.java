/*
 * Lets a signed-in member change their password from a screen with old, new and confirm fields.
 * initView builds the progress dialog and wires the back and submit clicks, so it must run before
 * any progress message reaches the handler. A submit tap runs local checks in a fixed order and,
 * only if all pass and the device is online, posts the three values with the member id. The
 * network callback hides the progress dialog through the handler, then shows a success or failure
 * dialog carrying the server's data text.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.entity.ModifyPasswordEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeFailureDialog;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeSuccessDialog;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ModifyPasswordActivity";
    /**
     * Stays null until initView runs; the handler dereferences it inside a try, so a message that
     * arrives earlier is passed to ExceptionUtil rather than crashing.
     */
    private DialogLoad progressDialog;
    @BindView(R.id.btn_back) ImageView btnBack;
    @BindView(R.id.toolbar_title) TextView mTitle;
    @BindView(R.id.edt_old_password) EditText edtOldPassword;
    @BindView(R.id.edt_new_password) EditText edtNewPassword;
    @BindView(R.id.edt_confirm_password) EditText edtConfirmPassword;
    @BindView(R.id.tv_submit) TextView tvSubmit;

    /**
     * Bound to the thread that constructs the activity, so both the request start and the network
     * callbacks show or hide the dialog through this one queue. Show is skipped when the dialog is
     * already visible, so repeated show messages never stack.
     */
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
            // Returning false leaves the message unconsumed, so Handler's own handleMessage also
            // runs after this callback.
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void initData() {
        initToolBar();
        initView();
    }

    private void initToolBar() {
        mTitle.setText(R.string.my_modify_password);

    }

    private void initView() {
        // Must be created before modifyPassword can post MSG_SHOW_PROGRESS.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        btnBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    protected void load() {

    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id; only the back button and the submit text are
        // registered in initView.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_submit:
                // The checks run in order: old, new and confirm are each non-empty, then new
                // equals confirm. The first failure shows one toast and returns. For example, old
                // "a", new "b" and confirm "c" pass the empty checks but stop at the match check.
                if (StringUtils.isEmpty(edtOldPassword.getText().toString())) {
                    ToastUtils.showShort(context, "请输入旧密码");
                    return;
                }
                if (StringUtils.isEmpty(edtNewPassword.getText().toString())) {
                    ToastUtils.showShort(context, "请输入新密码");
                    return;
                }
                if (StringUtils.isEmpty(edtConfirmPassword.getText().toString())) {
                    ToastUtils.showShort(context, "请确认新密码");
                    return;
                }
                // Plain String.equals, so case and surrounding spaces count: "abc" and "abc " do
                // not match.
                if (!edtNewPassword.getText().toString().equals(edtConfirmPassword.getText().toString())) {

                    Toast.makeText(this, "两次新密码输入不一致", Toast.LENGTH_SHORT).show();

                    return;
                }
                modifyPassword();
                break;
        }
    }

    private void modifyPassword() {
        // When offline, no progress dialog is shown and no request is made; only a toast appears.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // The confirm value is sent as well, even though it has already been matched against
            // the new password locally.
            params.put("member_id", biz.getMember_id());
            params.put("old_password", edtOldPassword.getText().toString());
            params.put("new_password", edtNewPassword.getText().toString());
            params.put("two_password", edtConfirmPassword.getText().toString());
            // Tagging with TAG groups this request under the activity's name; cacheTime is given
            // in milliseconds (5000 = 5 s).
            OkGo.<ModifyPasswordEntity>post("https://www.app-backend.example/index.php/home/modify")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<ModifyPasswordEntity>() {
                        @Override
                        public void onSuccess(Response<ModifyPasswordEntity> response) {
                            // Dismissed before the body is inspected, so the spinner closes for
                            // both the success and the failure code.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ModifyPasswordEntity entity = response.body();
                            // Only code 200 counts as success; any other code, together with the
                            // same data text, goes to the failure dialog.
                            if (entity.getCode() == 200) {
                                HoneybeeSuccessDialog dialog = new HoneybeeSuccessDialog(context, R.style.CustomDialog, entity.getData());
                                dialog.show();
                                // Fields are cleared only on success, so after a rejected attempt
                                // the user's input stays in place for a retry.
                                edtOldPassword.setText("");
                                edtNewPassword.setText("");
                                edtConfirmPassword.setText("");

                            } else {
                                HoneybeeFailureDialog dialog = new HoneybeeFailureDialog(context, R.style.CustomDialog, entity.getData());
                                dialog.show();
                            }

                        }

                        @Override
                        public void onError(Response<ModifyPasswordEntity> response) {
                            // Runs the base callback's error handling first, then closes the
                            // spinner and shows a generic server-busy toast.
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

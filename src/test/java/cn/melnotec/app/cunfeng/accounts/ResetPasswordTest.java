/*
 * Resets member 402's password through the password screen's forget link, filling the mobile, the
 * current picture code, the SMS code from the get-code click and a new password. The screen must
 * close with the success toast, and a password login with the new password must then give member
 * id 402.
 */
package cn.melnotec.app.cunfeng.accounts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.loginregistration.ForgetPasswordActivity;
import cn.melnotec.app.cunfeng.loginregistration.LoginActivity1;
import cn.melnotec.app.cunfeng.utils.IdentifyingCode;

/** Job: reset the password by SMS code (ForgetPasswordActivity, from the password login screen). */
public class ResetPasswordTest extends AccountsTestBase {

    @Test
    public void newPasswordLogsIn() {
        start(LoginActivity1.class, null).findViewById(R.id.btn_forget).performClick();
        Intent next = nextStarted();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, next);

        ((EditText) forget.findViewById(R.id.et_mobile)).setText("13800000402");
        ((EditText) forget.findViewById(R.id.et_img_ver_code)).setText(IdentifyingCode.getInstance().getCode());
        String code = smsCode("13800000402", () -> forget.findViewById(R.id.btn_get_code).performClick());
        ((EditText) forget.findViewById(R.id.et_ver_code)).setText(code);
        ((EditText) forget.findViewById(R.id.et_password)).setText("qiushi88");
        forget.findViewById(R.id.btn_find).performClick();

        waitFor("the reset", forget::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // loginByPassword waits for the login screen to finish, so a refused new password fails
        // the test here.
        loginByPassword("13800000402", "qiushi88");
        assertEquals("402", biz().getMember_id());
    }
}

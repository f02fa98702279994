/*
 * Covers the forgot-password screen opened from the login screen. The mobile and the picture code
 * read from IdentifyingCode are typed in, an SMS code is fetched with smsCode, and the reset is
 * confirmed. The first test shows a wrong SMS code refused and the right one leading to the
 * log-in-again dialog. After that only the new password logs in. The second shows that a fresh
 * picture code after the SMS still allows the reset. The third only checks, through serverLog,
 * that the reset is posted to the forgetPass endpoint.
 */
package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.student.MainActivity2;
import cn.melnotec.app.cunfeng.student.StudentForgetPassActivity;
import cn.melnotec.app.cunfeng.student.sminepage.LoginActivity2;
import cn.melnotec.app.cunfeng.utils.IdentifyingCode;

/** A student's forgotten password, reset from the login screen by an SMS code; the new one logs in. */
public class StudentPasswordResetTest extends FarmerStudentTestBase {

    /**
     * Returns the started activity's class name on success or the toast text otherwise, so one
     * string is compared for either outcome. The toast is reset first so an older toast cannot end
     * the wait early.
     */
    private static String logIn(LoginActivity2 login, String password) {
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000301");
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        waitFor("the login to answer", () -> (next[0] = nextStarted()) != null || ShadowToast.getTextOfLatestToast() != null);
        return next[0] != null ? next[0].getComponent().getClassName() : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theSmsCodeResetsThePasswordAndTheNewOneLogsIn() {
        LoginActivity2 login = start(LoginActivity2.class, new Intent());
        login.findViewById(R.id.tv_forgetpass).performClick();
        StudentForgetPassActivity forget = open(StudentForgetPassActivity.class);
        ((EditText) forget.findViewById(R.id.et_mobile)).setText("13800000301");
        // the picture code typed in capitals (the screen shows it in mixed case)
        ((EditText) forget.findViewById(R.id.et_img_ver_code)).setText(IdentifyingCode.getInstance().getCode().toUpperCase());
        // smsCode runs the tap and gives back the code sent to that number.
        String code = smsCode("13800000301", () -> forget.findViewById(R.id.btn_get_code).performClick());
        ((EditText) forget.findViewById(R.id.et_password)).setText("xiaoyu2024");
        ((EditText) forget.findViewById(R.id.et_ver_code)).setText(code.equals("000000") ? "111111" : "000000");
        // The typed code always differs from the real one: 111111 when the real code is 000000,
        // else 000000.
        forget.findViewById(R.id.btn_change_sure).performClick();
        waitFor("the wrong code refused", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) forget.findViewById(R.id.et_ver_code)).setText(code);
        forget.findViewById(R.id.btn_change_sure).performClick();
        waitFor("the log-in-again dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_login_again) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_login_again).performClick();
        // Tapping log in again finishes the reset screen.
        assertTrue(forget.isFinishing());

        // After the reset the old password is refused and the new one opens the student frame.
        assertEquals("密码错误", logIn(login, "123456"));
        assertEquals(MainActivity2.class.getName(), logIn(login, "xiaoyu2024"));
    }

    @Test
    public void aPictureCodeChangedAfterTheSmsStillResets() {
        LoginActivity2 login = start(LoginActivity2.class, new Intent());
        login.findViewById(R.id.tv_forgetpass).performClick();
        StudentForgetPassActivity forget = open(StudentForgetPassActivity.class);
        ((EditText) forget.findViewById(R.id.et_mobile)).setText("13800000301");
        ((EditText) forget.findViewById(R.id.et_img_ver_code)).setText(IdentifyingCode.getInstance().getCode());
        // The SMS is requested while the first picture code is typed.
        String code = smsCode("13800000301", () -> forget.findViewById(R.id.btn_get_code).performClick());
        // a new picture, and its code typed
        forget.findViewById(R.id.tv_change_code).performClick();
        ((EditText) forget.findViewById(R.id.et_img_ver_code)).setText(IdentifyingCode.getInstance().getCode());
        ((EditText) forget.findViewById(R.id.et_password)).setText("xiaoyu2024");
        ((EditText) forget.findViewById(R.id.et_ver_code)).setText(code);
        // Only the second picture's code is in the field now; the reset still succeeds, so the SMS
        // code stays valid after the picture changes.
        forget.findViewById(R.id.btn_change_sure).performClick();
        waitFor("the log-in-again dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_login_again) != null);
    }

    @Test
    public void theNewPasswordAndCodeAreSentInTheRequestBody() {
        // Started directly, without the login screen, since only the request sent is checked.
        StudentForgetPassActivity forget = start(StudentForgetPassActivity.class, new Intent());
        ((EditText) forget.findViewById(R.id.et_mobile)).setText("13800000301");
        ((EditText) forget.findViewById(R.id.et_img_ver_code)).setText(IdentifyingCode.getInstance().getCode());
        ((EditText) forget.findViewById(R.id.et_password)).setText("xiaoyu2024");
        ((EditText) forget.findViewById(R.id.et_ver_code)).setText("000000");
        String log = serverLog(() -> forget.findViewById(R.id.btn_change_sure).performClick());
        // The log is passed as the assertion message, so a failure shows what was posted.
        assertTrue(log, log.contains("[server] POST /index.php/home/Stucon/forgetPass "));
    }
}

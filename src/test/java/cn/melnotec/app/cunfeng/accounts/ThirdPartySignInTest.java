package cn.melnotec.app.cunfeng.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.loginregistration.ForgetPasswordActivity;
import cn.melnotec.app.cunfeng.loginregistration.LoginActivity;
import cn.melnotec.app.cunfeng.loginregistration.LoginActivity1;
import cn.melnotec.app.cunfeng.loginregistration.RegisterActivity;

/**
 * Job: QQ, Weibo and WeChat sign-in on the login screens: the sign-in stand-in refuses (no client app, no user) and
 * WeChat is not installed; each button shows the app's failure and the screen stays usable.
 */
public class ThirdPartySignInTest extends AccountsTestBase {

    @Test
    public void eachButtonShowsTheFailureAndTheScreenStaysUsable() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.tv_upper).performClick(); // the agreement
        tap(login, R.id.wechart_log, R.id.btn_login_qq, R.id.btn_login_weibo, R.id.btn_login_weixin);
        tap(start(RegisterActivity.class, null), R.id.btn_login_qq, R.id.btn_login_weixin);
        tap(start(ForgetPasswordActivity.class, null), R.id.btn_login_qq, R.id.btn_login_weibo, R.id.btn_login_weixin);
        LoginActivity1 password = start(LoginActivity1.class, null);
        tap(password, R.id.btn_login_qq, R.id.btn_login_weibo, R.id.btn_login_weixin);

        ((EditText) password.findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) password.findViewById(R.id.et_password)).setText("123456");
        password.findViewById(R.id.btn_login).performClick();
        waitFor("the password login", password::isFinishing);
        assertEquals("1", biz().getMember_id());
    }

    /** Taps each button twice (a refusal leaves the button usable): QQ and Weibo are refused, WeChat is not installed. */
    private static void tap(Activity screen, int... buttons) {
        for (int button : buttons) {
            for (int i = 0; i < 2; i++) {
                ShadowToast.reset();
                ShadowAlertDialog.reset();
                screen.findViewById(button).performClick();
                settle();
                if (screen instanceof LoginActivity && (button == R.id.btn_login_weixin || button == R.id.wechart_log)) {
                    // LoginActivity says it in a popup window, the others in an alert dialog
                    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                    assertEquals("您还没有安装微信，请先安装微信客户端", texts(popup.getContentView()).get(0));
                    popup.dismiss();
                } else if (button == R.id.btn_login_weixin) {
                    assertEquals("您还没有安装微信，请先安装微信客户端",
                            texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).get(0));
                    ShadowAlertDialog.getLatestAlertDialog().dismiss();
                } else {
                    assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
                }
            }
        }
        assertFalse(screen.isFinishing());
    }
}

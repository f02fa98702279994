/*
 * Reaches the password screen the way a user does, through the SMS login screen's button, then
 * submits three times on the same screen. A wrong password leaves the session empty and the screen
 * open. The right password with okgo.server pointed at a port where no server listens must show
 * the busy toast. The right password again, with the server restored, fills the stored member id,
 * name, chat id and identity.
 */
package cn.melnotec.app.cunfeng.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.loginregistration.LoginActivity;
import cn.melnotec.app.cunfeng.loginregistration.LoginActivity1;

/** Job: password login (LoginActivity1, opened from the SMS login screen that toLogin() shows). */
public class PasswordLoginTest extends AccountsTestBase {

    @Test
    public void wrongPasswordOrNoServerIsRefusedAndTheRightOneLogsIn() {
        LoginActivity sms = start(LoginActivity.class, null);
        sms.findViewById(R.id.btn_phone_login).performClick();
        Intent next = nextStarted();
        assertEquals(LoginActivity1.class.getName(), next.getComponent().getClassName());
        LoginActivity1 login = start(LoginActivity1.class, next);
        EditText mobile = login.findViewById(R.id.et_mobile);
        EditText password = login.findViewById(R.id.et_password);

        mobile.setText("13800000001");
        password.setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", biz().getMember_id());
        // The screen stays open after the refusal, so the same fields are reused below.
        assertFalse(login.isFinishing());

        // no server answers: the request's error path
        String server = System.getProperty("okgo.server");
        // Nothing listens on port 1 of the local host, so the request fails and takes its error
        // path; the old value is put back afterwards.
        System.setProperty("okgo.server", "http://127.0.0.1:1/");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the error", () -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("okgo.server", server);
        assertEquals("", biz().getMember_id());

        password.setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the login", login::isFinishing);
        // Only this third attempt fills the session: member 1 with chat id cf1.
        assertEquals("1", biz().getMember_id());
        assertEquals("13800000001", biz().getMember_name());
        assertEquals("cf1", biz().getMember_ease_id());
        assertEquals(0, biz().getIndentity());
    }
}

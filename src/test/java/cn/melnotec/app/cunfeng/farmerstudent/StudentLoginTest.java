/*
 * Runs the login screen against the test server for both kinds of user. logIn types a mobile and a
 * password, taps login and waits until either a started activity or a toast appears. It returns
 * that activity's intent, or null. The first test checks a wrong password's toast and then a
 * student login: it reads the stored ids, the chat user and identity 1. It then logs in a farmer
 * through the farmer switch and reads identity 2. The second test checks that a farmer login
 * closes its loading dialog.
 */
package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.nonghu.NonghuMainActivity;
import cn.melnotec.app.cunfeng.student.MainActivity2;
import cn.melnotec.app.cunfeng.student.homepage.HomePageStudentFragment;
import cn.melnotec.app.cunfeng.student.sminepage.LoginActivity2;

/** The student and farmer login screen (LoginActivity2) opens each one's frame. */
public class StudentLoginTest extends FarmerStudentTestBase {

    private static Intent logIn(LoginActivity2 login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // A lambda can only assign into an effectively final holder, so the one-element array
        // keeps the last intent polled inside the wait condition.
        Intent[] next = new Intent[1];
        waitFor("the login to answer", () -> (next[0] = nextStarted()) != null || ShadowToast.getTextOfLatestToast() != null);
        return next[0];
    }

    @Test
    public void aStudentAndAFarmerLogInToTheirOwnFrames() {
        chatLogout(); // chat logins last for the process: a login is only tried while no one is logged in
        LoginActivity2 login = start(LoginActivity2.class, new Intent());
        // A wrong password starts no activity, so logIn returns null and the reason is in the
        // toast.
        assertEquals(null, logIn(login, "13800000301", "654321"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // Cleared so that the next logIn cannot stop at this old toast before the real answer
        // arrives.
        ShadowToast.reset();

        Intent frame = logIn(login, "13800000301", "123456");
        assertEquals(MainActivity2.class.getName(), frame.getComponent().getClassName());
        assertTrue(biz().isStudentLogin());
        assertEquals("31", biz().getStudent_id());
        assertEquals("7", biz().getSStore_id());
        assertEquals("cf301", EMClient.getInstance().getCurrentUser());
        MainActivity2 student = start(MainActivity2.class, frame);
        // Identity is checked only after the student frame has started.
        assertEquals(1, biz().getIdentity());
        waitFor("the store dashboard", () -> "晓雨的助农小铺".equals(
                text(fragment(student, HomePageStudentFragment.class).getView(), R.id.tv_name)));

        // Logged out again before the farmer logs in, for the same reason as at the start of the
        // test.
        chatLogout();
        login = start(LoginActivity2.class, new Intent());
        // The farmer switch is tapped before typing, so the same form signs in a farmer.
        login.findViewById(R.id.tv_nonghu).performClick();
        frame = logIn(login, "13900000001", "123456");
        assertEquals(NonghuMainActivity.class.getName(), frame.getComponent().getClassName());
        assertFalse(biz().isStudentLogin());
        assertEquals("1", biz().getFmember_id());
        assertEquals("cff1", EMClient.getInstance().getCurrentUser());
        start(NonghuMainActivity.class, frame);
        assertEquals(2, biz().getIdentity());
    }

    @Test
    public void aFarmerLoginClosesTheLoadingDialog() {
        chatLogout();
        LoginActivity2 login = start(LoginActivity2.class, new Intent());
        login.findViewById(R.id.tv_nonghu).performClick();
        assertEquals(NonghuMainActivity.class.getName(), logIn(login, "13900000001", "123456").getComponent().getClassName());
        // The farmer login must hide the loading dialog it showed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Logs member 2 in by SMS code on LoginActivity and checks the stored member id, name and
 * identity.
 */
package cn.melnotec.app.cunfeng.accounts;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.loginregistration.LoginActivity;
import cn.melnotec.app.cunfeng.utils.IdentifyingCode;

/** Job: SMS-code login (LoginActivity, the screen that toLogin() opens). */
public class SmsLoginTest extends AccountsTestBase {

    @Test
    public void smsCodeLogsIn() {
        LoginActivity login = start(LoginActivity.class, null);
        // The two taps switch the screen to its phone-code form; the visible big layout shows the
        // switch happened.
        login.findViewById(R.id.tv_upper).performClick();
        login.findViewById(R.id.phone_log).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_big).getVisibility());

        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000002");
        // The user types the picture's code as the picture shows it.
        ((EditText) login.findViewById(R.id.et_img_ver_code)).setText(IdentifyingCode.getInstance().getCode());
        // The mobile and the picture code are filled before the get-code click sends its request.
        String code = smsCode("13800000002", () -> login.findViewById(R.id.btn_get_code).performClick());
        ((EditText) login.findViewById(R.id.et_ver_code)).setText(code);
        login.findViewById(R.id.btn_login).performClick();

        waitFor("the login", login::isFinishing);
        assertEquals("2", biz().getMember_id());
        assertEquals("13800000002", biz().getMember_name());
        // Member 2 is stored with identity 10 after this login.
        assertEquals(10, biz().getIndentity());
    }
}

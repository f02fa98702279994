/*
 * Registers a new number through the password screen's register button. It fills the mobile, the
 * current picture code and the SMS code from the get-code click, sets a password and submits. The
 * screen must close and open the profile completion screen. A password login with the new
 * credentials must then give the same member id, the number as the name, and identity 11.
 */
package cn.melnotec.app.cunfeng.accounts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.CompleteInfoActivity;
import cn.melnotec.app.cunfeng.loginregistration.LoginActivity1;
import cn.melnotec.app.cunfeng.loginregistration.RegisterActivity;
import cn.melnotec.app.cunfeng.utils.IdentifyingCode;

/** Job: register by SMS code (RegisterActivity, from the password login screen), then complete the profile. */
public class RegisterTest extends AccountsTestBase {

    @Test
    public void newMemberRegistersAndThenLogsInByPassword() {
        start(LoginActivity1.class, null).findViewById(R.id.btn_register).performClick();
        Intent next = nextStarted();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity register = start(RegisterActivity.class, next);

        ((EditText) register.findViewById(R.id.et_mobile)).setText("13900000011");
        ((EditText) register.findViewById(R.id.et_img_ver_code)).setText(IdentifyingCode.getInstance().getCode());
        String code = smsCode("13900000011", () -> register.findViewById(R.id.btn_get_code).performClick());
        ((EditText) register.findViewById(R.id.et_ver_code)).setText(code);
        ((EditText) register.findViewById(R.id.et_password)).setText("tian2024");
        register.findViewById(R.id.btn_register_sure).performClick();

        waitFor("the registration", register::isFinishing);
        // Kept so the later password login can be shown to land on the account just created.
        String memberId = biz().getMember_id();
        assertEquals(CompleteInfoActivity.class.getName(), nextStarted().getComponent().getClassName());

        loginByPassword("13900000011", "tian2024");
        assertEquals(memberId, biz().getMember_id());
        assertEquals("13900000011", biz().getMember_name());
        // 11 is the identity of a newly registered member.
        assertEquals(11, biz().getIndentity());
    }
}

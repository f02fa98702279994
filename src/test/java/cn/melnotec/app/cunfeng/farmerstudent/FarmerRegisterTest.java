/*
 * Registers a new farmer from the student login screen through the farmer register page. It first
 * checks the refusals for an empty and a wrong SMS code, then submits the right one. The SMS code
 * is captured through smsCode while the send button is tapped, and the image code comes from the
 * IdentifyingCode singleton. On success the farmer frame opens, and its mine tab must show the new
 * account.
 */
package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.nonghu.NonghuMainActivity;
import cn.melnotec.app.cunfeng.nonghu.NonghuRegisterActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.MineNonghuFragment;
import cn.melnotec.app.cunfeng.student.sminepage.LoginActivity2;
import cn.melnotec.app.cunfeng.utils.IdentifyingCode;

/** Job F12: a farmer registers from the login screen by an SMS code and lands in the farmer frame as that farmer. */
public class FarmerRegisterTest extends FarmerStudentTestBase {

    /**
     * Defines one refused submit; ShadowToast.reset comes first so that a refusal toast from an
     * earlier submit cannot end the wait for this one.
     */
    private static void submit(NonghuRegisterActivity register, String code, String refusal) {
        ShadowToast.reset();
        ((EditText) register.findViewById(R.id.et_ver_code)).setText(code);
        register.findViewById(R.id.btn_register_sure).performClick();
        waitFor(refusal, () -> refusal.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewFarmerRegistersAndTheirMinePageShowsThem() {
        start(LoginActivity2.class, new Intent()).findViewById(R.id.btn_register).performClick();
        NonghuRegisterActivity register = open(NonghuRegisterActivity.class);
        ((EditText) register.findViewById(R.id.et_username)).setText("qingshan");
        ((EditText) register.findViewById(R.id.et_mobile)).setText("13900000021");
        ((EditText) register.findViewById(R.id.et_img_ver_code)).setText(IdentifyingCode.getInstance().getCode().toUpperCase());
        String code = smsCode("13900000021", () -> register.findViewById(R.id.btn_get_code).performClick());
        ((EditText) register.findViewById(R.id.et_password)).setText("qingshan88");
        ((EditText) register.findViewById(R.id.et_passwordagain)).setText("qingshan88");
        submit(register, "", "请输入验证码");
        // Uses whichever of 000000 and 111111 differs from the real code, so the code sent here is
        // always wrong.
        submit(register, code.equals("000000") ? "111111" : "000000", "验证码错误或已失效");
        ((EditText) register.findViewById(R.id.et_ver_code)).setText(code);
        register.findViewById(R.id.btn_register_sure).performClick();
        Intent[] next = new Intent[1];
        // The same one-element-array capture as in the other tests, so the lambda can hand back
        // the intent it saw.
        waitFor("the farmer frame", () -> (next[0] = nextStarted()) != null);
        assertEquals(NonghuMainActivity.class.getName(), next[0].getComponent().getClassName());

        NonghuMainActivity frame = start(NonghuMainActivity.class, next[0]);
        // 2 is the identity expected for a farmer, against the 1 that a student login gets.
        assertEquals(2, biz().getIdentity());
        ((TabLayout) frame.findViewById(R.id.tabs)).getTabAt(3).select();
        // Idling the main looper lets the tab switch run, so the mine fragment exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View mine = fragment(frame, MineNonghuFragment.class).getView();
        waitFor("the new farmer's mine page", () -> "qingshan".equals(text(mine, R.id.tv_account)));
        assertEquals("qingshan", text(mine, R.id.tv_name));
    }
}

/*
 * Drives the phone change end to end for member 402. It logs in by password and walks from the 我的
 * tab through two settings lists to ModifyPhoneActivity. It submits a wrong SMS code first, then
 * the real one. Afterwards the new number must log in to the same member id, and a fresh password
 * screen must refuse the old number with the not-registered toast. firstRow forces a settings list
 * to lay out so there is a row to tap, and dialogShows reads the newest dialog's texts.
 */
package cn.melnotec.app.cunfeng.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity.ModifyPhoneActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity.MyAccountActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity.MySetActivity1;
import cn.melnotec.app.cunfeng.loginregistration.LoginActivity1;
import cn.melnotec.app.cunfeng.utils.IdentifyingCode;

/** Job: change the phone (我的 → 设置 → 账号 → 手机号 → ModifyPhoneActivity), member 402. */
public class ChangePhoneTest extends AccountsTestBase {

    @Test
    public void theNewNumberLogsInAndAWrongCodeIsRefused() {
        loginByPassword("13800000402", "123456");
        View mine = mine();
        // The header must show the logged-in number before the test moves on to the settings
        // entry.
        waitFor("the personal centre", () -> "13800000402".equals(text(mine, R.id.mine_user_name)));
        mine.findViewById(R.id.person_setting).performClick();
        firstRow(open(MySetActivity1.class)).performClick();
        firstRow(open(MyAccountActivity.class)).performClick();
        ModifyPhoneActivity modify = open(ModifyPhoneActivity.class);

        ((EditText) modify.findViewById(R.id.edt_phone)).setText("13800000499");
        ((EditText) modify.findViewById(R.id.et_img_ver_code)).setText(IdentifyingCode.getInstance().getCode());
        // The code from smsCode is used to pick a wrong one: 000000, or 111111 when the real code
        // happens to be 000000.
        String code = smsCode("13800000499", () -> modify.findViewById(R.id.tv_get_verify).performClick());
        ((EditText) modify.findViewById(R.id.edt_verify)).setText(code.equals("000000") ? "111111" : "000000");
        modify.findViewById(R.id.tv_submit).performClick();
        waitFor("the refusal", () -> dialogShows("验证码错误或已失效"));
        ((EditText) modify.findViewById(R.id.edt_verify)).setText(code);
        modify.findViewById(R.id.tv_submit).performClick();
        waitFor("the new phone", () -> dialogShows("手机号修改成功"));

        LoginActivity1 login = loginByPassword("13800000499", "123456");
        assertTrue(login.isFinishing());
        // The member id is still 402, so the number moved onto the same account rather than
        // creating a new one.
        assertEquals("402", biz().getMember_id());
        // The old number is typed by hand because loginByPassword waits for the screen to finish,
        // and that never happens on a refusal.
        LoginActivity1 old = start(LoginActivity1.class, null);
        ((EditText) old.findViewById(R.id.et_mobile)).setText("13800000402");
        ((EditText) old.findViewById(R.id.et_password)).setText("123456");
        old.findViewById(R.id.btn_login).performClick();
        waitFor("the old number refused", () -> "账号不存在，请先注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Measures and lays the list out at a fixed 1080 by 2000 pixels so its rows are bound as
     * children; getChildAt(0) is then the first row, or null if none was bound.
     */
    private static View firstRow(android.app.Activity page) {
        RecyclerView rows = page.findViewById(R.id.mine_set_recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        return rows.getChildAt(0);
    }

    /**
     * True only while the newest dialog is still showing and its texts contain the given text; a
     * missing or dismissed dialog gives false, so waitFor keeps polling.
     */
    private static boolean dialogShows(String text) {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text);
    }
}

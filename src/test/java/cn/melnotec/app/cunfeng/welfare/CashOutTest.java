/*
 * Checks cashing out of the welfare wallet for member 1, who has 36.50 and no WeChat account
 * bound. The first tap on 提现 needs a WeChat account, which is entered in a popup. Once it is
 * bound, the wallet page stays open and is reused to open two more cash pages. A 30.00 cash-out
 * succeeds, a second one over the remaining 6.50 is refused, and the welfare centre's balance
 * confirms what is left.
 */
package cn.melnotec.app.cunfeng.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.NewCashActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.RuralWelfareCenterActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.WelfareCenterWalletActivity;

/** Job: cash-out from the welfare wallet (公益钱包 → 提现 → NewCashActivity), member 1 (36.50, no WeChat account bound). */
public class CashOutTest extends WelfareTestBase {

    @Test
    public void bindWeChatThenCashOutWithinTheBalance() {
        loginAs("1", 0);
        home().findViewById(R.id.iv_tohelp).performClick();
        open(RuralWelfareCenterActivity.class).findViewById(R.id.ll_moneydetail).performClick();
        WelfareCenterWalletActivity wallet = open(WelfareCenterWalletActivity.class);

        // no account bound yet: the popup asks for the WeChat account
        wallet.findViewById(R.id.tv_cash_withdrawal).performClick();
        NewCashActivity cash = open(NewCashActivity.class);
        cash.findViewById(R.id.true_tixian).performClick();
        // The account popup is found through the application's shadow as the latest popup window
        // shown, not through the cash page's views.
        waitFor("the WeChat account popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Confirming while the WeChat field is still empty must only bring the prompt toast,
        // before any account is entered.
        popup.findViewById(R.id.true_btn).performClick();
        assertEquals("请输入您的微信号", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.input_wxnumber)).setText("chunhua_li");
        popup.findViewById(R.id.true_btn).performClick();
        // A successful binding finishes the cash page, so its finishing is the signal that the
        // binding went through.
        waitFor("the binding", cash::isFinishing);
        assertEquals("微信绑定成功", ShadowToast.getTextOfLatestToast());

        wallet.findViewById(R.id.tv_cash_withdrawal).performClick();
        NewCashActivity again = open(NewCashActivity.class);
        // btn_two chooses the 30.00 amount; 36.50 − 30.00 leaves the 6.50 that the refusal and the
        // centre's balance check below rely on.
        again.findViewById(R.id.btn_two).performClick();
        again.findViewById(R.id.true_tixian).performClick();
        waitFor("the cash-out", again::isFinishing);
        assertEquals("提现成功，30.00元将转入您的微信", ShadowToast.getTextOfLatestToast());

        // 6.50 left: 15 is refused
        wallet.findViewById(R.id.tv_cash_withdrawal).performClick();
        NewCashActivity third = open(NewCashActivity.class);
        // No amount is chosen on this page, so whatever it preselects (15, per the comment above)
        // is tried against 6.50; being refused, the page must not finish.
        third.findViewById(R.id.true_tixian).performClick();
        waitFor("the refusal", () -> "余额不足，无法提现".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(third.isFinishing());
        // A freshly started home page leads to a new centre page, which reads the balance after
        // the cash-out rather than showing a stale one.
        home().findViewById(R.id.iv_tohelp).performClick();
        RuralWelfareCenterActivity centre = open(RuralWelfareCenterActivity.class);
        waitFor("the balance less the cash-out", () -> "6.50".equals(text(centre, R.id.tv_money_bangfu)));
    }
}

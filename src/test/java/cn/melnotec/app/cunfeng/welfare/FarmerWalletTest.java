/*
 * Checks the farmer's wallet and WeChat withdrawal from the farmer frame. mine logs a farmer in
 * and opens the 我的 tab. It then starts the shop page, and both tests that need the wallet go
 * through that helper first. Farmer 1 has no WeChat account bound: the test checks the balance and
 * the bound accounts, then that the WeChat row only warns about the missing client and that
 * destroying the page unregisters its sign-in receiver. With the server unreachable, tapping that
 * row must start nothing. Farmer 4 withdraws 60.50 of 160.50 and the wallet shows 100.0.
 */
package cn.melnotec.app.cunfeng.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.nonghu.NonghuMainActivity;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.NonghuShopActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.MineNonghuFragment;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.CashWithdrawalActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.CashWithdrawalWeixinActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.NonghuWalletActivity;

/** Job: the farmer's wallet and withdrawal (farmer frame → 我的 → 钱包 → 提现): farmer 1 (shop 44, WeChat not bound), farmer 4 (shop 45, bound). */
public class FarmerWalletTest extends WelfareTestBase {

    /** The farmer's 我的 tab, once the shop page has kept the farmer's shop (which the wallet reads). */
    private static View mine(String fmemberId, String shopName) {
        loginFarmer(fmemberId);
        // The ease id is derived from the farmer's id, for example "cff1" for farmer 1.
        biz().setFmember_ease_id("cff" + fmemberId);
        NonghuMainActivity frame = start(NonghuMainActivity.class, new Intent());
        ((TabLayout) frame.findViewById(R.id.tabs)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        View mine = fragment(frame, MineNonghuFragment.class).getView();
        // The account shown is "1390000000" plus the id, so farmer 1 is expected as 13900000001.
        waitFor("the farmer's profile", () -> ("1390000000" + fmemberId).equals(text(mine, R.id.tv_account)));
        NonghuShopActivity shop = start(NonghuShopActivity.class, new Intent());
        waitFor("the shop", () -> shopName.equals(text(shop, R.id.tv_name)));
        return mine;
    }

    @Test
    public void theWalletShowsTheShopsIncomeAndWithdrawingToWeChatNeedsWeChat() {
        View mine = mine("1", "大山果园");
        mine.findViewById(R.id.ll_keti).performClick();
        NonghuWalletActivity wallet = open(NonghuWalletActivity.class);
        waitFor("the balance", () -> "￥455.7".equals(text(wallet, R.id.tv_money)));

        wallet.findViewById(R.id.btn_cash_withdrawal).performClick();
        // The page is launched through a controller and not just opened, so the test can later
        // drive it through pause, stop and destroy.
        ActivityController<CashWithdrawalActivity> page = launch(CashWithdrawalActivity.class);
        CashWithdrawalActivity cash = page.get();
        waitFor("the bound accounts", () -> "13900000001".equals(text(cash, R.id.tv_zhifubao_account)));
        // With no WeChat account bound, the 添加 hint for WeChat stays visible.
        assertEquals(View.VISIBLE, cash.findViewById(R.id.tv_add_weixin).getVisibility());
        cash.findViewById(R.id.rl_cash_withdrawal_weixin).performClick();
        assertEquals("您还没有安装微信，请先安装微信客户端", texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).get(0));

        // leaving the page lets go of its receiver of the WeChat sign-in
        cash.findViewById(R.id.btn_back).performClick();
        page.pause().stop().destroy();
        // Zero receivers for the WeChat sign-in action after destroy shows the page unregisters
        // what it registered; a leftover receiver would make the count 1.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("cn.melnotec.app.cunfeng.weixin.login")).size());
    }

    @Test
    public void withTheServerUnreachableTheWeChatRowDoesNothing() {
        loginFarmer("1");
        String server = System.getProperty("okgo.server");
        // The server address is swapped only for this page's start and the tap, and is restored in
        // finally even if either throws.
        System.setProperty("okgo.server", "http://127.0.0.1:9/"); // nothing answers there
        try {
            CashWithdrawalActivity cash = start(CashWithdrawalActivity.class, new Intent());
            settle();
            cash.findViewById(R.id.rl_cash_withdrawal_weixin).performClick();
        } finally {
            System.setProperty("okgo.server", server);
        }
        // With no answer from the server, the tap must neither start another page nor show the
        // dialog that farmer 1 got above.
        assertEquals(null, nextStarted());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aFarmerWithWeChatBoundWithdrawsWithinTheBalance() {
        View mine = mine("4", "春燕茶园");
        mine.findViewById(R.id.ll_keti).performClick();
        NonghuWalletActivity wallet = open(NonghuWalletActivity.class);
        waitFor("the balance", () -> "￥160.5".equals(text(wallet, R.id.tv_money)));
        wallet.findViewById(R.id.btn_cash_withdrawal).performClick();
        CashWithdrawalActivity cash = open(CashWithdrawalActivity.class);
        waitFor("the bound WeChat", () -> "wx_wuchunyan".equals(text(cash, R.id.tv_weixin_account)));
        // Farmer 4 is the opposite case to farmer 1: WeChat is bound and the Alipay add hint is
        // the one shown.
        assertEquals(View.VISIBLE, cash.findViewById(R.id.tv_add_zhifubao).getVisibility());

        cash.findViewById(R.id.rl_cash_withdrawal_weixin).performClick();
        CashWithdrawalWeixinActivity weixin = open(CashWithdrawalWeixinActivity.class);
        waitFor("the balance", () -> "160.5".equals(text(weixin, R.id.tv_money)));
        EditText amount = weixin.findViewById(R.id.tv_money_remain);
        weixin.findViewById(R.id.tv_cash_withdrawal_weixin).performClick();
        // An empty amount is refused before any request is made.
        assertTrue(ShadowToast.showedToast("请输入提现金额"));
        // 200 exceeds the 160.5 balance and must be refused as an incorrect amount.
        amount.setText("200");
        weixin.findViewById(R.id.tv_cash_withdrawal_weixin).performClick();
        assertTrue(ShadowToast.showedToast("请输入正确的提现金额"));
        // 60.50 lies within 160.5, and 160.5 − 60.50 leaves the ￥100.0 that the reopened wallet
        // must show.
        amount.setText("60.50");
        weixin.findViewById(R.id.tv_cash_withdrawal_weixin).performClick();
        waitFor("the withdrawal", weixin::isFinishing);
        assertEquals("提现申请已提交，60.50元将转入您的微信", ShadowToast.getTextOfLatestToast());

        mine.findViewById(R.id.ll_keti).performClick();
        NonghuWalletActivity again = open(NonghuWalletActivity.class);
        waitFor("the balance less the withdrawal", () -> "￥100.0".equals(text(again, R.id.tv_money)));
    }
}

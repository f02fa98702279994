/*
 * Checks the welfare wallet's balance and its detail pages. wallet logs a member in with an
 * identity, walks from the home page through the welfare centre to the wallet, and waits for the
 * expected balance. list reads a detail page's rows once a given text has appeared. Member 1's
 * help, income and invitation details are checked in order. Member 2's income opens a page built
 * from a fragment of shop orders.
 */
package cn.melnotec.app.cunfeng.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.RuralWelfareCenterActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.WelfareCenterWalletActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.WelfareWalletActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.WelfareWalletFuDetailsActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.WelfareWalletIncomeDetailsActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.WelfareWalletInviteDetailsActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.WelfareWalletInventoryDetailFragment;

/** Job: the welfare wallet and its details (乡村公益中心 → 我的帮扶金 → 公益钱包): what the member earned. */
public class WelfareWalletTest extends WelfareTestBase {

    private static WelfareCenterWalletActivity wallet(String memberId, int identity, String balance) {
        loginAs(memberId, identity);
        home().findViewById(R.id.iv_tohelp).performClick();
        open(RuralWelfareCenterActivity.class).findViewById(R.id.ll_moneydetail).performClick();
        WelfareCenterWalletActivity wallet = open(WelfareCenterWalletActivity.class);
        // The balance is waited for before any detail button is tapped, so each test starts from a
        // loaded wallet.
        waitFor("the balance", () -> balance.equals(text(wallet, R.id.tv_remain_money)));
        return wallet;
    }

    private static java.util.List<String> list(Activity details, String waitedFor) {
        // The waited-for text is taken from the last expected row, so the whole list has loaded
        // before it is compared.
        return rowsOf(details.findViewById(R.id.rv_list), waitedFor);
    }

    @Test
    public void helpsIncomeAndInvitationsMakeTheBalance() {
        // The details add up to the balance: 1.00 + 1.00 from helps, 14.00 + 12.50 from income and
        // 8.00 from an invitation make 36.50.
        WelfareCenterWalletActivity wallet = wallet("1", 0, "36.50");
        wallet.findViewById(R.id.tv_fu_details).performClick();
        assertEquals(Arrays.asList("助农春耕种子包", "2024-03-02 19:40", "+1.00", "为山里娃点亮图书角", "2024-03-01 09:12", "+1.00"),
                list(open(WelfareWalletFuDetailsActivity.class), "+1.00"));
        wallet.findViewById(R.id.tv_income_details).performClick();
        assertEquals(Arrays.asList("公益课程分享收益", "2024-03-05 15:30", "+14.00", "乡村拍优质内容奖励", "2024-03-03 10:00", "+12.50"),
                list(open(WelfareWalletIncomeDetailsActivity.class), "+12.50"));
        wallet.findViewById(R.id.tv_invite_details).performClick();
        assertEquals(Arrays.asList("邀请用户13800000003注册", "2024-03-06 20:10", "+8.00"),
                list(open(WelfareWalletInviteDetailsActivity.class), "+8.00"));
    }

    @Test
    public void aFarmersIncomeShowsTheShopsOrders() {
        // With member 2 and identity 10, the same income button opens WelfareWalletActivity
        // instead of the income details page.
        WelfareCenterWalletActivity wallet = wallet("2", 10, "26.80");
        wallet.findViewById(R.id.tv_income_details).performClick();
        WelfareWalletActivity income = open(WelfareWalletActivity.class);
        View orders = fragment(income, WelfareWalletInventoryDetailFragment.class).getView();
        // The orders row is found by its amount, +25.80, and must name the product.
        assertTrue(rowsOf(orders.findViewById(R.id.rv_list), "+25.80").contains("高山绿茶"));
    }
}

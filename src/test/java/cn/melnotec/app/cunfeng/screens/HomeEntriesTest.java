/*
 * Covers what the home tab's entries open in a fresh main frame with member 1 logged in. One test
 * checks the welfare centre, another the growth centre with its level and rules pages, and another
 * a course's detail with its sign-up intent and customer service page. The last checks the web
 * pages of the activity centre and the award rules. Each test taps an entry, opens the screen it
 * started, waits with waitFor until that screen's server data is in, and then checks the texts and
 * list rows against the expected data.
 */
package cn.melnotec.app.cunfeng.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.ClassShopOrderActivity;
import cn.melnotec.app.cunfeng.activity.KeFuActivity;
import cn.melnotec.app.cunfeng.activity.PersonRewardActivity;
import cn.melnotec.app.cunfeng.activity.PipologyDetailActivity;
import cn.melnotec.app.cunfeng.activity.SchoolStudentActivity;
import cn.melnotec.app.cunfeng.activity.StudentSTWebActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.HomePagerFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.RuralWelfareCenterActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity.GrowLevelActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity.GrowRuleActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity.MineGrowActivity;

/** The screens that the home tab (HomePagerFragment in MainFrameActivity) opens, and the screens they open. */
public class HomeEntriesTest extends ScreensTestBase {

    /** The home tab of a freshly started main frame, member 1 logged in. */
    private static View home() {
        // home() starts a new frame on every call, so each test gets its own home tab.
        loginAs("1");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        // The home tab is found by type among the frame's fragments; AssertionError is thrown if
        // none is a HomePagerFragment.
        for (Fragment f : frame.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePagerFragment) return f.getView();
        }
        throw new AssertionError("no home tab");
    }

    @Test
    public void welfareCentreShowsHelpsAwardsMoneyAndVillage() {
        home().findViewById(R.id.iv_tohelp).performClick();
        RuralWelfareCenterActivity welfare = open(RuralWelfareCenterActivity.class);
        // Waits for three things: the village text and both lists at 2 items, since each comes
        // from its own answer and any of them may land last.
        waitFor("the welfare centre", () -> text(welfare, R.id.tv_countryside).contains("石桥村")
                && ((RecyclerView) welfare.findViewById(R.id.rv_gift)).getAdapter().getItemCount() == 2
                && ((RecyclerView) welfare.findViewById(R.id.rv_help)).getAdapter().getItemCount() == 2);
        settle();

        assertEquals("36.50", text(welfare, R.id.tv_money_bangfu));
        assertEquals("我助力的村庄：毕节市石桥村", text(welfare, R.id.tv_countryside));
        // Only the marquee's first entry is checked.
        assertEquals("陈晓雨领取了帮扶金 12.00 元", texts(welfare.findViewById(R.id.marqueeView)).get(0));
        assertEquals("[公益帆布包, 高山绿茶礼盒]", texts(list(welfare, R.id.rv_gift)).toString());
        // member 1 has helped once of 3 on the first activity and used up the second one
        RecyclerView helps = list(welfare, R.id.rv_help);
        // 2 helps are left on the first activity: 3 allowed minus the 1 already done.
        assertEquals("2", ((TextView) helps.getChildAt(0).findViewById(R.id.tv_frequency)).getText().toString());
        // The second activity is used up, so its help button is disabled.
        assertFalse(helps.getChildAt(1).findViewById(R.id.btn_zhuli).isEnabled());

        // task_help switches the list to tasks, which include sharing the centre with friends.
        welfare.findViewById(R.id.task_help).performClick();
        assertTrue(texts(list(welfare, R.id.rv_help)).contains("分享公益中心给好友"));
    }

    @Test
    public void growthCentreShowsLevelAndRankAndOpensLevelAndRules() {
        home().findViewById(R.id.tv_group).performClick();
        MineGrowActivity grow = open(MineGrowActivity.class);
        // Waits until the level name is filled, because the growth data loads after the screen
        // opens.
        waitFor("the growth data", () -> text(grow, R.id.tv_level_name).length() > 0);

        // 320 points: level 3 (300-600) with member 3 (450) above
        assertEquals("抽穗", text(grow, R.id.tv_level_name));
        assertEquals(6, ((ProgressBar) grow.findViewById(R.id.progress_bar_h)).getProgress());
        assertEquals("此阶段共有2人", text(grow, R.id.tv_total));
        // The gaps are derived from the points: 450 − 320 = 130 to member 3 above, and 600 − 320 =
        // 280 to the next level.
        assertEquals("排名2名，距离上一名还差130积分，距离领取下一阶段福利还差280积分", text(grow, R.id.tv_detail_rank));

        grow.findViewById(R.id.tv_level_name).performClick();
        // The level screen opens from a tap on the level name and shows level 3.
        assertEquals("当前等级：3", text(open(GrowLevelActivity.class), R.id.tv_level));
        grow.findViewById(R.id.tv_jifen_rule).performClick();
        assertEquals("积分规则", text(open(GrowRuleActivity.class), R.id.toolbar_title));
    }

    @Test
    public void courseRowOpensDetailWhoseSignUpOpensTheOrderForm() {
        View home = home();
        // Waits for at least one course row, because the first row is read right after.
        waitFor("the home tab's courses", () -> ((RecyclerView) home.findViewById(R.id.rv_hotshijian)).getAdapter().getItemCount() > 0);
        View row = list(home, R.id.rv_hotshijian).getChildAt(0);
        // Keeps the tapped row's title so that the detail can be matched against the course that
        // was chosen.
        String title = ((TextView) row.findViewById(R.id.hot_title)).getText().toString();
        row.performClick();
        PipologyDetailActivity detail = open(PipologyDetailActivity.class);
        waitFor("the course detail", () -> text(detail, R.id.p_detail_title).length() > 0);

        // the newest course, 湿地观鸟自然营: early-bird prices until 2099, two open group buys, two messages
        assertEquals(title, text(detail, R.id.p_detail_title));
        assertEquals("￥169.00", text(detail, R.id.p_detail_xprice));
        // shanchu_price shows the crossed-out regular price next to the current early-bird price.
        assertEquals("￥199.00", text(detail, R.id.shanchu_price));
        assertEquals("2个团正在拼", text(detail, R.id.tv_huati_more));
        assertTrue(texts(list(detail, R.id.rv_pintuan)).contains("还差1人成团"));
        assertTrue(texts(list(detail, R.id.everyone_speak_recy)).contains("湿地的清晨很美，老师讲得细。"));

        detail.findViewById(R.id.p_detail_baoming).performClick();
        // The sign-up intent is checked for its extras instead of opening the order form.
        Intent order = nextStarted();
        assertEquals(ClassShopOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("tag"));
        assertEquals("169.00", order.getStringExtra("price"));
        // The adult price, 209.00, is passed along even though the detail shows neither it nor the
        // regular 199.00 price.
        assertEquals("209.00", order.getStringExtra("adultprice"));

        detail.findViewById(R.id.p_detail_kefu).performClick();
        assertEquals("客服中心", text(open(KeFuActivity.class), R.id.toolbar_title));
    }

    @Test
    public void activityCentreAndAwardRulesOpenTheirServerPages() {
        View home = home();
        home.findViewById(R.id.group_bao).performClick();
        StudentSTWebActivity web = open(StudentSTWebActivity.class);
        // The web view loads exactly the url from its own intent.
        assertEquals(web.getIntent().getStringExtra("url"),
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The url carries member_id=1, the logged-in member.
        assertTrue(web.getIntent().getStringExtra("url").contains("Letter/clubsspecial?member_id=1"));

        home.findViewById(R.id.tv_fuli).performClick();
        PersonRewardActivity rewards = open(PersonRewardActivity.class);
        // On the rewards screen, tv_message opens the award rules page.
        rewards.findViewById(R.id.tv_message).performClick();
        SchoolStudentActivity rules = open(SchoolStudentActivity.class);
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("Curriculum/awardrules"));
    }
}

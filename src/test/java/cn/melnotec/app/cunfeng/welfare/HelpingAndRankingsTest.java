/*
 * Checks helping a welfare activity as member 1, whose default village is 石桥村. One help is
 * followed through to the activity's count and the balance. The village and 爱心人士 rankings are then
 * checked with the member's own entry in each header. The last part covers the welfare ranking
 * page, with its activity's prizes and the tab of past winners. Every page is opened from the same
 * centre, which stays open throughout.
 */
package cn.melnotec.app.cunfeng.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.RankingListActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.RuralWelfareCenterActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.WelfareRankingActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.WelfareExerciseDetailsFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.WelfareWinnersFragment;

/** Job: helping a welfare activity, the rankings and the activity's page (乡村公益中心), member 1 (爱心人士, default village 石桥村). */
public class HelpingAndRankingsTest extends WelfareTestBase {

    @Test
    public void aHelpMovesTheActivityTheWalletAndTheRankings() {
        loginAs("1", 0);
        home().findViewById(R.id.iv_tohelp).performClick();
        RuralWelfareCenterActivity centre = open(RuralWelfareCenterActivity.class);
        RecyclerView helps = centre.findViewById(R.id.rv_help);
        // The row's title and the balance are waited for together, so the assertions below do not
        // read a list or a balance that has not loaded.
        waitFor("the help activities", () -> shown(helps).contains("为山里娃点亮图书角") && "36.50".equals(text(centre, R.id.tv_money_bangfu)));
        assertEquals("2", text(rowWith(helps, "为山里娃点亮图书角"), R.id.tv_frequency));

        rowWith(helps, "为山里娃点亮图书角").findViewById(R.id.btn_zhuli).performClick();
        // One help lowers the row's count from 2 to 1 and raises the balance by 1.00, from 36.50
        // to 37.50.
        waitFor("the help", () -> "1".equals(text(rowWith(helps, "为山里娃点亮图书角"), R.id.tv_frequency))
                && "37.50".equals(text(centre, R.id.tv_money_bangfu)));
        assertEquals("助力成功", ShadowToast.getTextOfLatestToast());

        centre.findViewById(R.id.tv_xiangcunfulibang).performClick();
        RankingListActivity villages = open(RankingListActivity.class);
        RecyclerView list = villages.findViewById(R.id.rv_rankinglist_fuli);
        rowsOf(list, "青溪村");
        // Villages are listed in descending order of their 富农金, 123.00 before 87.00 before 42.50,
        // each name followed by its amount.
        assertEquals(Arrays.asList("石桥村", "123.00富农金", "下姜村", "87.00富农金", "青溪村", "42.50富农金"), shown(list));
        // The header names the member's own village with the 我的村庄 suffix.
        assertEquals("石桥村（我的村庄）", text(villages, R.id.tv_name));
        assertEquals(View.VISIBLE, villages.findViewById(R.id.iv_icon).getVisibility());

        centre.findViewById(R.id.tv_aixinrenshibang).performClick();
        RankingListActivity lovers = open(RankingListActivity.class);
        rowsOf(lovers.findViewById(R.id.rv_rankinglist_fuli), "李春花");
        assertEquals("3.00创富金", text(lovers, R.id.tv_money));

        centre.findViewById(R.id.tv_welfare_ranking).performClick();
        WelfareRankingActivity ranking = open(WelfareRankingActivity.class);
        View details = fragment(ranking, WelfareExerciseDetailsFragment.class).getView();
        waitFor("the activity", () -> text(details, R.id.tv_desc).startsWith("春耕助力赛"));
        assertEquals(Arrays.asList("公益帆布包", "高山绿茶礼盒"), shown(details.findViewById(R.id.lv_list)));
        // tv_state2 switches the ranking page to the winners fragment, whose list is waited for
        // before it is read.
        ranking.findViewById(R.id.tv_state2).performClick();
        View winners = fragment(ranking, WelfareWinnersFragment.class).getView();
        rowsOf(winners.findViewById(R.id.rv_prize_list), "往期纪念徽章");
        assertTrue(shown(winners.findViewById(R.id.rv_prize_list)).containsAll(Arrays.asList("石桥村", "96.00富农金", "青溪村")));
    }
}

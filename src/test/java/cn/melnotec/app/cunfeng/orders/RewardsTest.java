/*
 * Walks from the home tab's welfare entry to the reward list and one reward's detail. It checks
 * that drawing a reward disables its draw button the next time that detail opens. detail clicks a
 * list row and opens the detail screen the click started, so the same row can be opened again
 * after drawing. The member logs in before the frame starts, and each screen is settled before its
 * views are read.
 */
package cn.melnotec.app.cunfeng.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.PersonRewardActivity;
import cn.melnotec.app.cunfeng.activity.RewardDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.HomePagerFragment;

/** Honour rewards from the home tab's 个人福利: the rewards, one reward's detail, drawing it. */
public class RewardsTest extends OrdersTestBase {

    /**
     * Clicks the given row of the reward list and returns the detail screen that the click
     * started, settled so its views are filled.
     */
    private static RewardDetailActivity detail(PersonRewardActivity rewards, int row) {
        list(rewards, R.id.myRecycle).getChildAt(row).performClick();
        RewardDetailActivity detail = open(RewardDetailActivity.class);
        settle();
        return detail;
    }

    @Test
    public void aDrawnRewardCannotBeDrawnAgain() {
        loginAs("1");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        fragment(frame, HomePagerFragment.class).getView().findViewById(R.id.tv_fuli).performClick();
        PersonRewardActivity rewards = open(PersonRewardActivity.class);
        settle();
        RecyclerView list = list(rewards, R.id.myRecycle);
        assertEquals("[青苗徽章, 二十四节气绘本, 儿童观鸟望远镜, 丰收奖杯]", column(list, R.id.reward_title).toString());
        // Row index 2 is the third reward, and its cost label reads 300.
        assertEquals("300运动币", text(list.getChildAt(2), R.id.reward_piont));

        // member 1 has 320 points: the 300-point reward can be drawn once
        RewardDetailActivity detail = detail(rewards, 2);
        assertEquals("儿童观鸟望远镜", text(detail, R.id.reward_title));
        assertEquals("需要300运动币", text(detail, R.id.reward_point));
        // With 320 points against a cost of 300, the draw button starts enabled.
        assertTrue(detail.findViewById(R.id.reward_get).isEnabled());
        detail.findViewById(R.id.reward_get).performClick();
        settle();
        assertEquals("领取成功，奖品将尽快寄出", ShadowToast.getTextOfLatestToast());
        // Opening row 2 a second time builds a fresh detail screen, and its draw button is now
        // disabled. The draw therefore outlasts the screen that made it.
        assertFalse(detail(rewards, 2).findViewById(R.id.reward_get).isEnabled());
    }
}

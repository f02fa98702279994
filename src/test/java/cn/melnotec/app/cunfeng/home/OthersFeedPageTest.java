/*
 * Drives the follow flow from another member's page on the older main screen. Member 1 opens the
 * village feed tab and taps the second row's avatar. The intent that tap starts is copied to open
 * the member's page, and later copied again to reopen it. Follow state is checked on the page's
 * button and through fans(), which opens member 2's center page and reads its follow and fan line.
 * Following must raise the fan count by one, a fresh page instance must still show it, and
 * unfollowing must bring the count back.
 */
package cn.melnotec.app.cunfeng.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.activity.TACenterActivity;
import cn.melnotec.app.cunfeng.main.fragment.XiangcunpaiListFragment1;
import cn.melnotec.app.cunfeng.minepage.activity.OthersXiangcunpaiActivity;

/** Job: another member's feed page (from their avatar in the older frame's feed): follow and unfollow them. */
public class OthersFeedPageTest extends HomeTestBase {

    @Test
    public void followingFromTheirPageShowsOnTheButtonAndInTheirFans() {
        loginAs("1");
        MainActivity main = start(MainActivity.class, null);
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(1).select(); // 乡村拍, its first page 民宿
        settle();
        // The feed is read from the fragment's list view; index 1 is the second row, whose
        // author's avatar is tapped below.
        View feed = fragment(main, XiangcunpaiListFragment1.class).getView().findViewById(R.id.lv_list);
        assertEquals("王建国", column(feed, R.id.tv_name).get(1));
        ((ViewGroup) feed).getChildAt(1).findViewById(R.id.iv_user_icon).performClick();
        Intent toPage = nextStarted();
        // The started intent is copied with new Intent(toPage), so the same request can start the
        // page a second time later.
        OthersXiangcunpaiActivity page = start(OthersXiangcunpaiActivity.class, new Intent(toPage));
        settle();
        assertEquals("王建国", text(page, R.id.tv_name));
        assertEquals("[土鸡蛋攒了三百多个，散养的，需要的留言。, 后山的杜鹃开了，民宿还有两间空房，五一来看花吧。, "
                + "村小图书角众筹进行中，一本书也是一份心意。, 自家种的高山土豆收了，个头匀称，口感粉糯，需要的乡亲联系我。]",
                column(page.findViewById(R.id.lv_list), R.id.tv_content).toString());
        assertEquals("+ 关注", text(page, R.id.tv_follow));
        // Before any follow, member 2 shows one fan; the checks below expect two after following
        // and one again after unfollowing.
        assertEquals("关注 1  粉丝1", fans("2"));

        page.findViewById(R.id.tv_follow).performClick();
        settle();
        assertEquals("已关注", text(page, R.id.tv_follow));
        assertEquals("关注 1  粉丝2", fans("2"));
        // A new instance of the page still shows the followed state, so that state outlives the
        // first page instance.
        page = start(OthersXiangcunpaiActivity.class, new Intent(toPage)); // opened again: they follow back
        settle();
        assertEquals("已关注", text(page, R.id.tv_follow));

        page.findViewById(R.id.tv_follow).performClick();
        settle();
        assertEquals("+关注", text(page, R.id.tv_follow));
        assertEquals("关注 1  粉丝1", fans("2"));
    }

    /** The member's follow and fan counts on their page, as a feed avatar opens it. */
    private static String fans(String memberId) {
        // Each call starts a fresh center page with the follow_member_id extra and settles it, so
        // every reading reflects the counts at that moment rather than a cached screen.
        TACenterActivity center = start(TACenterActivity.class, new Intent().putExtra("follow_member_id", memberId));
        settle();
        return text(center, R.id.ta_fensi);
    }
}

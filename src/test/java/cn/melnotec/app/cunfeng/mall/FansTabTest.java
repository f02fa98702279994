/*
 * Opens the fans list from the older frame's mine page and follows a fan back. The entry must
 * itself select the 粉丝 tab, since the test never selects a tab, and the follow-back must turn the
 * row's button from + 关注 to 互相关注.
 */
package cn.melnotec.app.cunfeng.mall;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.main.fragment.MineFragment;
import cn.melnotec.app.cunfeng.minepage.activity.MineFansActivity;
import cn.melnotec.app.cunfeng.minepage.fragment.MineFansFragment;

/** Job: the older mine page's 粉丝 entry opens the fans tab, where a fan is followed back. */
public class FansTabTest extends MallTestBase {

    @Test
    public void theFansEntryOpensTheFansAndOneIsFollowedBack() {
        loginAs("1");
        // tab() searches nested fragment managers, so MineFragment is found even inside a pager.
        View mine = tab(start(MainActivity.class, null), MineFragment.class).getView();
        mine.findViewById(R.id.mine_fans).performClick();
        MineFansActivity fans = open(MineFansActivity.class);
        settle();
        TabLayout tabs = (TabLayout) fans.findViewById(R.id.tabLayout);
        // The selected tab is read, not set, so this checks that the entry chose the fans tab.
        assertEquals("粉丝", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        View page = fragment(fans, MineFansFragment.class).getView();
        // FollowsTest.rows renders each row as name / button, reading every adapter row.
        assertEquals("[王建国 / + 关注]", FollowsTest.rows(page).toString());

        ListView list = (ListView) page.findViewById(R.id.mine_follow_stop_list);
        // The tap goes to a fresh row from the adapter; settle() lets the follow request finish
        // before the rows are read again.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_shop_btn).performClick();
        settle();
        assertEquals("[王建国 / 互相关注]", FollowsTest.rows(page).toString());
    }
}

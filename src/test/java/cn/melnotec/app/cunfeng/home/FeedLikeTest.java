/*
 * Likes the top post of the home feed as member 1 and checks that the row shows the new count and
 * the red heart at once. It then pulls the feed down to refresh and checks that the server's list
 * returns the same count and icon for that post.
 */
package cn.melnotec.app.cunfeng.home;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;

/** Job: like a post from its row in the home tab's feed. */
public class FeedLikeTest extends HomeTestBase {

    @Test
    public void likingAPostShowsTheNewCountAndStateAndTheServersListKeepsThem() {
        loginAs("1");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();
        assertEquals("帮奶奶把腌好的腊肉挂出来晒，今年做了二十条。", posts(frame).get(0));
        // Before the like the count is 0 and the icon is the plain one.
        assertLikes(frame, "0", R.drawable.icon_xcp_dianzan);

        row(frame, 0).findViewById(R.id.rl_zan).performClick();
        settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertLikes(frame, "1", R.drawable.icon_xcp_hongxin);

        pull(homeTab(frame).findViewById(R.id.sr_smartrefreshlayout), true);
        settle();
        // The refresh reloads a full first page of ten posts.
        assertEquals(10, posts(frame).size());
        assertLikes(frame, "1", R.drawable.icon_xcp_hongxin);
    }

    /** The first row's like count and icon. */
    private static void assertLikes(MainFrameActivity frame, String count, int icon) {
        TextView zan = (TextView) row(frame, 0).findViewById(R.id.tv_zan);
        assertEquals(count, zan.getText().toString());
        // Drawables loaded from the same resource share a constant state even though the objects
        // differ, so the icon is compared through getConstantState.
        assertEquals(frame.getResources().getDrawable(icon).getConstantState(), zan.getCompoundDrawables()[0].getConstantState());
    }
}

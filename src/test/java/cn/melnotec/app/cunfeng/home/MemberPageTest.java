/*
 * Opens the page of the member behind the first feed row. It checks the name, level, follow counts
 * and posts that page loads, then follows and unfollows them and starts a chat. After each follow
 * click the test waits for the opposite button to become visible, because the page swaps ta_follow
 * and ta_isfollow only once the server answers. The fan count in ta_fensi moves from 0 to 1 and
 * back with them.
 */
package cn.melnotec.app.cunfeng.home;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MyChatActivity;
import cn.melnotec.app.cunfeng.activity.TACenterActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.newAllfragments.TaFabuFragment;

/** Job: another member's page, opened from a home feed row's avatar: their info and posts, following them and contacting them. */
public class MemberPageTest extends HomeTestBase {

    @Test
    public void thePageShowsTheMemberAndTheirPostsAndFollowingIsKept() {
        loginAs("1");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();
        row(frame, 0).findViewById(R.id.iv_user_icon).performClick();
        TACenterActivity page = open(TACenterActivity.class);
        // The member's info loads after the page opens, so the name is empty until then.
        waitFor("the member's info", () -> text(page, R.id.ta_name).length() > 0);

        // 陈晓雨 (450 points: 抽穗) follows one member and has no fans yet
        assertEquals("陈晓雨", text(page, R.id.ta_name));
        assertEquals("抽穗", text(page, R.id.ta_status));
        // The text is compared exactly, including the two spaces after the follow count.
        assertEquals("关注 1  粉丝0", text(page, R.id.ta_fensi));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ta_follow).getVisibility());
        RecyclerView posts = (RecyclerView) fragment(page, TaFabuFragment.class).getView().findViewById(R.id.myRecycle);
        // The posts fragment loads its own list, which settle() waits for.
        settle();
        assertEquals(4, posts.getAdapter().getItemCount());
        assertEquals("帮奶奶把腌好的腊肉挂出来晒，今年做了二十条。",
                text(posts.findViewHolderForAdapterPosition(0).itemView, R.id.tv_content));

        page.findViewById(R.id.ta_follow).performClick();
        waitFor("the follow to show", () -> page.findViewById(R.id.ta_isfollow).getVisibility() == View.VISIBLE);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.ta_follow).getVisibility());
        assertEquals("关注 1  粉丝1", text(page, R.id.ta_fensi));

        page.findViewById(R.id.ta_isfollow).performClick();
        // Unfollowing restores ta_follow and takes the fan count back to 0.
        waitFor("the unfollow to show", () -> page.findViewById(R.id.ta_follow).getVisibility() == View.VISIBLE);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("关注 1  粉丝0", text(page, R.id.ta_fensi));

        // contacting them opens the chat with their chat id
        page.findViewById(R.id.ta_chart).performClick();
        // The chat intent must carry the member's chat id, cf3, under "userId".
        assertEquals("cf3", next(MyChatActivity.class).getStringExtra("userId"));
    }
}

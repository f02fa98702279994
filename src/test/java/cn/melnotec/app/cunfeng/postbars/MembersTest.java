/*
 * Tests three membership changes, each under its own login, on one main frame. The leader of 周末骑行团
 * long-presses members in its member list: removing the leader is refused, and removing the other
 * member works. A member leaves 晨跑俱乐部 from its page, which then offers joining and shows one
 * member. The leader dissolves that club through its menu popup and the club drops out of the
 * created tab. remove() and club() wrap the popup delete tap and the steps that open a club page
 * from a tab; both settle before returning.
 */
package cn.melnotec.app.cunfeng.postbars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.NewCorporationActivity;
import cn.melnotec.app.cunfeng.activity.PostBarMembersActivity;
import cn.melnotec.app.cunfeng.activity.PostBarTetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.newAllfragments.MyCreatFragment;
import cn.melnotec.app.cunfeng.newAllfragments.MyJoinFragment;

/** Jobs: the leader removes a member from the member list; a member leaves a club; the leader dissolves one. */
public class MembersTest extends PostBarsTestBase {

    /** Long-presses the row that shows this name and taps the popup's delete. */
    private static void remove(View members, String name) {
        // The long-press opens a popup, and the delete tap goes to the application's latest popup
        // window, so it must be the one this press opened.
        rowWith(members, name).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        // Lets the removal's answer and toast arrive before the caller reads them.
        settle();
    }

    /** The club's page, opened from the clubs screen's tab (1 joined, 2 created). */
    private static PostBarTetailActivity club(NewCorporationActivity clubs, int tab, String name) {
        tab(clubs, tab);
        // Only tab 1 reads the joined page; any other value, 2 included, reads the created page's
        // list.
        Class<? extends android.support.v4.app.Fragment> page = tab == 1 ? MyJoinFragment.class : MyCreatFragment.class;
        rowWith(fragment(clubs, page).getView().findViewById(R.id.myRecycle), name).performClick();
        PostBarTetailActivity club = open(PostBarTetailActivity.class);
        settle();
        return club;
    }

    @Test
    public void aMemberIsRemovedAnotherLeavesAndTheLeaderDissolvesAClub() {
        loginAs("2");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();
        NewCorporationActivity clubs = clubs(frame);
        // datail_group on a created club's page opens its member list.
        club(clubs, 2, "周末骑行团").findViewById(R.id.datail_group).performClick();
        PostBarMembersActivity members = open(PostBarMembersActivity.class);
        settle();
        View list = members.findViewById(R.id.myRecycle);
        assertEquals(Arrays.asList("王建国", "陈晓雨"), column(list, R.id.mem_text));
        remove(list, "王建国");
        // The leader cannot be removed, so the list keeps both members until the next removal.
        assertEquals("不能移出团长", ShadowToast.getTextOfLatestToast());
        remove(list, "陈晓雨");
        assertEquals("已移出运动社群", ShadowToast.getTextOfLatestToast());
        // Only the leader is left after the other member is removed.
        assertEquals(Arrays.asList("王建国"), column(list, R.id.mem_text));
        clubs.findViewById(R.id.btn_back).performClick();

        // A member leaves: the club's page offers joining again.
        loginAs("1");
        clubs = clubs(frame);
        // Member 1 has joined 晨跑俱乐部, so it is under tab 1.
        PostBarTetailActivity club = club(clubs, 1, "晨跑俱乐部");
        club.findViewById(R.id.datail_out).performClick();
        settle();
        assertEquals("已退出运动社群", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, club.findViewById(R.id.datail_in).getVisibility());
        // The page shows topics first and then members, with 1 member left after leaving, unlike
        // the list row's "人数：2话题：2".
        assertEquals("话题：2  人数：1", text(club, R.id.datail_nuber));
        clubs.findViewById(R.id.btn_back).performClick();

        // The leader dissolves it after confirming: it leaves their created clubs.
        loginAs("2");
        clubs = clubs(frame);
        club = club(clubs, 2, "晨跑俱乐部");
        // datail_choose opens the popup whose sure button confirms the dissolving.
        club.findViewById(R.id.datail_choose).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sure).performClick();
        settle();
        assertEquals("运动社群已解散", ShadowToast.getTextOfLatestToast());
        // Dissolving closes the club page itself.
        assertTrue(club.isFinishing());
        clubs.findViewById(R.id.btn_back).performClick();
        // The clubs screen is opened again so the created tab reloads without the dissolved club.
        clubs = clubs(frame);
        tab(clubs, 2);
        assertEquals(Arrays.asList("周末骑行团"),
                column(fragment(clubs, MyCreatFragment.class).getView().findViewById(R.id.myRecycle), R.id.pb_name));
    }
}

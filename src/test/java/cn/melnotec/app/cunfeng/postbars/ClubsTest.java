package cn.melnotec.app.cunfeng.postbars;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.NewCorporationActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.newAllfragments.AllPostBarFragment;
import cn.melnotec.app.cunfeng.newAllfragments.MyCreatFragment;
import cn.melnotec.app.cunfeng.newAllfragments.MyJoinFragment;

/** Job: the clubs from the home tab, with their all / joined / created tabs; a club joined then shows under joined. */
public class ClubsTest extends PostBarsTestBase {

    @Test
    public void theClubsAreListedAndAJoinedOneShowsUnderJoined() {
        loginAs("3");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();
        NewCorporationActivity clubs = clubs(frame);
        View all = fragment(clubs, AllPostBarFragment.class).getView().findViewById(R.id.myRecycle);
        assertEquals(Arrays.asList("晨跑俱乐部", "乡村篮球队", "周末骑行团"), column(all, R.id.pb_name));
        assertEquals("人数：2话题：2", text(rowWith(all, "晨跑俱乐部"), R.id.pb_nuber));
        tab(clubs, 1);
        View joined = fragment(clubs, MyJoinFragment.class).getView().findViewById(R.id.myRecycle);
        assertEquals(Arrays.asList("周末骑行团"), column(joined, R.id.pb_name));
        tab(clubs, 2);
        View created = fragment(clubs, MyCreatFragment.class).getView().findViewById(R.id.myRecycle);
        assertEquals(Arrays.asList(), column(created, R.id.pb_name));

        tab(clubs, 0);
        all = fragment(clubs, AllPostBarFragment.class).getView().findViewById(R.id.myRecycle);
        rowWith(all, "晨跑俱乐部").findViewById(R.id.pb_choose_join).performClick();
        settle();
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertEquals("人数：3话题：2", text(rowWith(all, "晨跑俱乐部"), R.id.pb_nuber));
        rowWith(all, "周末骑行团").findViewById(R.id.pb_choose_join).performClick();
        settle();
        assertEquals("您已加入该运动社群", ShadowToast.getTextOfLatestToast());

        // Back on the home tab and in again: the joined tab holds the new club.
        clubs.findViewById(R.id.btn_back).performClick();
        clubs = clubs(frame);
        tab(clubs, 1);
        joined = fragment(clubs, MyJoinFragment.class).getView().findViewById(R.id.myRecycle);
        assertEquals(Arrays.asList("晨跑俱乐部", "周末骑行团"), column(joined, R.id.pb_name));
    }
}

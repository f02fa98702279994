/*
 * Drives a club join request through the UI as three logins that share one started main frame. The
 * requesting member taps join on the all-clubs list and sees that the request is pending. The
 * leader opens the clubs screen's message counter and agrees to it. The member then finds the club
 * under joined, with its page offering posting and leaving. Each part reopens the clubs screen
 * from the frame after switching the login, and settle() after each tap waits for the app's OkGo
 * requests to answer before anything is read.
 */
package cn.melnotec.app.cunfeng.postbars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MessageTetailActivity;
import cn.melnotec.app.cunfeng.activity.NewCorporationActivity;
import cn.melnotec.app.cunfeng.activity.PostBarTetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.newAllfragments.AllPostBarFragment;
import cn.melnotec.app.cunfeng.newAllfragments.MyJoinFragment;

/**
 * Job: joining a club from the clubs list asks its leader, whose clubs screen counts the request; the leader agrees
 * on the messages screen and the member is in.
 */
public class JoinRequestTest extends PostBarsTestBase {

    @Test
    public void aRequestToJoinWaitsUntilTheLeaderAgrees() {
        // Member 3 is the requester; member 2, logged in later, leads 晨跑俱乐部.
        loginAs("3");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();
        NewCorporationActivity clubs = clubs(frame);
        // No tab is tapped here, so the list read is the all-clubs fragment's list.
        View all = fragment(clubs, AllPostBarFragment.class).getView().findViewById(R.id.myRecycle);
        rowWith(all, "晨跑俱乐部").findViewById(R.id.pb_choose_join).performClick();
        // Waits for the join request's answer so that the latest toast belongs to this tap.
        settle();
        assertEquals("申请已提交，请等待团长审核", ShadowToast.getTextOfLatestToast());
        // The count still shows 2 members: a request adds no one until the leader agrees.
        assertEquals("人数：2话题：2", text(rowWith(all, "晨跑俱乐部"), R.id.pb_nuber));
        // A second tap on a pending request is refused with an "already applied" toast rather than
        // a second request.
        rowWith(all, "晨跑俱乐部").findViewById(R.id.pb_choose_join).performClick();
        settle();
        assertEquals("已申请加入，请等待团长审核", ShadowToast.getTextOfLatestToast());
        rowWith(all, "晨跑俱乐部").performClick();
        PostBarTetailActivity club = open(PostBarTetailActivity.class);
        settle();
        // The pending state: the review marker is visible, while the join and post buttons are
        // hidden.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), Arrays.asList(club.findViewById(R.id.pb_choose_shenhe)
                .getVisibility(), club.findViewById(R.id.datail_in).getVisibility(), club.findViewById(R.id.publish_mes).getVisibility()));
        // Leaves the clubs screen so that the next part reopens it from the frame under the new
        // login.
        clubs.findViewById(R.id.btn_back).performClick();

        // The leader sees the request on the clubs screen and agrees.
        loginAs("2");
        clubs = clubs(frame);
        // The counter 消息(1) counts the one pending request.
        assertEquals("消息(1)", text(clubs, R.id.tv_message));
        assertEquals(View.VISIBLE, clubs.findViewById(R.id.tv_message).getVisibility());
        int dialogs = ShadowDialog.getShownDialogs().size();
        clubs.findViewById(R.id.tv_message).performClick();
        MessageTetailActivity messages = open(MessageTetailActivity.class);
        settle();
        assertTrue(ShadowDialog.getShownDialogs().size() > dialogs); // the loading shown while the requests load
        // After settle() the loading dialog is already dismissed, because the requests have
        // answered.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        View requests = messages.findViewById(R.id.myRecycle);
        assertEquals(Arrays.asList("陈晓雨"), column(requests, R.id.message_name));
        rowWith(requests, "陈晓雨").findViewById(R.id.message_aggre).performClick();
        settle();
        assertEquals("已同意加入", ShadowToast.getTextOfLatestToast());
        // Agreeing removes the request's row, which leaves the list empty.
        assertEquals(Arrays.asList(), column(requests, R.id.message_name));
        clubs.findViewById(R.id.btn_back).performClick();

        // The member is in: the club shows under joined, and its page lets them post and leave.
        loginAs("3");
        clubs = clubs(frame);
        // Tab 1 is the joined tab.
        tab(clubs, 1);
        View joined = fragment(clubs, MyJoinFragment.class).getView().findViewById(R.id.myRecycle);
        assertEquals(Arrays.asList("晨跑俱乐部", "周末骑行团"), column(joined, R.id.pb_name));
        rowWith(joined, "晨跑俱乐部").performClick();
        club = open(PostBarTetailActivity.class);
        settle();
        // This checks datail_out instead of datail_in: a member's page shows leave and post and
        // hides the review marker.
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.VISIBLE), Arrays.asList(club.findViewById(R.id.pb_choose_shenhe)
                .getVisibility(), club.findViewById(R.id.datail_out).getVisibility(), club.findViewById(R.id.publish_mes).getVisibility()));
        // The new member is listed after the two existing members.
        assertEquals(Arrays.asList("王建国", "李春花", "陈晓雨"), column(club.findViewById(R.id.recycleView_icon), R.id.tv_name));
    }
}

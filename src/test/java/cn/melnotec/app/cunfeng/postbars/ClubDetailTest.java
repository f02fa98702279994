package cn.melnotec.app.cunfeng.postbars;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.FabuPostBarActivity;
import cn.melnotec.app.cunfeng.activity.NewCorporationActivity;
import cn.melnotec.app.cunfeng.activity.PostBarListTetailActivity;
import cn.melnotec.app.cunfeng.activity.PostBarMembersActivity;
import cn.melnotec.app.cunfeng.activity.PostBarTetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.newAllfragments.AllPostBarFragment;
import cn.melnotec.app.cunfeng.newAllfragments.MyCreatFragment;

/**
 * Job: a club's page from the clubs list; joining it, posting in it, commenting on and liking the post; the leader
 * then sees the new member among the members.
 */
public class ClubDetailTest extends PostBarsTestBase {

    @Test
    public void aJoinedMemberPostsCommentsAndLikesAndTheLeaderSeesThemAmongTheMembers() {
        loginAs("3");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();
        View all = fragment(clubs(frame), AllPostBarFragment.class).getView().findViewById(R.id.myRecycle);
        rowWith(all, "晨跑俱乐部").performClick();
        ActivityController<PostBarTetailActivity> page = launch(PostBarTetailActivity.class);
        PostBarTetailActivity club = page.get();
        settle();
        assertEquals("晨跑俱乐部", text(club, R.id.datail_name));
        assertEquals("简介：每周三、周六清晨绕校园跑五公里，新手也能跟上。", text(club, R.id.datail_jianjie));
        assertEquals("话题：2  人数：2", text(club, R.id.datail_nuber));
        assertEquals(Arrays.asList("王建国", "李春花"), column(club.findViewById(R.id.recycleView_icon), R.id.tv_name));
        View posts = club.findViewById(R.id.recycleView);
        assertEquals(Arrays.asList("今天配速五分半，坚持打卡第三十天！", "周六早上六点操场集合，跑完一起去吃早饭。"),
                column(posts, R.id.pd_content));
        assertEquals(View.GONE, club.findViewById(R.id.publish_mes).getVisibility());

        club.findViewById(R.id.datail_in).performClick();
        settle();
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, club.findViewById(R.id.datail_in).getVisibility());
        assertEquals(View.VISIBLE, club.findViewById(R.id.datail_out).getVisibility());
        assertEquals(Arrays.asList("王建国", "李春花", "陈晓雨"), column(club.findViewById(R.id.recycleView_icon), R.id.tv_name));

        // Post in the club; back on its page the post heads the list.
        club.findViewById(R.id.publish_mes).performClick();
        page.pause();
        FabuPostBarActivity publish = open(FabuPostBarActivity.class);
        ((EditText) publish.findViewById(R.id.input_context)).setText("第一次参加晨跑，请多关照！");
        publish.findViewById(R.id.tv_message).performClick();
        waitFor("the post to be published", publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        page.resume();
        settle();
        assertEquals("话题：3  人数：3", text(club, R.id.datail_nuber));
        assertEquals("第一次参加晨跑，请多关照！", column(posts, R.id.pd_content).get(0));

        // Comment on the post and like it.
        rowWith(posts, "第一次参加晨跑，请多关照！").findViewById(R.id.tv_message).performClick();
        page.pause();
        PostBarListTetailActivity thread = open(PostBarListTetailActivity.class);
        settle();
        assertEquals("晨跑俱乐部", text(thread, R.id.toolbar_title));
        assertEquals("陈晓雨 第一次参加晨跑，请多关照！ 0", text(thread, R.id.pd_name) + " " + text(thread, R.id.pd_content)
                + " " + text(thread, R.id.tv_zan));
        ((EditText) thread.findViewById(R.id.input_pinglun)).setText("欢迎欢迎，周六见！");
        thread.findViewById(R.id.btn_send).performClick();
        settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        View comments = thread.findViewById(R.id.recycleView);
        assertEquals(Arrays.asList("欢迎欢迎，周六见！"), column(comments, R.id.pd_content));
        assertEquals(Arrays.asList("陈晓雨"), column(comments, R.id.pd_name));
        thread.findViewById(R.id.tv_zan).performClick();
        settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(thread, R.id.tv_zan));
        thread.findViewById(R.id.btn_back).performClick();
        page.resume();
        settle();
        assertEquals("1", text(rowWith(posts, "第一次参加晨跑，请多关照！"), R.id.tv_zan));

        // The leader opens the club from the clubs they created and sees the members.
        loginAs("2");
        NewCorporationActivity clubs = clubs(frame);
        tab(clubs, 2);
        rowWith(fragment(clubs, MyCreatFragment.class).getView().findViewById(R.id.myRecycle), "晨跑俱乐部").performClick();
        PostBarTetailActivity led = open(PostBarTetailActivity.class);
        settle();
        led.findViewById(R.id.datail_group).performClick();
        PostBarMembersActivity members = open(PostBarMembersActivity.class);
        settle();
        assertEquals(Arrays.asList("王建国", "李春花", "陈晓雨"), column(members.findViewById(R.id.myRecycle), R.id.mem_text));
    }
}

/*
 * Drives a course's message board as member 3. It opens the board from course 4's 查看更多, refuses an
 * empty message, and posts one that shows first and clears the input. It then opens the oldest
 * message to like it and reply to it. A second test taps the like with no active network, before
 * the message's detail can load, and checks that the screen does not finish.
 */
package cn.melnotec.app.cunfeng.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MostPeopleSpeakDetailActivity;
import cn.melnotec.app.cunfeng.activity.MostPopleSpeakActivity;
import cn.melnotec.app.cunfeng.activity.PipologyDetailActivity;

/** Job: the course message board, from the course detail's 查看更多: leave a message, like one and reply to it. */
public class MessageBoardTest extends StoriesTestBase {

    @Test
    public void aMessageALikeAndAReplyAreKeptAndShown() {
        loginAs("3");
        // The course is chosen by its id alone, passed as the id extra.
        PipologyDetailActivity course = start(PipologyDetailActivity.class, new Intent().putExtra("id", "4"));
        settle();
        course.findViewById(R.id.tv_speak_more).performClick();
        MostPopleSpeakActivity board = open(MostPopleSpeakActivity.class);
        View messages = board.findViewById(R.id.myRecycle);
        // Two messages exist before the post.
        waitFor("the messages", () -> rows(messages) == 2);
        board.findViewById(R.id.btn_send).performClick();
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) board.findViewById(R.id.input_pinglun)).setText("想报名下一期，有没有亲子名额？");
        board.findViewById(R.id.btn_send).performClick();
        waitFor("the new message", () -> rows(messages) == 3);
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        // The new message is row 0, so the list shows the newest first; the cleared input is
        // checked next.
        assertEquals("想报名下一期，有没有亲子名额？", text(list(messages).getChildAt(0), R.id.eve_speak_con));
        assertEquals("", text(board, R.id.input_pinglun));

        // the oldest message, with two replies and two likes
        list(messages).getChildAt(2).findViewById(R.id.layout).performClick();
        MostPeopleSpeakDetailActivity detail = open(MostPeopleSpeakDetailActivity.class);
        waitFor("the message", () -> text(detail, R.id.eve_recy_count).equals("2条回复"));
        assertEquals("第一次看到白鹤，孩子回家画了一整本自然笔记。", text(detail, R.id.eve_speak_con));
        // The oldest message starts with two likes and two replies.
        assertEquals("2", text(detail, R.id.tv_zan));

        detail.findViewById(R.id.tv_zan).performClick();
        waitFor("the like", () -> text(detail, R.id.tv_zan).equals("3"));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.input_pinglun)).setText("下个月还有一期，欢迎来！");
        detail.findViewById(R.id.btn_send).performClick();
        waitFor("the reply", () -> text(detail, R.id.eve_recy_count).equals("3条回复"));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // The reply list puts the new reply at index 2, after the two existing replies.
        assertEquals("下个月还有一期，欢迎来！", text(list(detail.findViewById(R.id.recycleView)).getChildAt(2), R.id.eve_speak_con));
    }

    @Test
    public void aLikeTappedWithNoNetworkLeavesTheScreenOpen() {
        loginAs("3");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null); // no network: the message's detail never comes
        // The extras id, reviewid and member_id open one message directly, without going through
        // the board.
        MostPeopleSpeakDetailActivity detail = start(MostPeopleSpeakDetailActivity.class,
                new Intent().putExtra("id", "4").putExtra("reviewid", "2").putExtra("member_id", "2"));
        detail.findViewById(R.id.tv_zan).performClick();
        assertFalse(detail.isFinishing());
    }
}

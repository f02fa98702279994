/*
 * As member 2, opens the video list from the home tab and taps the third video into the
 * full-screen pager. It checks the shown video's title, name, counts and uncollected heart. It
 * then opens the message popup, where an empty message is refused and a new one shows first with
 * the member's name. After the popup closes, the video is liked and collected, and each action
 * reloads the pager. onScreen lays the pager's list out at a fixed size to reach the shown video,
 * and assertHeart checks the collect text's top drawable.
 */
package cn.melnotec.app.cunfeng.stories;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.Page2Activity;
import cn.melnotec.app.cunfeng.activity.ShortVideoActivity;
import cn.melnotec.app.cunfeng.newAllfragments.AllShortVideoFragment;
import cn.melnotec.app.cunfeng.views.MyVideoPlayer;

/** Job: a short video's page from the home tab's video link: its messages, leaving one, a like and a collect. */
public class ShortVideoTest extends StoriesTestBase {

    @Test
    public void theTappedVideoShowsItsMessagesAndKeepsAMessageALikeAndACollect() {
        home("2").findViewById(R.id.tv_sp).performClick();
        ShortVideoActivity videos = open(ShortVideoActivity.class);
        View list = fragment(videos, AllShortVideoFragment.class).getView().findViewById(R.id.recy_video_list);
        waitFor("the videos", () -> rows(list) == 3);
        // Three videos load; row 2 is the one opened next.
        assertEquals("清晨的梯田云海", text(list(list).getChildAt(2), R.id.tv_content));

        list(list).getChildAt(2).performClick();
        Page2Activity pager = open(Page2Activity.class);
        waitFor("the pager", () -> rows(pager.findViewById(R.id.recy_view)) == 3);
        View video = onScreen(pager);
        assertEquals("第2个视频", ((MyVideoPlayer) video.findViewById(R.id.mp_video)).titleTextView.getText().toString());
        // Before any action, the video has 2 likes and 3 messages.
        assertEquals("王建国 赞2 评3", text(video, R.id.tv_name) + " 赞" + text(video, R.id.tv_zan) + " 评" + text(video, R.id.tv_message));
        assertHeart(pager, video, R.drawable.xin);

        video.findViewById(R.id.tv_message).performClick();
        // The message list opens in a popup window, found as the latest popup the application
        // shadow recorded.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View messages = popup.findViewById(R.id.douyin_recy);
        waitFor("the video's messages", () -> rows(messages) == 3);
        assertEquals("元阳梯田，五月还能看到。", text(list(messages).getChildAt(0), R.id.pd_content));
        popup.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入你的评论", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.input_pinglun)).setText("我们村也有梯田，欢迎来拍！");
        popup.findViewById(R.id.btn_send).performClick();
        waitFor("the new message", () -> rows(messages) == 4);
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        // The new message is row 0 and joins the member's name and the content with a full-width
        // colon.
        assertEquals("王建国：我们村也有梯田，欢迎来拍！",
                text(list(messages).getChildAt(0), R.id.pd_name) + "：" + text(list(messages).getChildAt(0), R.id.pd_content));
        popup.findViewById(R.id.iv_close).performClick();

        // a like and a collect reload the pager, which stays on this video
        onScreen(pager).findViewById(R.id.tv_zan).performClick();
        settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // The like count goes from 2 to 3, and the message count shows 4, counting the message
        // posted above.
        assertEquals("赞3 评4", "赞" + text(onScreen(pager), R.id.tv_zan) + " 评" + text(onScreen(pager), R.id.tv_message));
        onScreen(pager).findViewById(R.id.tv_can).performClick();
        settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertHeart(pager, onScreen(pager), R.drawable.icon_xcp_hongxin);
    }

    /** The video that the pager shows, one screen a video. */
    private static View onScreen(Page2Activity pager) {
        // Measuring exactly 1080×1920 and laying the list out at that size gives it room for one
        // screen, so child 0 is the video shown. The call is repeated after each reload rather
        // than reusing an older child view.
        RecyclerView videos = (RecyclerView) pager.findViewById(R.id.recy_view);
        videos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        videos.layout(0, 0, 1080, 1920);
        return videos.getChildAt(0);
    }

    /**
     * getCompoundDrawables returns left, top, right and bottom, so index 1 is the top drawable.
     * Each getDrawable call gives a new Drawable object, so the two are compared by constant
     * state.
     */
    private static void assertHeart(Page2Activity pager, View video, int heart) {
        TextView collect = (TextView) video.findViewById(R.id.tv_can);
        assertEquals(pager.getResources().getDrawable(heart).getConstantState(), collect.getCompoundDrawables()[1].getConstantState());
    }
}

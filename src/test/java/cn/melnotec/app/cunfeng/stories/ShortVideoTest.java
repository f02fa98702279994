package cn.melnotec.app.cunfeng.stories;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.Page2Activity;
import cn.melnotec.app.cunfeng.activity.ShortVideoActivity;
import cn.melnotec.app.cunfeng.newAllfragments.AllShortVideoFragment;
import cn.melnotec.app.cunfeng.views.MyVideoPlayer;

/** Job: watch short videos from the home tab's video link, and collect one in the vertical pager. */
public class ShortVideoTest extends StoriesTestBase {

    @Test
    public void thePagerShowsEachVideoAndCollectingOneIsKept() {
        home("1").findViewById(R.id.tv_sp).performClick();
        ShortVideoActivity videos = open(ShortVideoActivity.class);
        View list = fragment(videos, AllShortVideoFragment.class).getView().findViewById(R.id.recy_video_list);
        waitFor("the videos", () -> rows(list) == 3);
        assertEquals("支教课堂上的第一首歌", text(list(list).getChildAt(0), R.id.tv_content));

        list(list).getChildAt(2).performClick();
        Page2Activity pager = open(Page2Activity.class);
        waitFor("the pager", () -> rows(pager.findViewById(R.id.recy_view)) == 3);
        View video = page(pager, 2);
        assertEquals("第2个视频", ((MyVideoPlayer) video.findViewById(R.id.mp_video)).titleTextView.getText().toString());
        assertEquals("王建国", text(video, R.id.tv_name));
        assertEquals("2", text(video, R.id.tv_zan));
        assertEquals("3", text(video, R.id.tv_message));
        assertHeart(pager, video, R.drawable.xin);

        video.findViewById(R.id.tv_can).performClick();
        settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // the pager reloads: the server now answers that member 1 collected it
        assertHeart(pager, page(pager, 2), R.drawable.icon_xcp_hongxin);
    }

    /** The pager scrolled to the video at this position, one screen a video. */
    private static View page(Page2Activity pager, int position) {
        RecyclerView videos = (RecyclerView) pager.findViewById(R.id.recy_view);
        videos.scrollToPosition(position);
        videos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        videos.layout(0, 0, 1080, 1920);
        return videos.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertHeart(Page2Activity pager, View video, int heart) {
        TextView collect = (TextView) video.findViewById(R.id.tv_can);
        assertEquals(pager.getResources().getDrawable(heart).getConstantState(), collect.getCompoundDrawables()[1].getConstantState());
    }
}

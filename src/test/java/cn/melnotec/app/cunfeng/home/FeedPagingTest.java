package cn.melnotec.app.cunfeng.home;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import org.junit.Test;

import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;

/** Job: browse the village feed of the home tab, a page (10 posts, newest first) at a time. */
public class FeedPagingTest extends HomeTestBase {

    @Test
    public void loadMoreAddsTheNextPageAndRefreshStartsAgainFromTheFirst() {
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        View refresh = homeTab(frame).findViewById(R.id.sr_smartrefreshlayout);
        settle();
        List<String> first = posts(frame);
        assertEquals(10, first.size());
        assertEquals("帮奶奶把腌好的腊肉挂出来晒，今年做了二十条。", first.get(0));
        assertEquals("今天跟着老师学了葡萄剪枝，原来留几个芽眼这么有讲究。", first.get(9));
        // only the one video post of the page shows a video cover
        assertEquals(1, videoRows(frame));

        NestedScrollView scroll = (NestedScrollView) homeTab(frame).findViewById(R.id.scroll_nest);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        pull(refresh, false);
        settle();
        List<String> both = posts(frame);
        assertEquals(first, both.subList(0, 10));
        assertEquals(12, both.size());
        assertEquals("村里新开的民宿，推窗就是油菜花田，周末来住两天吧。", both.get(10));
        assertEquals("自家种的高山土豆收了，个头匀称，口感粉糯，需要的乡亲联系我。", both.get(11));

        scroll.scrollTo(0, 0);
        pull(refresh, true);
        settle();
        assertEquals(first, posts(frame));
    }

    /** How many of the feed's rows show a video cover. */
    private static int videoRows(MainFrameActivity frame) {
        int n = 0;
        for (int i = 0; i < feed(frame).getAdapter().getItemCount(); i++) {
            if (row(frame, i).findViewById(R.id.layout_video).getVisibility() == View.VISIBLE) n++;
        }
        return n;
    }
}

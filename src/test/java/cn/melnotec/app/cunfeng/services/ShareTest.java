/*
 * Loads the feed on MainFrameActivity as member "1", taps the share button of its first row, and
 * checks that only the share-failure toast appears.
 */
package cn.melnotec.app.cunfeng.services;

import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;

/** Share: sharing a feed post on the home tab, with no share client on the device, ends in the app's failure toast. */
public class ShareTest extends AppTestBase {

    @Test
    public void feedShareWithoutClientShowsFailure() {
        loginAs("1");
        MainFrameActivity main = start(MainFrameActivity.class, null);
        RecyclerView feed = main.findViewById(R.id.lv_list);
        waitFor("the feed rows", () -> {
            // Rows are created only when the RecyclerView is measured and laid out. Each time the
            // condition is evaluated it lays the list out at exactly 720 wide and at most 1280
            // tall, until the loaded data yields a child.
            feed.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            feed.layout(0, 0, 720, feed.getMeasuredHeight());
            return feed.getChildCount() > 0;
        });

        feed.getChildAt(0).findViewById(R.id.rl_share).performClick();
        waitFor("the share failure toast", () -> ShadowToast.showedToast("分享出错"));

        assertFalse(ShadowToast.showedToast("分享成功"));
    }
}

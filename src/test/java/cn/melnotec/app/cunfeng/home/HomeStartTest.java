/*
 * Starts the app at WelcomeActivity as a launcher would, follows the activities it opens by itself
 * to FirstInViewImgActivity and MainFrameActivity, and checks the home tab's seeded content and
 * banner images. startedWithin advances the main looper in 250 ms steps until something starts, so
 * timed screens move on without real waiting. A second start of WelcomeActivity must go straight
 * to MainFrameActivity, skipping the guide. Native graphics mode makes decoded bitmaps carry real
 * pixels for the banner check.
 */
package cn.melnotec.app.cunfeng.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.FirstInViewImgActivity;
import cn.melnotec.app.cunfeng.activity.WelcomeActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;

/** Job: start the app as the README's start command does. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeStartTest extends HomeTestBase {

    @Test
    public void firstRunGoesThroughTheGuideToTheSeededHomeTabThenStraightToTheMainFrame() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);

        start(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        // The welcome screen must start the guide within 3 seconds of looper time, that is 12
        // steps of 250 ms.
        Intent next = startedWithin(3);
        assertEquals(FirstInViewImgActivity.class.getName(), next.getComponent().getClassName());
        start(FirstInViewImgActivity.class, next);
        next = startedWithin(4);
        assertEquals(MainFrameActivity.class.getName(), next.getComponent().getClassName());
        MainFrameActivity frame = start(MainFrameActivity.class, next);
        settle();
        List<String> shown = texts(homeTab(frame));
        assertTrue(shown.toString(), shown.contains("果树修剪与嫁接实操"));
        assertTrue(shown.toString(), shown.contains("村小图书角众筹进行中，一本书也是一份心意。"));

        // The banner pages show the seeded images, as Glide decodes them (RGB_565).
        ViewPager pages = (ViewPager) ((Banner) frame.findViewById(R.id.home_page_banner)).getChildAt(0);
        String[] images = {"banner_spring", "banner_youth", "banner_goods"};
        // The banner must hold one page per seeded image: three.
        assertEquals(images.length, pages.getAdapter().getCount());
        // The reference image is decoded as RGB_565, the same way Glide decodes it, so the pixel
        // at (1, 1) can be compared exactly.
        BitmapFactory.Options rgb565 = new BitmapFactory.Options();
        rgb565.inPreferredConfig = Bitmap.Config.RGB_565;
        for (int i = 0; i < images.length; i++) {
            // Switching pages without smooth scrolling puts the page in place at once, so
            // shownPage can find it.
            pages.setCurrentItem(i, false);
            try (InputStream in = new URL(server.baseUrl() + "/img/" + images[i] + ".png").openStream()) {
                int expected = BitmapFactory.decodeStream(in, null, rgb565).getPixel(1, 1);
                waitFor("banner image " + images[i], () -> {
                    // frames() advances looper time so Glide's load and cross-fade can finish
                    // between checks.
                    frames();
                    Bitmap page = loaded(shownPage(pages));
                    return page != null && page.getPixel(1, 1) == expected;
                });
            }
        }

        // On this second start the guide is skipped and the main frame follows within 3 seconds.
        start(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(MainFrameActivity.class.getName(), startedWithin(3).getComponent().getClassName());
    }

    /** The page that the pager shows. */
    private static ImageView shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the child whose left edge equals the pager's scroll. For example,
            // with pages 1080 wide, scrollX 2160 matches the page at left 2160.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return (ImageView) pager.getChildAt(i);
        }
        throw new AssertionError("no page shown");
    }

    /** The activity that the app starts by itself within the seconds given. */
    private static Intent startedWithin(int seconds) {
        // Each step advances 250 ms, so seconds * 4 steps cover the time given; 3 seconds gives 12
        // steps.
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent next = nextStarted();
            if (next != null) return next;
        }
        throw new AssertionError("nothing started within " + seconds + " s");
    }
}

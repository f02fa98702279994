package cn.melnotec.app.cunfeng.postbars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.OkGo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.NewCorporationActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.HomePagerFragment;
import okhttp3.Dispatcher;

/** What the club and topic tests share: the home tab's entries, waiting for the app's requests, reading list rows. */
abstract class PostBarsTestBase extends AppTestBase {

    /** Waits until the app's requests have answered and lets a few frames pass, so lists and pickers take the answers. */
    protected static void settle() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // An answer may start another request (a list reloaded after a post): wait for that one too.
        for (int round = 0; round < 5; round++) {
            waitFor("the requests to answer", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (calls.runningCallsCount() + calls.queuedCallsCount() == 0) return;
        }
    }

    /** Taps the home tab's entry and opens the screen that it starts. */
    static <T extends Activity> T fromHome(MainFrameActivity frame, int entry, Class<T> type) {
        fragment(frame, HomePagerFragment.class).getView().findViewById(entry).performClick();
        T screen = open(type);
        settle();
        return screen;
    }

    /** The clubs screen, opened from the home tab's invitation entry. */
    static NewCorporationActivity clubs(MainFrameActivity frame) {
        return fromHome(frame, R.id.tv_invitation, NewCorporationActivity.class);
    }

    /** Taps the clubs screen's tab (0 all, 1 joined, 2 created). */
    static void tab(NewCorporationActivity clubs, int index) {
        TabLayout tabs = (TabLayout) clubs.findViewById(R.id.myTablayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        settle();
    }

    /** Lays the view out 1080 by 6000 (it may sit on a page that is off screen) and reads its texts. */
    protected static List<String> shown(View view) {
        return shown(view, 6000);
    }

    /** The texts that the list's rows show under this id, in order. */
    static List<String> column(View list, int id) {
        shown(list);
        ViewGroup rows = (ViewGroup) list;
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) out.add(text(rows.getChildAt(i), id));
        return out;
    }

    /** The row of the list (laid out anew, 1080 by 6000) that shows this text. */
    protected static View rowWith(View list, String text) {
        shown(list);
        return rowShowing(list, text);
    }
}

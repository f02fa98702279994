package cn.melnotec.app.cunfeng.courtyard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.lzy.okgo.OkGo;

import java.time.Duration;
import java.util.List;

import cn.melnotec.app.cunfeng.AppTestBase;
import okhttp3.Dispatcher;

/** What the courtyard tests share: waiting for the app's requests, and finding and reading list rows. */
abstract class CourtyardTestBase extends AppTestBase {

    /** Waits until the app's requests have answered and lets a few frames pass, so lists take the answers. */
    protected static void settle() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // An answer may start another request (a list reloaded after a post): wait for that one too.
        for (int round = 0; round < 5; round++) {
            waitFor("the requests to answer", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (calls.runningCallsCount() + calls.queuedCallsCount() == 0) return;
        }
    }

    /** Lays the view out 1080 by 6000 (it may sit on a page that is off screen or in a dialog) and reads its texts. */
    protected static List<String> shown(View view) {
        return shown(view, 6000);
    }

    /** The row of the list (laid out anew, 1080 by 6000) that shows this text. */
    protected static View rowWith(View list, String text) {
        shown(list);
        return rowShowing(list, text);
    }
}

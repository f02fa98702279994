package cn.melnotec.app.cunfeng.courtyard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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
        waitFor("the requests to answer", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lays the view out (it may sit on a page that is off screen or in a dialog) and reads its texts. */
    static List<String> shown(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
        return texts(view);
    }

    /** The row of the list (laid out anew) that shows this text. */
    static View rowWith(View list, String text) {
        shown(list);
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) return group.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }
}

package cn.melnotec.app.cunfeng.courses;


import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.melnotec.app.cunfeng.AppTestBase;

/** What the course tests share: opening the screen that the app started, finding pages, reading lists and dialogs. */
abstract class CoursesTestBase extends AppTestBase {

    /** Lays the list out wide and tall (it may sit on a page that is off screen) and reads its texts. */
    static List<String> rows(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 4000);
        return texts(list);
    }

    /** The texts of the list (laid out wide by rows), once they hold the text waited for. */
    protected static List<String> rowsOf(View list, String waitedFor) {
        waitFor(waitedFor + " in the list", () -> rows(list).contains(waitedFor));
        return rows(list);
    }

    /** The row of the list (laid out wide anew, once it shows the text) that shows this text. */
    protected static View rowWith(View list, String text) {
        rowsOf(list, text);
        return rowShowing(list, text);
    }

    /** The texts of the dialogs that are showing. */
    static List<String> dialogTexts() {
        List<String> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) shown.addAll(texts(dialog.getWindow().getDecorView()));
        }
        return shown;
    }

    /** A finger drags down 300dp from the top of the view (to refresh), past its end if it is short. */
    static void pullDown(View view) {
        float x = view.getWidth() / 2f;
        float from = view.getHeight() * 0.1f;
        float to = from + 300 * view.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, to, 0));
    }
}

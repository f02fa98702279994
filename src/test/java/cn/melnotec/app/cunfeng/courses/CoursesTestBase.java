package cn.melnotec.app.cunfeng.courses;


import android.app.Dialog;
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
}

package cn.melnotec.app.cunfeng.orders;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;


import java.util.ArrayList;
import java.util.List;

import cn.melnotec.app.cunfeng.AppTestBase;

/** What the order and personal-centre tests share: the screens that the app started, tabs, laid-out lists. */
abstract class OrdersTestBase extends AppTestBase {

    /** Starts the activity of this type that the app started (skipping others it started before). */
    protected static <T extends Activity> T open(Class<T> type) {
        Intent intent;
        do {
            intent = nextStarted();
            assertNotNull("the app started no " + type.getSimpleName(), intent);
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return start(type, intent);
    }

    /** The list of this id, laid out full length so that all its rows are children. */
    static RecyclerView list(View parent, int id) {
        RecyclerView list = (RecyclerView) parent.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    static RecyclerView list(Activity activity, int id) {
        return list(activity.getWindow().getDecorView(), id);
    }

    /** The text of view id in each row of the list. */
    static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i), id));
        return out;
    }
}

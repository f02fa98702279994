package cn.melnotec.app.cunfeng.orders;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;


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

    /** The text of view id in each row of the list. */
    static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i), id));
        return out;
    }
}

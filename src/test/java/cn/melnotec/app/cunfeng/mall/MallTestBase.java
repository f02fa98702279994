package cn.melnotec.app.cunfeng.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;


import java.util.ArrayList;
import java.util.List;

import cn.melnotec.app.cunfeng.AppTestBase;

/** What the mall tests share: the tab of a frame, the screen that the app started, the texts of a list. */
abstract class MallTestBase extends AppTestBase {

    /** The first fragment of this type that the frame holds, in its pages or theirs. */
    static <T extends Fragment> T tab(FragmentActivity frame, Class<T> type) {
        T found = find(frame.getSupportFragmentManager().getFragments(), type);
        if (found == null) throw new AssertionError("no " + type.getSimpleName());
        return found;
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Starts the activity that the app started last (waiting for it), checking that it is the expected one. */
    protected static <T extends Activity> T open(Class<T> type) {
        return start(type, next(type));
    }

    /** The intent that the app started last (waiting for it), checking that it starts the expected activity. */
    static Intent next(Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        waitFor(type.getSimpleName(), () -> (next[0] = nextStarted()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static int count(View parent, int id) {
        return ((RecyclerView) parent.findViewById(id)).getAdapter().getItemCount();
    }

    /** The list of this id, laid out full length so that all its rows are children. */
    static RecyclerView list(View parent, int id) {
        RecyclerView list = (RecyclerView) parent.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The text of view textId in each row of the list. */
    static List<String> column(View parent, int listId, int textId) {
        RecyclerView rows = list(parent, listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) out.add(text(rows.getChildAt(i), textId));
        return out;
    }
}

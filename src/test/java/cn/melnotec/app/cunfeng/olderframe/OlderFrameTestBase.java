package cn.melnotec.app.cunfeng.olderframe;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.activity.MainActivity;

/** What the older frame's tests share: the frame, the next screen, the rows of a list. */
abstract class OlderFrameTestBase extends AppTestBase {

    /** The older frame, as OrderReceivingGoodsActivity and the farmer's settings open it. */
    static MainActivity frame() {
        return start(MainActivity.class, null);
    }

    /** The intent that the app started last (waiting for it), checking that it starts the expected activity. */
    static Intent next(Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        waitFor(type.getSimpleName(), () -> (next[0] = nextStarted()) != null);
        assertEquals(type.getName(), next[0].getComponent() == null ? null : next[0].getComponent().getClassName());
        return next[0];
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return start(type, next(type));
    }

    /** The list of this id, laid out full length so that its rows are children. */
    static RecyclerView list(View parent, int id) {
        RecyclerView list = (RecyclerView) parent.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The text of view textId in each row of the list, as its adapter binds them. */
    @SuppressWarnings("unchecked")
    static List<String> column(View parent, int listId, int textId) {
        RecyclerView rows = (RecyclerView) parent.findViewById(listId);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            out.add(text(row.itemView, textId));
        }
        return out;
    }
}

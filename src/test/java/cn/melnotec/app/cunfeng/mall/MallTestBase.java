package cn.melnotec.app.cunfeng.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.main.fragment.MineFragment;
import cn.melnotec.app.cunfeng.minepage.activity.MyOrderListActivity;

/** What the mall tests share: the tab of a frame, the screen that the app started, the texts of a list, my orders. */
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

    /** My orders, from the older frame's mine tab: the entry of this position (0 待付款 ... 4 退款/售后). */
    static MyOrderListActivity myOrders(int position) {
        View mine = tab(start(MainActivity.class, null), MineFragment.class).getView();
        list(mine, R.id.mine_wddd_recycler_view).getChildAt(position).performClick();
        return open(MyOrderListActivity.class);
    }

    /** The order page of this title (待付款 ... 退款/售后), shown, once it lists this many orders. */
    static View orderPage(MyOrderListActivity orders, String title, int rows) {
        ((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(ORDER_PAGES.indexOf(title));
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && title.equals(((BaseFragment) f).getTitle())) {
                View page = f.getView();
                waitFor(title, () -> count(page, R.id.rv_view_data) == rows);
                return page;
            }
        }
        throw new AssertionError("no page " + title);
    }

    private static final List<String> ORDER_PAGES = Arrays.asList("待付款", "待发货", "待收货", "待评价", "退款/售后");

    /** shop: first goods / the order's buttons, for each order of an order page. */
    static String orderRows(View page) {
        StringBuilder out = new StringBuilder();
        RecyclerView rows = list(page, R.id.rv_view_data);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            ListView goods = (ListView) row.findViewById(R.id.item_order_no_List);
            out.append(text(row, R.id.tv_order_shop_title)).append(": ")
                    .append(text(goods.getAdapter().getView(0, null, goods), R.id.tv_title)).append(" /");
            for (int id : new int[] {R.id.btn_see, R.id.btn_next}) {
                if (row.findViewById(id).getVisibility() == View.VISIBLE
                        && row.findViewById(R.id.rel_btn_see_layout_div).getVisibility() == View.VISIBLE) out.append(' ').append(text(row, id));
            }
            out.append(i < rows.getChildCount() - 1 ? "; " : "");
        }
        return out.toString();
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE) of the alert dialog shown last. */
    static void answer(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which)).performClick();
    }

    /** Starts the activity that the app started last (waiting for it), checking that it is the expected one. */
    protected static <T extends Activity> T open(Class<T> type) {
        return start(type, next(type));
    }

    /** The text of view textId in each row of the list (a RecyclerView, or a ListView as its adapter makes the rows). */
    protected static List<String> column(View parent, int listId, int textId) {
        List<String> out = new ArrayList<>();
        if (parent.findViewById(listId) instanceof ListView) {
            ListView rows = (ListView) parent.findViewById(listId);
            for (int i = 0; i < rows.getAdapter().getCount(); i++) out.add(text(rows.getAdapter().getView(i, null, rows), textId));
            return out;
        }
        RecyclerView rows = list(parent, listId);
        for (int i = 0; i < rows.getChildCount(); i++) out.add(text(rows.getChildAt(i), textId));
        return out;
    }

    /** A finger drags across the middle of the view from height from to height to (down to refresh, up for more). */
    static void drag(View view, float from, float to) {
        float x = view.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, to, 0));
    }
}

package cn.melnotec.app.cunfeng.stays;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.mallpage.activity.ConfirmPaymentActivity;
import cn.melnotec.app.cunfeng.minepage.activity.MyOrderListActivity;
import cn.melnotec.app.cunfeng.minepage.fragment.MyOrderListFragment;

/** What the homestay and crowdfunding tests share: the next screen, list rows, paying at the cashier. */
abstract class StaysTestBase extends AppTestBase {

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

    /** The list of this id, laid out full length so that its rows are children. */
    static RecyclerView list(View parent, int id) {
        RecyclerView list = (RecyclerView) parent.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    static int count(View parent, int id) {
        return ((RecyclerView) parent.findViewById(id)).getAdapter().getItemCount();
    }

    /** The text of view textId in each row of the list (a RecyclerView or a ListView), as its adapter binds them. */
    @SuppressWarnings("unchecked")
    static List<String> column(View parent, int listId, int textId) {
        List<String> out = new ArrayList<>();
        View view = parent.findViewById(listId);
        if (view instanceof ListView) {
            ListView rows = (ListView) view;
            for (int i = 0; i < rows.getAdapter().getCount(); i++) out.add(text(rows.getAdapter().getView(i, null, rows), textId));
        } else {
            RecyclerView rows = (RecyclerView) view;
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                out.add(text(row.itemView, textId));
            }
        }
        return out;
    }

    /** Pays at the cashier with Alipay, which answers unpaid here: the app says so and opens the order list. */
    static void payUnpaid(String total) {
        ConfirmPaymentActivity cashier = open(ConfirmPaymentActivity.class);
        waitFor("the total", () -> text(cashier, R.id.tv_money).equals("合计 ￥" + total));
        settle();
        cashier.findViewById(R.id.ll_zfb).performClick();
        cashier.findViewById(R.id.tv_sure).performClick();
        waitFor("the pay result", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The order list that the cashier opened, on its unpaid page, with its rows loaded. */
    static View unpaidOrders(int rows) {
        MyOrderListActivity orders = open(MyOrderListActivity.class);
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderListFragment && "待付款".equals(((MyOrderListFragment) f).getTitle())) {
                View page = f.getView();
                waitFor("the unpaid orders", () -> count(page, R.id.rv_view_data) == rows);
                return page;
            }
        }
        throw new AssertionError("no unpaid page");
    }

    /** The first goods row of an order row of the order list. */
    static String firstGoods(View orderRow) {
        ListView goods = (ListView) orderRow.findViewById(R.id.item_order_no_List);
        return text(goods.getAdapter().getView(0, null, goods), R.id.tv_title);
    }
}

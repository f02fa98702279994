package cn.melnotec.app.cunfeng.stays;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.mallpage.activity.ConfirmPaymentActivity;
import cn.melnotec.app.cunfeng.minepage.activity.MyOrderListActivity;
import cn.melnotec.app.cunfeng.minepage.fragment.MyOrderListFragment;

/** What the homestay and crowdfunding tests share: the next screen waited for, paying at the cashier, the unpaid orders. */
abstract class StaysTestBase extends AppTestBase {

    /** Starts the activity that the app started last (waiting for it), checking that it is the expected one. */
    protected static <T extends Activity> T open(Class<T> type) {
        return start(type, next(type));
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

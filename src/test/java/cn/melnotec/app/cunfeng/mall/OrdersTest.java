/*
 * Drives member 1's and member 3's order lists through the shared mall helpers. Each test logs in,
 * opens the order list at a tab, reads one status page and compares its rows with expected shop,
 * goods and button text. The first test walks all five status pages, then follows the unpaid order
 * into its detail and its cashier. The second sends a load-more to a port with no server and
 * checks the page still reloads once the server property is restored. The third loads more,
 * submits a review and checks that the review page empties.
 */
package cn.melnotec.app.cunfeng.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.mallpage.activity.ConfirmPaymentActivity;
import cn.melnotec.app.cunfeng.minepage.activity.MyOrderListActivity;
import cn.melnotec.app.cunfeng.minepage.activity.OrderDetailsActivity;
import cn.melnotec.app.cunfeng.minepage.activity.OrderEvaluateActivity;

/** Member 1's orders from the mine tab: each status tab lists its orders; an unpaid one opens its detail and cashier; a tab reloads after a change. */
public class OrdersTest extends MallTestBase {

    @Test
    public void statusTabsListTheOrdersAndAnUnpaidOneOpensDetailAndCashier() {
        loginAs("1");
        MyOrderListActivity orders = myOrders(0);

        View unpaid = orderPage(orders, "待付款", 1);
        assertEquals("婺源茶山小铺: 婺源高山绿茶 250克 / 去付款", orderRows(unpaid));
        assertEquals("黔山土货铺: 高山土豆 5斤装 / 查看单号", orderRows(orderPage(orders, "待发货", 1)));
        assertEquals("黔山土货铺: 高山土豆 5斤装 / 查看单号 确认收货", orderRows(orderPage(orders, "待收货", 1)));
        assertEquals("黔山土货铺: 土豆粉丝 500克 / 查看单号 评价", orderRows(orderPage(orders, "待评价", 1)));
        View refunds = orderPage(orders, "退款/售后", 1);
        // The refund page nests a goods ListView in each order row. The first goods row is built
        // straight from that adapter with null convertView and parent, so it can be read without
        // being laid out.
        View refunded = ((ListView) list(refunds, R.id.rv_view_data).getChildAt(0).findViewById(R.id.item_order_no_List))
                .getAdapter().getView(0, null, null);
        // A refund row puts its state in the see button and its retry action in the next button,
        // so both are joined with the title here instead of going through orderRows.
        assertEquals("土豆粉丝 500克: 退款失败/重新退款",
                text(refunded, R.id.tv_title) + ": " + text(refunded, R.id.item_btn_see) + "/" + text(refunded, R.id.item_btn_next));

        // the unpaid order: its detail, and its cashier with the order's total
        unpaid = orderPage(orders, "待付款", 1);
        // Tapping the row body opens the order's detail, while btn_next on the same row opens the
        // cashier further down.
        list(unpaid, R.id.rv_view_data).getChildAt(0).findViewById(R.id.ll_div).performClick();
        OrderDetailsActivity detail = open(OrderDetailsActivity.class);
        waitFor("the order", () -> text(detail, R.id.tv_order_shop_title).equals("婺源茶山小铺"));
        assertEquals("婺源高山绿茶 250克", text(list(detail.getWindow().getDecorView(), R.id.no_lv_order_list).getChildAt(0), R.id.tv_title));
        ListView prices = (ListView) detail.findViewById(R.id.lv_order_price);
        // Position 2 of the price list holds the paid amount, 98.00 for this order, which the
        // cashier total below must match.
        assertEquals("实付款：￥98.00", text(prices.getAdapter().getView(2, null, prices), R.id.tv));
        list(unpaid, R.id.rv_view_data).getChildAt(0).findViewById(R.id.btn_next).performClick();
        ConfirmPaymentActivity cashier = open(ConfirmPaymentActivity.class);
        waitFor("the total", () -> text(cashier, R.id.tv_money).equals("合计 ￥98.00"));
    }

    @Test
    public void aLoadMoreThatNoServerAnswersLetsGoOfThePull() {
        loginAs("1");
        View unpaid = orderPage(myOrders(0), "待付款", 1);
        SmartRefreshLayout pull = (SmartRefreshLayout) unpaid.findViewById(R.id.smart_refresh);
        // The property is saved so that the finally block can put it back even if the drag throws.
        // Without that, every later request in the run would go to the dead port.
        String server = System.getProperty("okgo.server");
        System.setProperty("okgo.server", "http://127.0.0.1:9/"); // nothing answers there
        try {
            // Dragging from 80% to 20% of the layout's height moves upward, which asks for the
            // next page.
            drag(pull, pull.getHeight() * 0.8f, pull.getHeight() * 0.2f); // up, for more
            settle();
        } finally {
            System.setProperty("okgo.server", server);
        }
        // autoRefresh reports true when the layout accepts a new refresh. The settle that follows
        // lets that refresh, now against the restored server, refill the page.
        assertTrue("the failed load-more still spins", pull.autoRefresh());
        settle();
        assertEquals("婺源茶山小铺: 婺源高山绿茶 250克 / 去付款", orderRows(unpaid));
    }

    @Test
    public void anOrderEvaluatedAfterALoadMoreLeavesItsPage() {
        loginAs("3");
        View toEvaluate = orderPage(myOrders(3), "待评价", 1);
        SmartRefreshLayout pull = (SmartRefreshLayout) toEvaluate.findViewById(R.id.smart_refresh);
        // The load-more finds nothing, and the test checks that this earlier load does not keep
        // the reviewed order on the page.
        drag(pull, pull.getHeight() * 0.8f, pull.getHeight() * 0.2f); // up, for more: there are none
        settle();
        list(toEvaluate, R.id.rv_view_data).getChildAt(0).findViewById(R.id.btn_next).performClick();
        OrderEvaluateActivity evaluate = open(OrderEvaluateActivity.class);
        ListView rows = (ListView) evaluate.findViewById(R.id.list_view);
        // The review list gets its adapter only after the order loads, so getView waits until an
        // adapter exists.
        waitFor("the order's rows", () -> rows.getAdapter() != null);
        ((EditText) rows.getAdapter().getView(0, null, rows).findViewById(R.id.edt_content)).setText("早上推窗就是花田。");
        evaluate.findViewById(R.id.tv_send_commit).performClick();
        // The page finishes on a successful submit. Settling lets the review list reload, and a
        // count of zero shows the order left it.
        waitFor("the review", evaluate::isFinishing);
        settle();
        assertEquals(0, count(toEvaluate, R.id.rv_view_data));
    }
}

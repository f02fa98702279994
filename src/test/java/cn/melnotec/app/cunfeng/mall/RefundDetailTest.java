/*
 * Follows one paid order through a refund and its cancellation. The order detail is built through
 * a controller so the test can keep it alive while the refund page submits, then pause and resume
 * it to see the refunding row. The refund page of my orders is checked through both of its rows'
 * refund details. The cancel dialog on the detail is then answered no and then yes, and the test
 * checks the detail and the paid list show the order back as it was.
 */
package cn.melnotec.app.cunfeng.mall;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.minepage.activity.OrderDetailsActivity;
import cn.melnotec.app.cunfeng.minepage.activity.OrderRefundDetailsActivity;
import cn.melnotec.app.cunfeng.minepage.activity.RefundActivity;

/**
 * Job: a paid order's refund, asked for on its detail, shows its detail from the refund page of my orders;
 * cancelling it on the order's detail gives the row and the order back.
 */
public class RefundDetailTest extends MallTestBase {

    /**
     * Reads the first goods row of the detail as "see/next" when the see button is visible, or
     * just the next text otherwise. For example, it gives "去退款" before a request and "正在退款中/取消退款"
     * while one is pending.
     */
    private static String rowButtons(OrderDetailsActivity detail) {
        View row = list(detail.getWindow().getDecorView(), R.id.no_lv_order_list).getChildAt(0);
        return (row.findViewById(R.id.item_btn_see).getVisibility() == View.VISIBLE ? text(row, R.id.item_btn_see) + "/" : "")
                + text(row, R.id.item_btn_next);
    }

    /** The refund's detail, opened from the goods row of the refund page's order row. */
    private static OrderRefundDetailsActivity refundDetail(View refunds, int row) {
        // Each order row nests a goods ListView. Its first goods view is built straight from the
        // adapter, and that view's next button opens the refund detail.
        ListView goods = (ListView) list(refunds, R.id.rv_view_data).getChildAt(row).findViewById(R.id.item_order_no_List);
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.item_btn_next).performClick();
        OrderRefundDetailsActivity detail = open(OrderRefundDetailsActivity.class);
        settle();
        return detail;
    }

    @Test
    public void aRefundShowsItsDetailAndCancellingGivesTheOrderBack() {
        loginAs("1");
        View paid = orderPage(myOrders(1), "待发货", 1);
        list(paid, R.id.rv_view_data).getChildAt(0).findViewById(R.id.btn_see).performClick();
        Intent toDetail = next(OrderDetailsActivity.class);
        // A controller is used instead of open so the same detail instance stays reachable after
        // the refund page finishes.
        ActivityController<OrderDetailsActivity> controller = Robolectric.buildActivity(OrderDetailsActivity.class, toDetail).setup();
        OrderDetailsActivity detail = controller.get();
        waitFor("the order", () -> count(detail.getWindow().getDecorView(), R.id.no_lv_order_list) == 1);
        assertEquals("去退款", rowButtons(detail));
        list(detail.getWindow().getDecorView(), R.id.no_lv_order_list).getChildAt(0).findViewById(R.id.item_btn_next).performClick();
        RefundActivity refund = open(RefundActivity.class);
        ViewGroup reasons = (ViewGroup) refund.findViewById(R.id.tag_flow_layout);
        // The reasons load asynchronously, so the test waits for all four before tapping the one
        // at index 2.
        waitFor("the refund reasons", () -> reasons.getChildCount() == 4);
        reasons.getChildAt(2).performClick();
        refund.findViewById(R.id.btn_submit).performClick();
        waitFor("the application", refund::isFinishing);
        // The pause and resume cycle is what brings the kept detail's row up to date after the
        // application is sent.
        controller.pause().resume();
        waitFor("the refunding row", () -> rowButtons(detail).equals("正在退款中/取消退款"));

        // the refund page lists it before the refused one; the locked order shows no buttons
        View refunds = orderPage(myOrders(4), "退款/售后", 2);
        // Rows are joined with "; ". The refunding order's row ends in " /" with nothing after it,
        // because it shows no buttons.
        assertEquals("黔山土货铺: 高山土豆 5斤装 /; 黔山土货铺: 土豆粉丝 500克 / 查看单号 评价", orderRows(refunds));
        OrderRefundDetailsActivity waiting = refundDetail(refunds, 0);
        assertEquals("订单退款正在处理中... 高山土豆 5斤装 X2 59.80", text(waiting, R.id.tv_refund_state) + " "
                + text(waiting, R.id.tv_goods_details) + " " + text(waiting, R.id.tv_goods_specifications) + " " + text(waiting, R.id.tv_refund_money));
        // Only the first two info rows, the reason and the amount, are compared. The reason is the
        // one tapped at index 2 above.
        assertEquals("[退款原因：收到商品破损, 退款金额：59.80]", column(waiting.getWindow().getDecorView(), R.id.lv_refund_info_list, R.id.tv_more)
                .subList(0, 2).toString());
        assertEquals("订单退款失败！", text(refundDetail(refunds, 1), R.id.tv_refund_state));

        // cancelling: asked to be sure, first kept, then taken back
        View row = list(detail.getWindow().getDecorView(), R.id.no_lv_order_list).getChildAt(0);
        row.findViewById(R.id.item_btn_next).performClick();
        // The negative answer must leave the pending refund and its buttons as they were.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("正在退款中/取消退款", rowButtons(detail));
        row.findViewById(R.id.item_btn_next).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor("the cancel", () -> "已取消退款".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("去退款", rowButtons(detail));
        // After the cancel, the order is listed again on the paid page with the same row it had
        // before the refund.
        assertEquals("黔山土货铺: 高山土豆 5斤装 / 查看单号", orderRows(orderPage(myOrders(1), "待发货", 1)));
    }
}

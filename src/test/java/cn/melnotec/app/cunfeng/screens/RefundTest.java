/*
 * Runs a refund on the first goods row of order 1, starting from the order detail. The detail is
 * built with an ActivityController so that the test can later pause and resume it. The row's
 * refund button reloads the order and then starts RefundActivity, and the test starts that intent
 * itself. The test checks the refund amount and the server's 4 reasons, then picks one, writes a
 * description and submits. After the refund screen finishes, a pause and resume of the detail
 * reloads the order, and the row's buttons change to refunding and cancel refund.
 */
package cn.melnotec.app.cunfeng.screens;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.minepage.activity.OrderDetailsActivity;
import cn.melnotec.app.cunfeng.minepage.activity.RefundActivity;

/**
 * Refund of one goods row, from the order detail's refund button. The order detail is started with the extras
 * that the order lists pass (initValues: order_id, commodity_type 1).
 */
public class RefundTest extends ScreensTestBase {

    /**
     * Joins the first row's two button texts with "/", for example "正在退款中/取消退款", so both can be
     * checked in one comparison.
     */
    private static String rowButtons(OrderDetailsActivity detail) {
        View row = list(detail, R.id.no_lv_order_list).getChildAt(0);
        return text(row, R.id.item_btn_see) + "/" + text(row, R.id.item_btn_next);
    }

    @Test
    public void refundWithAServerReasonLeavesTheRowRefunding() {
        loginAs("1");
        Bundle order = new Bundle();
        order.putInt("order_id", 1);
        order.putInt("commodity_type", 1);
        ActivityController<OrderDetailsActivity> controller = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("initValues", order)).setup();
        OrderDetailsActivity detail = controller.get();
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.no_lv_order_list);
        // The order's 2 rows come from a request, so they are awaited before any row is read.
        waitFor("the order's rows", () -> rows.getAdapter().getItemCount() == 2);
        View refundButton = list(detail, R.id.no_lv_order_list).getChildAt(0).findViewById(R.id.item_btn_next);
        assertEquals("去退款", ((TextView) refundButton).getText().toString());

        // the button reloads the order, then opens the refund screen with the row
        refundButton.performClick();
        // A one-element array lets the lambda keep the intent it found; the wait repeats because
        // the button reloads the order before it starts the screen.
        Intent[] next = new Intent[1];
        waitFor("the refund screen", () -> (next[0] = nextStarted()) != null);
        assertEquals(RefundActivity.class.getName(), next[0].getComponent().getClassName());
        RefundActivity refund = start(RefundActivity.class, next[0]);
        assertEquals("退款金额：￥59.80", text(refund, R.id.tv_refund_amount));
        ViewGroup reasons = (ViewGroup) refund.findViewById(R.id.tag_flow_layout);
        // The reasons come from the server, so the test waits until all 4 are laid out.
        waitFor("the refund reasons", () -> reasons.getChildCount() == 4);
        assertEquals("[不想要了, 商品与描述不符, 收到商品破损, 发货太慢]", texts(reasons).toString());

        // Index 2 picks the third reason, 收到商品破损.
        reasons.getChildAt(2).performClick();
        ((EditText) refund.findViewById(R.id.et_refund_des)).setText("两个土豆压坏了");
        refund.findViewById(R.id.btn_submit).performClick();
        waitFor("the application", refund::isFinishing);
        assertEquals("退款申请已提交，请等待商家处理", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the detail makes it reload the order, which the wait then watches
        // for.
        controller.pause().resume();
        waitFor("the reloaded order", () -> rowButtons(detail).equals("正在退款中/取消退款"));
    }
}

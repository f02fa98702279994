package cn.melnotec.app.cunfeng.orders;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.ClassOrderPayActivity;
import cn.melnotec.app.cunfeng.activity.ClassShopOrderActivity;
import cn.melnotec.app.cunfeng.activity.OrderDetailActivity;
import cn.melnotec.app.cunfeng.activity.OrderPleaseRefundActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.newAllfragments.MyClassOrderFragment;

/**
 * My course orders, the main frame's third tab (MyClassOrderFragment): an order made on the sign-up form is listed
 * by state, its detail cancels it, and a paid order's refund request leaves it refunding.
 */
public class CourseOrdersTest extends OrdersTestBase {

    private static View orders;

    /** Taps the state tab (0 all, 1 unpaid, 2 paid, 3 refunds) and waits for its rows. */
    private static List<String> tab(int position) {
        list(orders, R.id.product_list_recycler_view).getChildAt(position).findViewById(R.id.tv_agriculture_title).performClick();
        settle();
        return rows();
    }

    /** "state title" of each order row. */
    private static List<String> rows() {
        RecyclerView rows = list(orders, R.id.myRecycle);
        List<String> out = column(rows, R.id.order_state);
        for (int i = 0; i < out.size(); i++) out.set(i, out.get(i) + " " + text(rows.getChildAt(i), R.id.order_title));
        return out;
    }

    /** The frame brought back to the orders tab, as the screens after a cancel or refund request start it. */
    private static void backToOrders(ActivityController<MainFrameActivity> frame) {
        Intent back = nextStarted();
        assertEquals(MainFrameActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, back.getIntExtra("position", -1));
        frame.newIntent(back);
    }

    @Test
    public void signUpOrderIsListedCancelledAndAPaidOrderRefunded() {
        loginAs("1");
        ClassShopOrderActivity form = start(ClassShopOrderActivity.class, courseSignUp());
        signUp(form);
        settle();
        assertEquals(ClassOrderPayActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The payment comes back to the orders tab: the new order unpaid above the member's earlier ones.
        ActivityController<MainFrameActivity> frame = Robolectric.buildActivity(MainFrameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class).putExtra("position", 2)).setup();
        orders = fragment(frame.get(), MyClassOrderFragment.class).getView();
        settle();
        assertEquals("[未付款 周末茶园研学：采茶与制茶, 未付款 湿地观鸟自然营, 已付款 古村落里的非遗手作, 已完成 小小农夫：认识五谷杂粮]",
                rows().toString());
        assertEquals("[已付款 古村落里的非遗手作, 已完成 小小农夫：认识五谷杂粮]", tab(2).toString());

        // Cancel the unpaid order from its detail.
        assertEquals("[未付款 周末茶园研学：采茶与制茶, 未付款 湿地观鸟自然营]", tab(1).toString());
        list(orders, R.id.myRecycle).getChildAt(0).performClick();
        OrderDetailActivity detail = open(OrderDetailActivity.class);
        settle();
        assertEquals("未付款", text(detail, R.id.order_paystate));
        assertEquals("购买人:李春花", text(detail, R.id.order_name));
        assertEquals("￥168.00", text(detail, R.id.order_pay_money));
        detail.findViewById(R.id.order_cancel).performClick();
        settle();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        backToOrders(frame);
        assertEquals("[未付款 湿地观鸟自然营]", tab(1).toString());
        assertEquals("已取消 周末茶园研学：采茶与制茶", tab(0).get(0));

        // Ask for the paid order's refund: it shows as refunding.
        tab(2);
        list(orders, R.id.myRecycle).getChildAt(0).performClick();
        detail = open(OrderDetailActivity.class);
        settle();
        assertEquals("已付款", text(detail, R.id.order_paystate));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_refund).getVisibility());
        detail.findViewById(R.id.order_refund).performClick();
        OrderPleaseRefundActivity refund = open(OrderPleaseRefundActivity.class);
        assertEquals("￥774.00 x2 x1", text(refund, R.id.order_moeny) + " " + text(refund, R.id.order_bNumber)
                + " " + text(refund, R.id.order_oNumber));
        ((EditText) refund.findViewById(R.id.order_des)).setText("行程冲突，去不了了");
        refund.findViewById(R.id.order_refund).performClick();
        settle();
        assertEquals("退款申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        backToOrders(frame);
        assertEquals("[处理中 古村落里的非遗手作]", tab(3).toString());
        assertEquals("待审核 古村落里的非遗手作", tab(0).get(2));
    }
}

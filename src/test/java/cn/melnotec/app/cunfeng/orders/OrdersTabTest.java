package cn.melnotec.app.cunfeng.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.ClassOrderPayActivity;
import cn.melnotec.app.cunfeng.activity.ClassShopOrderActivity;
import cn.melnotec.app.cunfeng.activity.OrderDetailActivity;
import cn.melnotec.app.cunfeng.activity.PipologyDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.loginregistration.LoginActivity;
import cn.melnotec.app.cunfeng.loginregistration.LoginActivity1;
import cn.melnotec.app.cunfeng.newAllfragments.MyClassOrderFragment;
import cn.melnotec.app.cunfeng.newAllfragments.PersonFragment;
import cn.melnotec.app.cunfeng.newAllfragments.YanXueClassFragment;

/**
 * Job: the main frame's 订单 tab shows the course orders as they stand when the member comes back to it: after a
 * login, after the cashier (a course signed up for on 活动, paid, unpaid) and after cancelling an order in its detail.
 */
public class OrdersTabTest extends OrdersTestBase {

    private static ActivityController<MainFrameActivity> frame;

    /** "state title" of each row of the 订单 tab. */
    private static List<String> orders() {
        RecyclerView rows = list(fragment(frame.get(), MyClassOrderFragment.class).getView(), R.id.myRecycle);
        List<String> out = column(rows, R.id.order_state);
        for (int i = 0; i < out.size(); i++) out.set(i, out.get(i) + " " + text(rows.getChildAt(i), R.id.order_title));
        return out;
    }

    /** The frame (paused while the user was on other screens) brought back to 订单 by the screen that closes. */
    private static void backToOrders() {
        Intent back = nextStarted();
        assertEquals(MainFrameActivity.class.getName() + " 2", back.getComponent().getClassName() + " " + back.getIntExtra("position", -1));
        frame.newIntent(back).resume();
        settle();
    }

    /** Logs in from 我的 with the password and comes back to the frame. */
    private void logInFromMine() {
        fragment(frame.get(), PersonFragment.class).getView().findViewById(R.id.btn_tologin).performClick();
        frame.pause();
        open(LoginActivity.class).findViewById(R.id.btn_phone_login).performClick();
        LoginActivity1 login = open(LoginActivity1.class);
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the login", login::isFinishing);
        frame.resume();
        settle();
    }

    @Test
    public void theOrdersTabFollowsALoginAPaymentAndACancellation() {
        frame = Robolectric.buildActivity(MainFrameActivity.class).setup();
        settle();
        assertEquals("[]", orders().toString());

        logInFromMine();
        assertEquals("[未付款 湿地观鸟自然营, 已付款 古村落里的非遗手作, 已完成 小小农夫：认识五谷杂粮]", orders().toString());

        // Sign up for a course on 活动 and pay: the payment comes back unpaid and the order heads 订单.
        View courses = fragment(frame.get(), YanXueClassFragment.class).getView();
        RecyclerView rows = list(courses, R.id.myRecycle);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.pioplog_title).equals("周末茶园研学：采茶与制茶")) rows.getChildAt(i).performClick();
        }
        frame.pause();
        PipologyDetailActivity detail = open(PipologyDetailActivity.class);
        settle();
        detail.findViewById(R.id.p_detail_baoming).performClick();
        ClassShopOrderActivity form = open(ClassShopOrderActivity.class);
        signUp(form);
        settle();
        ClassOrderPayActivity cashier = open(ClassOrderPayActivity.class);
        settle();
        cashier.findViewById(R.id.ll_zfb).performClick();
        cashier.findViewById(R.id.tv_sure).performClick();
        waitFor("the pay result", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        backToOrders();
        assertEquals("[未付款 周末茶园研学：采茶与制茶, 未付款 湿地观鸟自然营, 已付款 古村落里的非遗手作, 已完成 小小农夫：认识五谷杂粮]",
                orders().toString());

        // Cancel it from its detail: back on 订单 it shows cancelled.
        list(fragment(frame.get(), MyClassOrderFragment.class).getView(), R.id.myRecycle).getChildAt(0).performClick();
        frame.pause();
        OrderDetailActivity order = open(OrderDetailActivity.class);
        settle();
        order.findViewById(R.id.order_cancel).performClick();
        settle();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        backToOrders();
        assertEquals("已取消 周末茶园研学：采茶与制茶", orders().get(0));
    }

    @Test
    public void theOrdersTabFollowsALoginAfterThePhoneTurns() {
        frame = Robolectric.buildActivity(MainFrameActivity.class).setup();
        settle();
        // The phone turns: the frame is made anew and gets its pages back from the saved state.
        frame.recreate();
        settle();
        assertEquals("[]", orders().toString());

        logInFromMine();
        assertTrue(orders().toString(), orders().contains("已完成 小小农夫：认识五谷杂粮"));
    }
}

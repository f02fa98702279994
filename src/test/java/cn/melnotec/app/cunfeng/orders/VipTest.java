/*
 * Checks the VIP centre reached from the Mine tab: the member's status, the three card prices, the
 * free and priced course lists, and the full free list behind the more link. The quarter card is
 * opened step by step. The started cashier intent is inspected before it is started, and once
 * Alipay fails the VIP centre is opened again and still shows an ordinary user. A course order
 * paid from its detail afterwards must route back to the main frame's orders tab. A second test
 * takes the network away and shows that opening with no cards loaded starts nothing.
 */
package cn.melnotec.app.cunfeng.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.ClassOrderPayActivity;
import cn.melnotec.app.cunfeng.activity.OrderDetailActivity;
import cn.melnotec.app.cunfeng.activity.PersonVipCenterActivity;
import cn.melnotec.app.cunfeng.activity.VipFreeClassActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.newAllfragments.MyClassOrderFragment;
import cn.melnotec.app.cunfeng.newAllfragments.PersonFragment;

/**
 * VIP membership from the Mine tab: the cards and member courses, and opening a card through the cashier, after which
 * course payments still return to the orders tab.
 */
public class VipTest extends OrdersTestBase {

    @Test
    public void vipCentreShowsCardsAndCoursesAndOpeningComesBackUnpaid() {
        loginAs("1");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        fragment(frame, PersonFragment.class).getView().findViewById(R.id.person_vip).performClick();
        PersonVipCenterActivity vip = open(PersonVipCenterActivity.class);
        settle();
        assertEquals("普通用户", text(vip, R.id.vip_name));
        // Each price view holds the card name and its price on two lines, so the joined text
        // carries the newlines.
        assertEquals("月卡\n38.00/月 季卡\n98.00/季 年卡\n298.00/年", text(vip, R.id.vip_yue_price) + " "
                + text(vip, R.id.vip_ji_price) + " " + text(vip, R.id.vip_year_price));
        assertEquals("[小小农夫：认识五谷杂粮, 湿地观鸟自然营]", column(list(vip, R.id.vip_mian_class), R.id.vip_title).toString());
        // The priced course list shows each price with the currency sign and two decimals.
        assertEquals("[￥238.00, ￥148.00]", column(list(vip, R.id.vip_you_class), R.id.pioplog_price).toString());

        // The more link opens the whole free-course list, which here has a third course beyond the
        // two the centre shows.
        vip.findViewById(R.id.tv_feed_more).performClick();
        VipFreeClassActivity more = open(VipFreeClassActivity.class);
        settle();
        assertEquals("VIP专属免费课程", text(more, R.id.toolbar_title));
        assertEquals("[小小农夫：认识五谷杂粮, 湿地观鸟自然营, 周末茶园研学：采茶与制茶]",
                column(list(more, R.id.myRecycle), R.id.vip_title).toString());

        // A quarter card: the cashier gets the card order (type 6); Alipay comes back unpaid to the VIP centre.
        vip.findViewById(R.id.vip_ji).performClick();
        vip.findViewById(R.id.vip_open).performClick();
        settle();
        // The cashier intent is taken with nextStarted rather than open, so its extras can be read
        // before start receives it. The total matches the quarter-card price shown above.
        Intent pay = nextStarted();
        assertEquals(ClassOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("6", pay.getStringExtra("type"));
        assertEquals("98.00", pay.getStringExtra("allmoney"));
        ClassOrderPayActivity cashier = start(ClassOrderPayActivity.class, pay);
        settle();
        cashier.findViewById(R.id.ll_zfb).performClick();
        cashier.findViewById(R.id.tv_sure).performClick();
        // waitFor polls until the failure toast appears; showedToast then confirms that no success
        // toast appeared at any point.
        waitFor("the pay result", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowToast.showedToast("支付成功"));
        // After the failed payment the app starts the VIP centre again. It still reads ordinary
        // user, so the card was not granted.
        PersonVipCenterActivity again = open(PersonVipCenterActivity.class);
        settle();
        assertEquals("普通用户", text(again, R.id.vip_name));

        // A course order paid after that from its detail comes back to the orders tab, not to the VIP centre.
        View orders = fragment(frame, MyClassOrderFragment.class).getView();
        // The frame started at the top is still alive behind the screens opened since, so its
        // orders fragment is read directly.
        assertEquals("湿地观鸟自然营", text(list(orders, R.id.myRecycle).getChildAt(0), R.id.order_title));
        list(orders, R.id.myRecycle).getChildAt(0).performClick();
        OrderDetailActivity detail = open(OrderDetailActivity.class);
        settle();
        // This payment goes through the cashier without picking a method first, unlike the card
        // payment above.
        detail.findViewById(R.id.order_topay).performClick();
        cashier = open(ClassOrderPayActivity.class);
        settle();
        cashier.findViewById(R.id.tv_sure).performClick();
        // A one-element array lets the lambda keep the intent it polls for, because a local
        // captured by a lambda must be effectively final. Polling stops at the first started
        // intent.
        Intent[] back = new Intent[1];
        waitFor("the pay result", () -> (back[0] = nextStarted()) != null);
        assertEquals(MainFrameActivity.class.getName(), back[0].getComponent().getClassName());
        // Position 2 is the same extra that OrdersTabTest expects when the frame returns to its
        // orders tab. The default of -1 makes a missing extra fail.
        assertEquals(2, back[0].getIntExtra("position", -1));
    }

    @Test
    public void openWithoutTheCardsBuysNothing() {
        loginAs("1");
        // offline, the VIP centre gets no cards
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // The centre is started on its own, without the frame or any intent.
        PersonVipCenterActivity vip = start(PersonVipCenterActivity.class, null);
        // With no cards loaded, tapping open starts no intent, so nextStarted returns null.
        vip.findViewById(R.id.vip_open).performClick();
        settle();
        assertEquals(null, nextStarted());
    }
}

/*
 * Takes the course sign-up form to the cashier screen and through both of its payment options, and
 * checks that a price with cents is multiplied and carried unchanged from the form to the cashier.
 * Each test logs in as member "1" and signs up on ClassShopOrderActivity. It takes the intent that
 * the form started for ClassOrderPayActivity and starts the cashier with it by hand. networkIdle
 * is the wait condition that holds the test until the cashier's requests have finished.
 */
package cn.melnotec.app.cunfeng.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.ClassOrderPayActivity;
import cn.melnotec.app.cunfeng.activity.ClassShopOrderActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;

/** Course payment: the order form makes an order, the cashier pays it with Alipay (unpaid) or WeChat (no app). */
public class PayTest extends AppTestBase {

    @Test
    public void coursePaymentComesBackUnpaid() {
        loginAs("1");
        ClassShopOrderActivity form = start(ClassShopOrderActivity.class, courseSignUp());
        signUp(form);
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent that nextStarted returned, so that
        // intent can be checked and reused after the wait.
        waitFor("the cashier", () -> (started[0] = nextStarted()) != null);
        assertEquals(ClassOrderPayActivity.class.getName(), started[0].getComponent().getClassName());

        // Alipay: the order string comes from the server, the payment comes back unpaid.
        ClassOrderPayActivity cashier = start(ClassOrderPayActivity.class, started[0]);
        waitFor("the pay orders", PayTest::networkIdle);
        cashier.findViewById(R.id.ll_zfb).performClick();
        cashier.findViewById(R.id.tv_sure).performClick();
        waitFor("the pay result", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowToast.showedToast("支付成功"));
        Intent back = nextStarted();
        assertEquals(MainFrameActivity.class.getName(), back.getComponent().getClassName());
        // After the unpaid result the cashier starts MainFrameActivity with position 2; -1 is
        // returned only when the extra is missing.
        assertEquals(2, back.getIntExtra("position", -1));

        // WeChat on the same screen: the app's own check finds no WeChat app.
        cashier = start(ClassOrderPayActivity.class, started[0]);
        // The cashier is started again from the same intent, so this second pass works on the same
        // order and must wait again for its pay orders.
        waitFor("the pay orders", PayTest::networkIdle);
        cashier.findViewById(R.id.ll_wx).performClick();
        cashier.findViewById(R.id.tv_sure).performClick();
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPriceWithCentsIsSentAndShownAsItsSum() {
        loginAs("1");
        ClassShopOrderActivity form = start(ClassShopOrderActivity.class, courseSignUp().putExtra("price", "19.90"));
        form.findViewById(R.id.baby_add).performClick();
        form.findViewById(R.id.baby_add).performClick();
        // Worked example: two clicks on baby_add take the form to three children, and 3 × 19.90 =
        // 59.70. The form and the allmoney extra both show this as "59.7", without the trailing
        // zero.
        signUp(form); // three children at 19.90
        assertEquals("应付金额：￥59.7", text(form, R.id.order_allmoney_three));
        Intent[] started = new Intent[1];
        waitFor("the cashier", () -> (started[0] = nextStarted()) != null);
        assertEquals("59.7", started[0].getStringExtra("allmoney"));

        ClassOrderPayActivity cashier = start(ClassOrderPayActivity.class, started[0]);
        waitFor("the pay orders", PayTest::networkIdle);
        assertEquals("59.7", text(cashier, R.id.order_pay_money));
    }

    private static boolean networkIdle() {
        okhttp3.Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Any call still running or queued, for example one running and none queued, means a reply
        // may still arrive, so the condition reports not idle.
        if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) return false;
        shadowOf(Looper.getMainLooper()).idle(); // the answers that came in last
        return true;
    }
}

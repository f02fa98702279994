/*
 * orders() signs in the student of store 7 and opens order management from the home fragment. That
 * activity holds one fragment for open orders, with its status filters, and another for done
 * orders. The first test ships a paid order through the shipping dialog. It picks the company on
 * its own screen, hands that result back by hand and shows that a tracking number is required. It
 * then reads and edits the shipped order's receiver through receiverOf. The second test opens a
 * done order's details and refuses a pending refund with a reason. It then checks where the refund
 * shows under the 审核未过 and 待审核 filters.
 */
package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.student.MainActivity2;
import cn.melnotec.app.cunfeng.student.homepage.ExpressCompanyListActivity;
import cn.melnotec.app.cunfeng.student.homepage.HomePageStudentFragment;
import cn.melnotec.app.cunfeng.student.homepage.StudentDingDanGuanLiActivity;
import cn.melnotec.app.cunfeng.student.homepage.StudentDingDanGuanLiFragment;
import cn.melnotec.app.cunfeng.student.homepage.StudentDingDanGuanLiFragment1;
import cn.melnotec.app.cunfeng.student.homepage.StudentDingdanDetailsActivity;
import cn.melnotec.app.cunfeng.student.homepage.StudentDingdanRefundDetailsActivity;

/**
 * The store's orders (shipping, the receiver, a refund, the details) (seed-farmer-student.json, store 7: 801 unpaid, 802 and 805 paid and waiting to
 * ship, 805 with a refund to review, 803 shipped, 804 done).
 */
public class StudentOrdersTest extends FarmerStudentTestBase {

    private static StudentDingDanGuanLiActivity orders() {
        loginStudent("301", "31", "7");
        MainActivity2 frame = start(MainActivity2.class, new Intent());
        fragment(frame, HomePageStudentFragment.class).getView().findViewById(R.id.ll_dingdanguanli).performClick();
        return open(StudentDingDanGuanLiActivity.class);
    }

    @Test
    public void aPaidOrderIsShippedWithTheChosenExpressCompany() {
        StudentDingDanGuanLiActivity orders = orders();
        View open = fragment(orders, StudentDingDanGuanLiFragment.class).getView();
        // The default list shows 紫皮洋葱 with its quantity x2.
        assertTrue(rowsOf(open.findViewById(R.id.lv_list), "紫皮洋葱").contains("x2"));

        open.findViewById(R.id.ll_one).performClick(); // 待发货
        View list = open.findViewById(R.id.lv_list);
        rowsOf(list, "蜂蜜柚子茶");
        // Among the orders waiting to ship, the one with quantity x1 is used; its button offers to
        // enter a tracking number.
        View row = rowWith(list, "x1");
        assertEquals("填写单号并发货", text(row, R.id.btn_next));
        row.findViewById(R.id.btn_next).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.tv_send_express).performClick();
        // The company picker is started for a result; its intent is kept so the result can be
        // delivered back to the orders activity.
        Intent pick = nextStarted();
        ExpressCompanyListActivity companies = start(ExpressCompanyListActivity.class, pick);
        ListView names = companies.findViewById(R.id.base_list_view);
        waitFor("the express companies", () -> shown(names).contains("圆通速递"));
        names.performItemClick(rowWith(names, "圆通速递"), 1, 1);
        shown(names); // the list draws the tick anew
        companies.findViewById(R.id.title_bar_sure).performClick();
        // Results are not routed under Robolectric, so the picker's intent is handed to the orders
        // activity with RESULT_OK. The dialog then shows the chosen company.
        shadowOf(orders).receiveResult(pick, Activity.RESULT_OK, shadowOf(companies).getResultIntent());
        assertEquals("圆通速递", ((TextView) form.findViewById(R.id.tv_send_express)).getText().toString());

        form.findViewById(R.id.btn_tv).performClick();
        // With no tracking number the form is refused by toast.
        assertEquals("请填写订单号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_dannum)).setText("YT2024030602");
        form.findViewById(R.id.btn_tv).performClick();
        waitFor("the shipment", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once shipped, the x1 order leaves the waiting list, shows under 已发货, and its button
        // switches to viewing or changing the shipping details.
        waitFor("the order to leave 待发货", () -> !shown(list).contains("x1"));
        open.findViewById(R.id.ll_three).performClick(); // 已发货
        waitFor("the shipped order", () -> shown(list).contains("x1"));
        assertEquals("查看或修改发货信息", text(rowWith(list, "x1"), R.id.btn_next));

        // the shipped order's receiver, shown and then changed
        Dialog receiver = receiverOf(rowWith(list, "x1"), "收件人：王建国");
        // The receiver dialog's fields are read through its window's decor view.
        assertEquals("收货地址：贵州省毕节市石桥村 3 组", text(receiver.getWindow().getDecorView(), R.id.tv_addressee_address));
        // The receiver dialog's button opens a second dialog with editable fields.
        receiver.findViewById(R.id.btn_tv).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.ed_addressee)).setText("王春梅");
        ((EditText) edit.findViewById(R.id.ed_addressee_phone)).setText("13800000012");
        ((EditText) edit.findViewById(R.id.ed_addressee_sheng)).setText("贵州省");
        ((EditText) edit.findViewById(R.id.ed_addressee_shi)).setText("毕节市");
        ((EditText) edit.findViewById(R.id.ed_addressee_address)).setText("石桥村 5 组");
        edit.findViewById(R.id.btn_tv).performClick();
        waitFor("the receiver to change", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The edit dialog closes once the change succeeds.
        assertFalse(edit.isShowing());
        // Reopening loads the receiver again, so the new name shows the change was stored, not
        // only typed.
        receiver = receiverOf(rowWith(list, "x1"), "收件人：王春梅");
        assertEquals("收货地址：贵州省毕节市石桥村 5 组", text(receiver.getWindow().getDecorView(), R.id.tv_addressee_address));
        assertEquals("电  话：13800000012", text(receiver.getWindow().getDecorView(), R.id.tv_addressee_phone));
    }

    /** Taps the shipped order's button and waits for its receiver (Article/send_m) in the dialog that opens. */
    private static Dialog receiverOf(View row, String name) {
        // Reset first, so getLatestDialog can only return a dialog opened by this tap and not the
        // previous receiver dialog.
        ShadowDialog.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a tap soon after the last one is dropped
        row.findViewById(R.id.btn_next).performClick();
        // The dialog may show before its receiver has loaded, so both the dialog and the expected
        // name are waited for.
        waitFor(name, () -> ShadowDialog.getLatestDialog() != null
                && name.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_addressee)));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aDoneOrderShowsItsDetailsAndARefundIsRefusedWithAReason() {
        StudentDingDanGuanLiActivity orders = orders();
        // The done orders live in the second fragment of the same activity.
        View done = fragment(orders, StudentDingDanGuanLiFragment1.class).getView();
        rowsOf(done.findViewById(R.id.lv_list), "核桃仁");
        // Here the row view is clicked itself, not through the list's item click.
        rowWith(done.findViewById(R.id.lv_list), "核桃仁").performClick();
        StudentDingdanDetailsActivity detail = open(StudentDingdanDetailsActivity.class);
        // The details load asynchronously, so the order number is waited for before the other
        // fields are read.
        waitFor("the order's details", () -> "订单号：2401250804".equals(text(detail, R.id.tv_dingdanhao)));
        assertEquals("收件人：王建国", text(detail, R.id.tv_shoujianren));
        assertEquals("核桃仁颗粒饱满，很香。", text(detail, R.id.tv_des));

        View open = fragment(orders, StudentDingDanGuanLiFragment.class).getView();
        open.findViewById(R.id.ll_four).performClick(); // 售后退款
        View refunds = open.findViewById(R.id.refund_list);
        // Waits for the refund list to show a pending refund.
        rowsOf(refunds, "待审核");
        rowWith(refunds, "蜂蜜柚子茶").performClick();
        StudentDingdanRefundDetailsActivity refund = open(StudentDingdanRefundDetailsActivity.class);
        waitFor("the refund's details", () -> "不想要了，还没发货请退款".equals(text(refund, R.id.tv_refundreason)));
        // Refusing opens a dialog that asks for a reason.
        refund.findViewById(R.id.tv_fail).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_reason)).setText("商品已打包，请收货后再申请");
        reason.findViewById(R.id.tv_sure).performClick();
        // The refund screen finishes once the refusal is accepted.
        waitFor("the refusal", refund::isFinishing);
        assertEquals("已拒绝退款", ShadowToast.getTextOfLatestToast());

        open.findViewById(R.id.tv_shenheweiguo).performClick(); // 审核未过
        waitFor("the refused refund", () -> shown(refunds).contains("审核不通过"));
        open.findViewById(R.id.tv_daishenhe).performClick(); // 待审核
        // After the refusal the pending filter lists neither the order nor any pending status.
        waitFor("no refund to review", () -> !shown(refunds).contains("蜂蜜柚子茶"));
        assertFalse(shown(refunds).contains("待审核"));
    }
}

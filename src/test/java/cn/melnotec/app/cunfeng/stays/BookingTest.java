/*
 * Walks member "3" from a joined courtyard's homestay list to the homestay detail, the booking
 * form, the cashier and the unpaid order list, and then opens the order's detail. Each screen is
 * reached by clicking in the one before it and taking the started activity with open. settle runs
 * between screen changes before any values are read. The check-in day read from the booking form
 * is reused in the final detail assertion.
 */
package cn.melnotec.app.cunfeng.stays;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.countrysidestay.activity.AccommodationBookingActivity;
import cn.melnotec.app.cunfeng.countrysidestay.activity.HomeStayDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.MyCourtyardActivity;
import cn.melnotec.app.cunfeng.minepage.activity.MinSuOrderDetailsActivity;

/**
 * Job: book a homestay of a courtyard: its detail (facilities, comments), the booking form with the phone's SMS code,
 * the cashier (unpaid), and the booking waits for payment in the member's orders, where its detail opens.
 */
public class BookingTest extends StaysTestBase {

    @Test
    public void aBookedHomestayWaitsForPaymentInTheOrders() {
        loginAs("3");
        // As MyShopFragment opens a yard that the member joined.
        MyCourtyardActivity yard = start(MyCourtyardActivity.class, new Intent().putExtra("yardId", "1").putExtra("isJoined", true));
        settle();
        list(yard.getWindow().getDecorView(), R.id.rv_minsu).getChildAt(0).performClick();
        HomeStayDetailActivity stay = open(HomeStayDetailActivity.class);
        settle();
        assertEquals("溪畔小木屋", text(stay, R.id.scenic_shop_detail_title));
        assertEquals("淳安县枫树岭镇下姜村溪边 8 号", text(stay, R.id.scenic_shop_detail_dizhi_content));
        // The facilities are compared as a whole list, so both their order and the number of rows
        // matter.
        assertEquals(Arrays.asList("空调", "洗漱", "WIFI"),
                column(stay.getWindow().getDecorView(), R.id.scenic_shop_detail_min_su_ss_recycler_view, R.id.item_minsu_sheshi_title));
        assertEquals("评价(1)", text(stay, R.id.scenic_shop_detail_pingjia));
        assertEquals(Arrays.asList("小木屋很干净，晚上能听到溪水声，老板还送了自家的茶。"),
                column(stay.getWindow().getDecorView(), R.id.scenic_shop_detail_pingjia_list_view, R.id.tv_content));

        stay.findViewById(R.id.scenic_shop_detail_minsu_yuyue_btn).performClick();
        AccommodationBookingActivity booking = open(AccommodationBookingActivity.class);
        // Title, stay length and total are joined with spaces so one assertion covers all three.
        // The total of 188.00 for one day is the amount later passed to payUnpaid and shown in the
        // order detail.
        assertEquals("溪畔小木屋 可住1天 合计188.00", text(booking, R.id.tv_min_su_title) + " " + text(booking, R.id.tv_min_su_time)
                + " " + text(booking, R.id.accommodation_booking_heji));
        // Kept for the last check, where the order detail must show the same check-in day.
        String checkIn = text(booking, R.id.tv_min_su_yu_yue_time);
        ((EditText) booking.findViewById(R.id.ed_min_su_yu_yue_name)).setText("陈晓雨");
        ((EditText) booking.findViewById(R.id.ed_min_su_yu_yue_phone)).setText("13800000003");
        // A wrong code is refused; the code that the phone got books the room.
        ((EditText) booking.findViewById(R.id.ed_min_su_yu_yue_phone_msg)).setText("000000");
        // The wrong code is already in the field when the real code is requested. smsCode gets the
        // phone number and the click that asks for a code, and returns the code sent. That code is
        // typed in only after the refusal.
        String code = smsCode("13800000003", () -> booking.findViewById(R.id.tv_get_phone_msg_code).performClick());
        booking.findViewById(R.id.confirm_payment).performClick();
        waitFor("the refusal", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) booking.findViewById(R.id.ed_min_su_yu_yue_phone_msg)).setText(code);
        booking.findViewById(R.id.confirm_payment).performClick();
        payUnpaid("188.00");

        // The first unpaid row is the new booking; its shop title is the courtyard's name, not the
        // homestay's.
        View row = list(unpaidOrders(1), R.id.rv_view_data).getChildAt(0);
        assertEquals("下姜村小院: 溪畔小木屋 / 去付款",
                text(row, R.id.tv_order_shop_title) + ": " + firstGoods(row) + " / " + text(row, R.id.btn_next));
        // the booking's detail
        row.findViewById(R.id.ll_div).performClick();
        MinSuOrderDetailsActivity detail = open(MinSuOrderDetailsActivity.class);
        settle();
        View page = detail.getWindow().getDecorView();
        assertEquals("溪畔小木屋 去付款", text(detail, R.id.tv_order_shop_title) + " " + text(detail, R.id.item_btn_next));
        // Each detail row carries its own label prefix, so the check-in string read from the form
        // becomes the third row, after its label.
        assertEquals(Arrays.asList("预约人：陈晓雨", "预留手机号：13800000003", "预约时间：" + checkIn, "地址：淳安县枫树岭镇下姜村溪边 8 号"),
                column(page, R.id.no_lv_order_list, R.id.tv));
        // Price and paid price are both 188.00, the same amount as the booking form's total.
        assertEquals(Arrays.asList("价格：￥188.00", "实付价格：￥188.00"), column(page, R.id.lv_order_price, R.id.tv));
    }
}

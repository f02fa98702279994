package cn.melnotec.app.cunfeng.mall;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.minepage.activity.MyOrderListActivity;
import cn.melnotec.app.cunfeng.minepage.activity.OrderEvaluateActivity;
import cn.melnotec.app.cunfeng.minepage.activity.OrderReceivingGoodsActivity;

/** Job: confirming the receipt of a sent order from my orders moves it from 待收货 to 待评价. */
public class OrderReceiptTest extends MallTestBase {

    @Test
    public void aReceivedOrderMovesToBeEvaluated() {
        loginAs("1");
        MyOrderListActivity orders = myOrders(2);
        View sent = orderPage(orders, "待收货", 1);
        assertEquals("黔山土货铺: 高山土豆 5斤装 / 查看单号 确认收货", orderRows(sent));

        // asked to be sure, the member first cancels: the order stays
        list(sent, R.id.rv_view_data).getChildAt(0).findViewById(R.id.btn_next).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        settle();
        assertEquals(1, count(sent, R.id.rv_view_data));
        list(sent, R.id.rv_view_data).getChildAt(0).findViewById(R.id.btn_next).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent toReceived = next(OrderReceivingGoodsActivity.class);
        OrderReceivingGoodsActivity received = start(OrderReceivingGoodsActivity.class, toReceived);
        assertEquals(0, count(sent, R.id.rv_view_data));

        received.onBackPressed();
        View toEvaluate = orderPage(orders, "待评价", 2);
        assertEquals("黔山土货铺: 土豆粉丝 500克 / 查看单号 评价; 黔山土货铺: 高山土豆 5斤装 / 查看单号 评价", orderRows(toEvaluate));
        assertEquals(0, count(orderPage(orders, "待收货", 0), R.id.rv_view_data));

        // the receipt page's 去评价 opens the evaluation of that order
        start(OrderReceivingGoodsActivity.class, toReceived).findViewById(R.id.tv_send_evaluate).performClick();
        assertEquals(1, next(OrderEvaluateActivity.class).getBundleExtra("initValues").getInt("order_id"));
    }
}

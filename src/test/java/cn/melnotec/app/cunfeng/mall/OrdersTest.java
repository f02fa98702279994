package cn.melnotec.app.cunfeng.mall;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.main.fragment.MineFragment;
import cn.melnotec.app.cunfeng.mallpage.activity.ConfirmPaymentActivity;
import cn.melnotec.app.cunfeng.minepage.activity.MyOrderListActivity;
import cn.melnotec.app.cunfeng.minepage.activity.OrderDetailsActivity;

/** Member 1's orders from the mine tab: each status tab lists its orders; an unpaid one opens its detail and cashier. */
public class OrdersTest extends MallTestBase {

    /** The page of this title, shown, with its list of orders loaded. */
    private static View page(MyOrderListActivity orders, int position, String title, int rows) {
        ((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(position);
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && title.equals(((BaseFragment) f).getTitle())) {
                View page = f.getView();
                waitFor(title, () -> count(page, R.id.rv_view_data) == rows);
                return page;
            }
        }
        throw new AssertionError("no page " + title);
    }

    /** shop: goods / the order's buttons, for each order of the page. */
    private static String orders(View page) {
        StringBuilder out = new StringBuilder();
        for (View row : children(list(page, R.id.rv_view_data))) {
            ListView goods = (ListView) row.findViewById(R.id.item_order_no_List);
            out.append(text(row, R.id.tv_order_shop_title)).append(": ")
                    .append(text(goods.getAdapter().getView(0, null, goods), R.id.tv_title)).append(" / ");
            for (int id : new int[] {R.id.btn_see, R.id.btn_next}) {
                if (row.findViewById(id).getVisibility() == View.VISIBLE) out.append(text(row, id)).append(' ');
            }
        }
        return out.toString().trim();
    }

    @Test
    public void statusTabsListTheOrdersAndAnUnpaidOneOpensDetailAndCashier() {
        loginAs("1");
        View mine = tab(start(MainActivity.class, null), MineFragment.class).getView();
        list(mine, R.id.mine_wddd_recycler_view).getChildAt(0).performClick();
        MyOrderListActivity orders = open(MyOrderListActivity.class);

        View unpaid = page(orders, 0, "待付款", 1);
        assertEquals("婺源茶山小铺: 婺源高山绿茶 250克 / 去付款", orders(unpaid));
        assertEquals("黔山土货铺: 高山土豆 5斤装 / 查看单号", orders(page(orders, 1, "待发货", 1)));
        assertEquals("黔山土货铺: 高山土豆 5斤装 / 查看单号 确认收货", orders(page(orders, 2, "待收货", 1)));
        assertEquals("黔山土货铺: 土豆粉丝 500克 / 查看单号 评价", orders(page(orders, 3, "待评价", 1)));
        View refunds = page(orders, 4, "退款/售后", 1);
        View refunded = ((ListView) list(refunds, R.id.rv_view_data).getChildAt(0).findViewById(R.id.item_order_no_List))
                .getAdapter().getView(0, null, null);
        assertEquals("土豆粉丝 500克: 退款失败/重新退款",
                text(refunded, R.id.tv_title) + ": " + text(refunded, R.id.item_btn_see) + "/" + text(refunded, R.id.item_btn_next));

        // the unpaid order: its detail, and its cashier with the order's total
        unpaid = page(orders, 0, "待付款", 1);
        list(unpaid, R.id.rv_view_data).getChildAt(0).findViewById(R.id.ll_div).performClick();
        OrderDetailsActivity detail = open(OrderDetailsActivity.class);
        waitFor("the order", () -> text(detail, R.id.tv_order_shop_title).equals("婺源茶山小铺"));
        assertEquals("婺源高山绿茶 250克", text(list(detail.getWindow().getDecorView(), R.id.no_lv_order_list).getChildAt(0), R.id.tv_title));
        ListView prices = (ListView) detail.findViewById(R.id.lv_order_price);
        assertEquals("实付款：￥98.00", text(prices.getAdapter().getView(2, null, prices), R.id.tv));
        list(unpaid, R.id.rv_view_data).getChildAt(0).findViewById(R.id.btn_next).performClick();
        ConfirmPaymentActivity cashier = open(ConfirmPaymentActivity.class);
        waitFor("the total", () -> text(cashier, R.id.tv_money).equals("合计 ￥98.00"));
    }

    private static List<View> children(ViewGroup group) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) out.add(group.getChildAt(i));
        return out;
    }
}

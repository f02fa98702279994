/*
 * Runs member shopping flows through the mall screens. Each screen is started from the intent its
 * predecessor started, and results are handed back by hand through back(). The first test changes
 * a quantity in a two-shop cart, checks out every row but one, and adds and then edits an address
 * while ordering. It then submits, pays with Alipay without success, finds two unpaid orders, and
 * deletes the row left in the cart. The second test buys one item directly, edits and then deletes
 * the order's address, and expects the order to fall back to having no address. addThenChangeFirst
 * holds the add-then-edit steps both tests share.
 */
package cn.melnotec.app.cunfeng.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.main.fragment.MineFragment;
import cn.melnotec.app.cunfeng.mallpage.activity.ConfirmPaymentActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.MakeSureTheOrderActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.TheGoodsAddressAddActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.TheGoodsAddressEditActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.TheGoodsAddressListActivity;
import cn.melnotec.app.cunfeng.minepage.activity.MyOrderListActivity;
import cn.melnotec.app.cunfeng.minepage.activity.TheShoppingCartActivity;
import cn.melnotec.app.cunfeng.minepage.fragment.MyOrderListFragment;

/**
 * Member 2's cart (two shops, no address yet): a quantity changed, checkout of all but one row with an address added
 * and edited on the way, the order submitted and paid with Alipay, which comes back unpaid; the orders then wait
 * for payment in the order list, and the row left in the cart is deleted.
 */
public class CheckoutTest extends MallTestBase {

    /** Hands the finished screen's result back to the screen that started it with request. */
    private static void back(Activity from, Activity to, Intent request) {
        // The source screen must already be finishing, having set its result; its code and intent
        // are then delivered to the target as the reply to request.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void cartCheckoutWithANewAddressMakesUnpaidOrders() {
        loginAs("2");
        View mine = tab(start(MainActivity.class, null), MineFragment.class).getView();
        list(mine, R.id.mine_gwc_recycler_view).getChildAt(0).performClick();
        TheShoppingCartActivity cart = open(TheShoppingCartActivity.class);
        View page = cart.getWindow().getDecorView();
        // The cart loads asynchronously; it is ready when both shop groups are shown.
        waitFor("the cart", () -> count(page, R.id.lv_list) == 2);
        assertEquals(Arrays.asList("黔山土货铺", "婺源茶山小铺"), column(page, R.id.lv_list, R.id.tv_name));
        View qianshan = list(page, R.id.lv_list).getChildAt(0);
        // Each shop row holds a nested list of that shop's goods, read with the same column
        // helper.
        assertEquals(Arrays.asList("高山土豆 5斤装", "土豆粉丝 500克"), column(qianshan, R.id.lv_list, R.id.tv_title));

        // one more potato; all but the vermicelli checked out, from the cart as it opens (no 管理 before it)
        list(qianshan, R.id.lv_list).getChildAt(0).findViewById(R.id.btn_ggadd).performClick();
        // One tap on the plus button must raise the first item's quantity to 3.
        waitFor("the new quantity", () -> text(list(page, R.id.lv_list).getChildAt(0), R.id.tv_ggnum).equals("3"));
        // The bottom box ticks every row; the vermicelli, the first shop's second goods, is then
        // unticked, leaving all but it.
        cart.findViewById(R.id.cb_check_bottom).performClick();
        settle();
        list(list(page, R.id.lv_list).getChildAt(0), R.id.lv_list).getChildAt(1).findViewById(R.id.cb_check).performClick();
        // The total covers only the ticked rows and is shown here as 187.7; the cashier later
        // shows 187.70.
        assertEquals("187.7", text(cart, R.id.tv_allmoney));
        cart.findViewById(R.id.tv_jiesuan).performClick();

        // the order, with no address yet: add one, correct it, pick it
        Intent toOrder = next(MakeSureTheOrderActivity.class);
        MakeSureTheOrderActivity order = start(MakeSureTheOrderActivity.class, toOrder);
        assertEquals("￥187.7", text(order, R.id.tv_money2));
        settle();
        // Member 2 has no address yet, so the order shows the no-address prompt.
        assertEquals(View.VISIBLE, order.findViewById(R.id.tv_no_receiving_address).getVisibility());
        order.findViewById(R.id.tv_no_receiving_address_div).performClick();
        Intent toAddresses = next(TheGoodsAddressListActivity.class);
        TheGoodsAddressListActivity addresses = start(TheGoodsAddressListActivity.class, toAddresses);
        ListView rows = (ListView) addresses.findViewById(R.id.lv_list);
        // The list starts empty for this member, so after adding it holds one row, and that row is
        // the one edited.
        addThenChangeFirst(addresses, rows, 1, "王建国", "13800000002", "贵州省毕节市石桥村 2 组", "贵州省毕节市石桥村 3 组");
        // Clicking row 0 picks that address for the order; the list screen then finishes with it
        // as its result.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        back(addresses, order, toAddresses);
        // The order must show the edited address, not the one first entered.
        assertEquals("收件人：王建国/电话：13800000002/地址：贵州省毕节市石桥村 3 组",
                text(order, R.id.tv_person) + "/" + text(order, R.id.tv_phone) + "/" + text(order, R.id.tv_address));

        // submitted, then paid with Alipay: unpaid
        order.findViewById(R.id.tv_sure).performClick();
        // Submitting opens the cashier and finishes the order screen, whose result then goes back
        // to the cart.
        ConfirmPaymentActivity cashier = open(ConfirmPaymentActivity.class);
        back(order, cart, toOrder);
        // The cashier shows the same total with two decimals.
        waitFor("the total", () -> text(cashier, R.id.tv_money).equals("合计 ￥187.70"));
        settle();
        cashier.findViewById(R.id.ll_zfb).performClick();
        cashier.findViewById(R.id.tv_sure).performClick();
        // The Alipay attempt ends in failure here, and the test waits for the toast that reports
        // it.
        waitFor("the pay result", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // the two shops' orders wait for payment
        View unpaid = tab(open(MyOrderListActivity.class), MyOrderListFragment.class).getView();
        // One unpaid order per shop is expected, so two rows.
        waitFor("the unpaid orders", () -> count(unpaid, R.id.rv_view_data) == 2);
        // Both orders offer a button to pay, showing they are still unpaid.
        assertEquals(Arrays.asList("婺源茶山小铺", "黔山土货铺"), column(unpaid, R.id.rv_view_data, R.id.tv_order_shop_title));
        assertEquals(Arrays.asList("去付款", "去付款"), column(unpaid, R.id.rv_view_data, R.id.btn_next));

        // the vermicelli, left in the cart, deleted
        waitFor("the cart with the vermicelli only", () -> column(list(page, R.id.lv_list).getChildAt(0), R.id.lv_list, R.id.tv_title)
                .equals(Arrays.asList("土豆粉丝 500克")));
        cart.findViewById(R.id.cb_check_bottom).performClick();
        // After the more button, the same bottom button removes the ticked rows instead of
        // checking out, which empties the cart.
        cart.findViewById(R.id.btn_more).performClick();
        cart.findViewById(R.id.tv_jiesuan).performClick();
        waitFor("the empty cart", () -> count(page, R.id.lv_list) == 0);
    }

    @Test
    public void deletingTheOrdersAddressAfterEditingItLeavesTheOrderWithoutAddress() {
        loginAs("1");
        // Goods 1 is bought directly from its detail screen, skipping the cart.
        Bundle potatoes = new Bundle();
        potatoes.putString("goods_id", "1");
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, new Intent().putExtra("initValues", potatoes));
        waitFor("the goods", () -> text(detail, R.id.tv_describe).equals("高山土豆 5斤装"));
        detail.findViewById(R.id.tv_get).performClick();
        Intent toOrder = next(MakeSureTheOrderActivity.class);
        MakeSureTheOrderActivity order = start(MakeSureTheOrderActivity.class, toOrder);
        // Member 1 already has an address, which the order loads asynchronously.
        waitFor("the member's address", () -> text(order, R.id.tv_person).equals("收件人：李春花"));

        // on the order's address list: a second address added, the order's one edited, then deleted
        order.findViewById(R.id.tv_no_receiving_address_div).performClick();
        Intent toAddresses = next(TheGoodsAddressListActivity.class);
        TheGoodsAddressListActivity addresses = start(TheGoodsAddressListActivity.class, toAddresses);
        ListView rows = (ListView) addresses.findViewById(R.id.lv_list);
        waitFor("the address list", () -> rows.getAdapter().getCount() == 1);
        // The count 2 means member 1's existing address plus the new one; row 0 is edited.
        addThenChangeFirst(addresses, rows, 2, "李春花", "13800000001", "浙江省杭州市西湖区文三路 2 号", "浙江省杭州市西湖区文三路 3 号");
        // Row 0's change button is tapped again, this time to delete that address.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_change).performClick();
        Intent toDelete = next(TheGoodsAddressEditActivity.class);
        TheGoodsAddressEditActivity delete = start(TheGoodsAddressEditActivity.class, toDelete);
        delete.findViewById(R.id.tv_delete).performClick();
        // The delete asks for confirmation in a dialog, and its sure button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor("the deleted address", delete::isFinishing);
        back(delete, addresses, toDelete);
        waitFor("the one address left", () -> rows.getAdapter().getCount() == 1);
        // Leaving with the back button, without picking a row, returns whatever result the list
        // screen sets.
        addresses.findViewById(R.id.btn_back).performClick();
        back(addresses, order, toAddresses);

        // the order no longer offers the deleted address
        assertEquals(View.VISIBLE, order.findViewById(R.id.tv_no_receiving_address).getVisibility());
        // The block that shows a chosen address must be hidden once that address is deleted.
        assertEquals(View.GONE, order.findViewById(R.id.ral_yes_address).getVisibility());
    }

    /** On the address list: adds an address, making {@code count}, then changes the first row's to {@code changed}. */
    private static void addThenChangeFirst(TheGoodsAddressListActivity addresses, ListView rows, int count,
            String person, String phone, String address, String changed) {
        addresses.findViewById(R.id.iv_add).performClick();
        Intent toAdd = next(TheGoodsAddressAddActivity.class);
        TheGoodsAddressAddActivity add = start(TheGoodsAddressAddActivity.class, toAdd);
        ((EditText) add.findViewById(R.id.et_person)).setText(person);
        ((EditText) add.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) add.findViewById(R.id.et_address)).setText(address);
        add.findViewById(R.id.tv_save).performClick();
        // Saving finishes the add screen only after it succeeds, so waiting on isFinishing marks
        // the new address as stored.
        waitFor("the new address", add::isFinishing);
        back(add, addresses, toAdd);
        // count is the list's expected size after the add; the wait covers the list's reload.
        waitFor("the address list", () -> rows.getAdapter().getCount() == count);
        // getView(0, null, rows) builds a fresh row for position 0 from the adapter, so its change
        // button reaches the adapter's listener without the list being laid out.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_change).performClick();
        Intent toEdit = next(TheGoodsAddressEditActivity.class);
        TheGoodsAddressEditActivity edit = start(TheGoodsAddressEditActivity.class, toEdit);
        ((EditText) edit.findViewById(R.id.et_address)).setText(changed);
        edit.findViewById(R.id.tv_save).performClick();
        waitFor("the changed address", edit::isFinishing);
        back(edit, addresses, toEdit);
        // Rows show the address with the 地址： prefix, so the wait checks the whole label.
        waitFor("the changed list", () -> text(rows.getAdapter().getView(0, null, rows), R.id.tv_address).equals("地址：" + changed));
    }
}

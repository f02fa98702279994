/*
 * Checks farmer 1's pages in the farmer frame: the sales record on the shop page, the notice list
 * on the 消息 tab with its search and detail page, and the 聊天室 tab. frame() logs farmer 1 in and
 * starts the frame. Each test then moves to its tab or page and waits for server data through
 * rowsOf or waitFor before it asserts on the texts shown.
 */
package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.nonghu.NonghuMainActivity;
import cn.melnotec.app.cunfeng.nonghu.chatroom.ChatRoomFragment;
import cn.melnotec.app.cunfeng.nonghu.homepager.HomePagerNonghuFragment2;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.NonghuShopActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.SaleRecordActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumessagepage.NonghuMessageFragment;
import cn.melnotec.app.cunfeng.nonghu.nonghumessagepage.activity.FMineMessageDetailsActivity;

/** Jobs F4 and F6: farmer 1's sales record (from the shop page) and notices (the 消息 tab); the 聊天室 tab beside it. */
public class FarmerSalesAndNoticesTest extends FarmerStudentTestBase {

    private static NonghuMainActivity frame() {
        loginFarmer("1");
        return start(NonghuMainActivity.class, new Intent());
    }

    @Test
    public void theShopPageOpensTheFarmersOwnSales() {
        NonghuMainActivity frame = frame();
        fragment(frame, HomePagerNonghuFragment2.class).getView().findViewById(R.id.ll_entershop).performClick();
        NonghuShopActivity shop = open(NonghuShopActivity.class);
        waitFor("the shop", () -> "大山果园".equals(text(shop, R.id.tv_name)));
        shop.findViewById(R.id.ll_dingdanguanli).performClick();
        SaleRecordActivity sales = open(SaleRecordActivity.class);
        // Waits until 高山苹果 is listed; rows then holds the texts of the rows shown.
        List<String> rows = rowsOf(sales.findViewById(R.id.lv_list), "商品名称：高山苹果");
        // The rows go into the failure message, so a miss shows what was actually listed.
        assertTrue(rows.toString(), rows.contains("出售量：5斤x3"));
        assertTrue(rows.contains("本次收入：119.70"));
        assertTrue(rows.contains("库存量：120")); // the 5斤 spec's stock
        // The homestay's sale is counted in nights (2天), while goods are counted as spec times
        // quantity, as in 5斤x3 above.
        assertTrue(rows.contains("出售量：2天")); // the homestay, booked for 2 nights
        // Sales of another farmer's goods must not appear here.
        assertFalse(rows.contains("商品名称：农家大米")); // farmer 2's
    }

    @Test
    public void theNoticesTabListsSearchesAndOpensNotices() {
        NonghuMainActivity frame = frame();
        ((TabLayout) frame.findViewById(R.id.tabs)).getTabAt(1).select();
        // Idling the main looper attaches the tab's fragment before fragment() looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        View page = fragment(frame, NonghuMessageFragment.class).getView();
        ListView list = page.findViewById(R.id.lv_list);
        assertTrue(rowsOf(list, "订单通知").contains("库存提示"));
        // A notice about another farmer's goods must not be listed for farmer 1.
        assertFalse(shown(list).contains("农家大米卖出 1 件。"));

        EditText search = page.findViewById(R.id.et_search_content);
        search.setText("库存");
        // The search runs on the keyboard's search action, not on each edit.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The list counts as searched once 订单通知 drops out of it.
        waitFor("the search", () -> !shown(list).contains("订单通知"));
        View row = rowWith(list, "库存提示");
        // indexOfChild gives the row's place among the visible children, and adding
        // getFirstVisiblePosition turns that into the adapter position the click listener expects.
        list.performItemClick(row, list.getFirstVisiblePosition() + list.indexOfChild(row), 0);
        FMineMessageDetailsActivity detail = open(FMineMessageDetailsActivity.class);
        assertEquals("手工红薯粉库存不足 10 件。", text(detail, R.id.tv_content));
        assertEquals("时间：2024-03-03 08:00", text(detail, R.id.tv_time));
    }

    @Test
    public void theChatRoomTabShowsTheChatRoom() {
        NonghuMainActivity frame = frame();
        ((TabLayout) frame.findViewById(R.id.tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout pages = fragment(frame, ChatRoomFragment.class).getView().findViewById(R.id.tabLayout);
        // Both tabs are checked by index, so their order is part of the check.
        assertEquals("聊天列表", pages.getTabAt(0).getText().toString());
        assertEquals("通讯录", pages.getTabAt(1).getText().toString());
    }
}

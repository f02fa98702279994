/*
 * Searches my orders by a word from the order list's title-bar search. The goods and homestay
 * result pages are fetched once, and each search refills them in place. An empty word is refused
 * with a toast, a word with no match shows the goods page's empty view, and a match hides it.
 */
package cn.melnotec.app.cunfeng.mall;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.minepage.activity.OrderSearchActivity;
import cn.melnotec.app.cunfeng.minepage.fragment.OrderSearchGoodsFragment;
import cn.melnotec.app.cunfeng.minepage.fragment.OrderSearchMinsuFragment;

/** Job: searching my orders by a word, from the order list's search button; a word that matches nothing shows the empty page. */
public class OrderSearchTest extends MallTestBase {

    /**
     * The search fires on the keyboard's search action, not on text change; settle() lets the
     * results load.
     */
    private static void search(OrderSearchActivity screen, String word) {
        EditText box = (EditText) screen.findViewById(R.id.et_search_content);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    @Test
    public void ordersMatchingTheWordShowOnTheirKindsPage() {
        loginAs("1");
        // Page 0 of my orders is used only for its title bar's search button.
        myOrders(0).findViewById(R.id.base_title_bar_sousuo).performClick();
        OrderSearchActivity screen = open(OrderSearchActivity.class);
        settle();
        // Both pages' views are kept, and every later search refills these same views.
        View goods = fragment(screen, OrderSearchGoodsFragment.class).getView();
        View stays = fragment(screen, OrderSearchMinsuFragment.class).getView();

        search(screen, "");
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
        search(screen, "土豆");
        // One word matches goods orders in three different states; each row's buttons follow its
        // state.
        assertEquals("黔山土货铺: 土豆粉丝 500克 / 查看单号 评价; 黔山土货铺: 高山土豆 5斤装 / 查看单号; "
                + "黔山土货铺: 高山土豆 5斤装 / 查看单号 确认收货", orderRows(goods));
        assertEquals(View.GONE, goods.findViewById(R.id.ll_empty).getVisibility());
        // No homestay order matches, so that page shows its empty view.
        assertEquals(View.VISIBLE, stays.findViewById(R.id.ll_empty).getVisibility());

        search(screen, "蜂蜜");
        // A word with no match empties the list and shows the empty text instead.
        assertEquals(0, count(goods, R.id.rv_view_data));
        assertEquals("暂时没有相关的订单！", text(goods, R.id.tv_empty));
        assertEquals(View.VISIBLE, goods.findViewById(R.id.ll_empty).getVisibility());
        search(screen, "绿茶");
        // A match after an empty result hides the empty view again.
        assertEquals("婺源茶山小铺: 婺源高山绿茶 250克 / 去付款", orderRows(goods));
        assertEquals(View.GONE, goods.findViewById(R.id.ll_empty).getVisibility());
    }
}

/*
 * Opens a shop's page, either from a goods detail or directly with a store id, and checks its
 * header, its three goods tabs and following it. The same GOODS list id is read in each tab
 * fragment. The tests also cover the shop's goods search list, a pull with the request server
 * pointed at a dead port, a pull with no active network, and the city filter on the new-goods tab.
 * newGoods is the shared setup: it logs in, opens store 1, moves the pager to its third tab and
 * waits for two goods before returning that tab's view.
 */
package cn.melnotec.app.cunfeng.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.ShopDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.ShopProductionSearchListActivity;
import cn.melnotec.app.cunfeng.mallpage.fragment.StopDetailGoodsFragment;
import cn.melnotec.app.cunfeng.mallpage.fragment.StopDetailNewProductsFragment;
import cn.melnotec.app.cunfeng.mallpage.fragment.StopDetailRecommendFragment;

/** The shop of a goods, from the goods detail: its header, its three goods pages, following it, its goods search, its new goods by city; pulls that fail. */
public class ShopPageTest extends MallTestBase {

    /**
     * The list id shared by all three goods tabs' layouts.
     */
    private static final int GOODS = R.id.base_stop_detail_data_recycler_view;
    /**
     * The name text inside each goods row, read column-wise with GOODS.
     */
    private static final int NAME = R.id.item_jx_shopping_tv_content;

    @Test
    public void shopShowsItsGoodsPagesAndCountsANewFan() {
        loginAs("1");
        Bundle vermicelli = new Bundle();
        vermicelli.putString("goods_id", "2");
        // The goods detail takes goods_id as a string inside the "initValues" bundle, whereas the
        // shop page below takes store_id as an int.
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, new Intent().putExtra("initValues", vermicelli));
        waitFor("the goods", () -> text(detail, R.id.tv_store_name).equals("黔山土货铺"));
        detail.findViewById(R.id.tv_store_name).performClick();
        ShopDetailActivity shop = open(ShopDetailActivity.class);
        waitFor("the shop", () -> text(shop, R.id.tv_shop_name).equals("黔山土货铺"));
        // Before following, the shop shows 2 fans and the follow label.
        assertEquals("粉丝数：2/关注店铺", text(shop, R.id.tv_shop_fs_num) + "/" + text(shop, R.id.tv_is_gz));

        // 商品: all the shop's goods, the recommended first; 推荐: only those; 新品: the newest first
        View all = tab(shop, StopDetailGoodsFragment.class).getView();
        View recommended = tab(shop, StopDetailRecommendFragment.class).getView();
        waitFor("the goods pages", () -> count(all, GOODS) == 2 && count(recommended, GOODS) == 1);
        assertEquals(Arrays.asList("高山土豆 5斤装", "土豆粉丝 500克"), column(all, GOODS, NAME));
        assertEquals(Arrays.asList("高山土豆 5斤装"), column(recommended, GOODS, NAME));
        ((ViewPager) shop.findViewById(R.id.shop_detail_view_pager)).setCurrentItem(2);
        View newest = tab(shop, StopDetailNewProductsFragment.class).getView();
        waitFor("the new goods", () -> count(newest, GOODS) == 2);
        // The new-goods tab lists the same two goods as the first tab, in reverse order.
        assertEquals(Arrays.asList("土豆粉丝 500克", "高山土豆 5斤装"), column(newest, GOODS, NAME));

        shop.findViewById(R.id.tv_is_gz).performClick();
        // Following raises the fan count from 2 to 3 and switches the label to followed.
        waitFor("the follow", () -> text(shop, R.id.tv_shop_fs_num).equals("粉丝数：3"));
        assertEquals("已关注", text(shop, R.id.tv_is_gz));
    }

    @Test
    public void theShopsGoodsPulledWhenNoServerAnswersLetGoOfThePull() {
        loginAs("1");
        Bundle store = new Bundle();
        store.putInt("store_id", 1);
        // Tapping this layout on the shop page opens its goods search list.
        start(ShopDetailActivity.class, new Intent().putExtra("initValues", store)).findViewById(R.id.line_layout_re_hei).performClick();
        ShopProductionSearchListActivity search = open(ShopProductionSearchListActivity.class);
        waitFor("the shop's goods", () -> count(search.getWindow().getDecorView(), R.id.list_View) == 2);
        SmartRefreshLayout pull = (SmartRefreshLayout) search.findViewById(R.id.smartRefreshLayout);
        String server = System.getProperty("okgo.server");
        System.setProperty("okgo.server", "http://127.0.0.1:9/"); // nothing answers there
        try {
            // The pull is started in code rather than by a drag. Idling the main looper then runs
            // the work it posts before the property is restored.
            pull.autoRefresh();
            shadowOf(Looper.getMainLooper()).idle();
            settle();
        } finally {
            System.setProperty("okgo.server", server);
        }
        // A true result means the layout accepted a new refresh, and settling lets it reload the
        // list from the restored server.
        assertTrue("the failed pull still spins", pull.autoRefresh());
        settle();
        // The list still holds both goods, in the order the search page lists them.
        assertEquals(Arrays.asList("土豆粉丝 500克", "高山土豆 5斤装"), column(search.getWindow().getDecorView(), R.id.list_View, NAME));
    }

    @Test
    public void pullingTheNewGoodsOfflineEndsTheRefresh() {
        View newest = newGoods();
        // A null active network leaves the app seeing no network for the pull that follows.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        View refresh = newest.findViewById(R.id.base_stop_detail_refresh);
        // Dragging from y 10 to y 410 moves downward, which is a pull to refresh.
        drag(refresh, 10, 410); // the page is short: pull on past its end
        settle();
        // the no-network image shows and the pull's spinner ends
        assertEquals(View.VISIBLE, newest.findViewById(R.id.ll_empty).getVisibility());
        // On failure, the message prints every text under the layout, which shows what the spinner
        // still displays.
        assertFalse(texts(refresh).toString(), texts(refresh).contains("正在刷新..."));
    }

    @Test
    public void theNewGoodsAreFilteredByACityPickedInTheFilter() {
        View newest = newGoods();
        settle();

        // The header list's fourth child is the filter tab. Its popup is fetched as the latest
        // popup window of the application.
        list(newest, R.id.base_stop_detail_recycler_view).getChildAt(3).findViewById(R.id.tv_agriculture_title).performClick(); // 筛选
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView cities = list(filter, R.id.recycler_view_city_list);
        assertEquals(View.VISIBLE, cities.getVisibility());
        assertEquals(Arrays.asList("北京", "杭州", "苏州", "黄山", "上饶", "毕节"), column(filter, R.id.recycler_view_city_list, R.id.tv_item_city));
        cities.getChildAt(0).performClick(); // 北京: none of the shop's goods come from there
        filter.findViewById(R.id.tv_sure).performClick();
        settle();
        // With only 北京 picked, none of the shop's goods match, so the list is empty.
        assertEquals(0, count(newest, GOODS));
    }

    /** The shop's third tab, its new goods, as member 1 sees it once loaded. */
    private static View newGoods() {
        // Member 1 is logged in here, so each test using this helper needs no login of its own.
        loginAs("1");
        Bundle qianshan = new Bundle();
        qianshan.putInt("store_id", 1);
        ShopDetailActivity shop = start(ShopDetailActivity.class, new Intent().putExtra("initValues", qianshan));
        ((ViewPager) shop.findViewById(R.id.shop_detail_view_pager)).setCurrentItem(2);
        View newest = tab(shop, StopDetailNewProductsFragment.class).getView();
        waitFor("the new goods", () -> count(newest, GOODS) == 2);
        return newest;
    }
}

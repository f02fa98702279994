/*
 * Checks the old frame's mall tab and the three column screens it opens against the server's goods
 * and their ordering. The first test reads the tab's two lists, the 最新热卖 list before and after the
 * price popup's low-to-high sort, the recommended list and the well-liked list. The second test
 * cuts the network and pulls the tab down. The toast, the loading dialog and the refresh spinner
 * must all end.
 */
package cn.melnotec.app.cunfeng.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.main.fragment.ShoppingMallFragment2;
import cn.melnotec.app.cunfeng.mallpage.activity.BestSellersProductListActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.GroomProductListActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.PromotionProductListActivity;

/** The old frame's mall tab: its lists and its three columns show the server's goods, in the order asked for. */
public class MallColumnsTest extends MallTestBase {

    @Test
    public void mallTabAndColumnsListTheServersGoodsSorted() {
        loginAs("1");
        View mall = tab(start(MainActivity.class, null), ShoppingMallFragment2.class).getView();
        // Both of the tab's lists load separately, so the wait requires three rows in each.
        waitFor("the mall's lists", () -> count(mall, R.id.jx_shopping_recycler_view) == 3
                && count(mall, R.id.tj_shopping_recycler_view) == 3);
        // 产品精选: the best sellers first, at the selling price; 最新推荐: the newest first
        assertEquals(Arrays.asList("高山土豆 5斤装", "土豆粉丝 500克", "婺源高山绿茶 250克"),
                column(mall, R.id.jx_shopping_recycler_view, R.id.item_jx_shopping_tv_content));
        // Row 1 shows 15.80, the selling price rather than any other price of that goods.
        assertEquals("￥15.80", column(mall, R.id.jx_shopping_recycler_view, R.id.item_jx_shopping_tv_xianjia).get(1));
        assertEquals("婺源高山绿茶 250克", text(list(mall, R.id.tj_shopping_recycler_view).getChildAt(0), R.id.tv_name));

        // 最新热卖: newest first; the price popup sorts low to high (by the selling price)
        mall.findViewById(R.id.shopping_remai_image).performClick();
        BestSellersProductListActivity best = open(BestSellersProductListActivity.class);
        View page = best.getWindow().getDecorView();
        waitFor("the newest goods", () -> count(page, R.id.product_recycler_view) == 3);
        assertEquals(Arrays.asList("婺源高山绿茶 250克", "土豆粉丝 500克", "高山土豆 5斤装"),
                column(page, R.id.product_recycler_view, R.id.item_jx_shopping_tv_content));
        // The third header item's title opens the sort popup.
        list(page, R.id.product_list_recycler_view).getChildAt(2).findViewById(R.id.tv_agriculture_title).performClick();
        settle(); // the tab itself reloads first
        // The popup is found as the application's latest popup window; pop_window_title2 is the
        // low-to-high price choice.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_window_title2).performClick();
        waitFor("the goods by price", () -> column(page, R.id.product_recycler_view, R.id.item_jx_shopping_tv_content)
                .equals(Arrays.asList("土豆粉丝 500克", "高山土豆 5斤装", "婺源高山绿茶 250克")));
        // The prices rise 18.00, 29.90, 98.00, confirming the low-to-high order.
        assertEquals(Arrays.asList("￥18.00", "￥29.90", "￥98.00"), column(page, R.id.product_recycler_view, R.id.item_jx_shopping_tv_xianjia));

        // 推荐商品: the recommended first; 好评农产: the goods with good comments, the most first
        mall.findViewById(R.id.rl_commodities_column).performClick();
        View groom = open(GroomProductListActivity.class).getWindow().getDecorView();
        waitFor("the recommended goods", () -> count(groom, R.id.product_recycler_view) == 3);
        assertEquals(Arrays.asList("高山土豆 5斤装", "婺源高山绿茶 250克", "土豆粉丝 500克"),
                column(groom, R.id.product_recycler_view, R.id.item_jx_shopping_tv_content));
        // The 促销 image opens PromotionProductListActivity, which lists only the two goods with
        // good comments.
        mall.findViewById(R.id.shopping_cuxiao_image).performClick();
        View liked = open(PromotionProductListActivity.class).getWindow().getDecorView();
        waitFor("the well-liked goods", () -> count(liked, R.id.product_recycler_view) == 2);
        assertEquals(Arrays.asList("高山土豆 5斤装", "婺源高山绿茶 250克"),
                column(liked, R.id.product_recycler_view, R.id.item_jx_shopping_tv_content));
    }

    @Test
    public void pullingTheMallTabOfflineEndsTheRefreshAndTheLoading() {
        loginAs("1");
        View mall = tab(start(MainActivity.class, null), ShoppingMallFragment2.class).getView();
        waitFor("the mall's lists", () -> count(mall, R.id.jx_shopping_recycler_view) == 3);
        // With no active network info, the app sees itself offline when the pull starts.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        View refresh = mall.findViewById(R.id.sr_smartrefreshlayout);
        // The drag runs down the middle from 20% to 80% of the height; at a height of 1000 that is
        // 200 to 800, 60 pixels per move.
        float x = refresh.getWidth() / 2f, from = refresh.getHeight() * 0.2f, to = refresh.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 10 ms apart, then the UP at 110 ms, make a pull slow and long enough to
            // trigger the refresh.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, to, 0));
        settle();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        // the loading dialog and the pull's spinner both end
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The texts go into the failure message, so a stuck spinner shows what the layout held.
        assertFalse(texts(refresh).toString(), texts(refresh).contains("正在刷新..."));
    }
}

/*
 * Opens a goods from the new frame's recommendations and checks what its detail shows: prices,
 * place, shop and the three newest comments. The comments screen counts each grade and filters the
 * bad ones. Collecting, following the shop and adding to the cart each wait for their own success
 * toast. A second detail opened with the same intent, and the cart, then show what was stored.
 */
package cn.melnotec.app.cunfeng.mall;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.ShangpinTuijianFragment;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsCommentsListActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsDetailActivity;
import cn.melnotec.app.cunfeng.minepage.activity.TheShoppingCartActivity;

/**
 * A goods from the home tab's recommendations (the new frame): the detail shows it and its comments, collects it, follows its shop
 * and adds it to the cart; what it stored shows on a new detail and in the cart.
 */
public class GoodsDetailTest extends MallTestBase {

    /**
     * Waits until the description matches, so both openings of the detail have finished loading
     * before anything is read.
     */
    private static GoodsDetailActivity detail(Intent intent) {
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, intent);
        waitFor("the goods", () -> text(detail, R.id.tv_describe).equals("高山土豆 5斤装"));
        return detail;
    }

    @Test
    public void detailShowsGoodsAndCommentsAndStoresCollectFollowAndCart() {
        loginAs("1");
        View recommended = tab(start(MainFrameActivity.class, null), ShangpinTuijianFragment.class).getView();
        // The first recommended row can be tapped only once all three have arrived.
        waitFor("the recommended goods", () -> count(recommended, R.id.rv_topNum) == 3);
        list(recommended, R.id.rv_topNum).getChildAt(0).performClick();
        // The intent is kept so the same goods can be opened again after the changes.
        Intent toDetail = next(GoodsDetailActivity.class);
        GoodsDetailActivity detail = detail(toDetail);

        assertEquals("￥29.90", text(detail, R.id.tv_money1));
        // The second price field is hidden for this goods, leaving only the selling price.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_money2).getVisibility());
        assertEquals("贵州毕节", text(detail, R.id.tv_address));
        assertEquals("黔山土货铺", text(detail, R.id.tv_store_name));
        assertEquals("收藏/关注店铺", text(detail, R.id.tv_collection) + "/" + text(detail, R.id.btn_store_attention));
        // the newest comments first; the anonymous one without the name
        assertEquals("商品评价(3)", text(detail, R.id.tv_comments_num));
        assertEquals(Arrays.asList("李春花", "匿名用户", "陈晓雨"), column(detail.getWindow().getDecorView(), R.id.lv_comments, R.id.tv_name));

        detail.findViewById(R.id.tv_comment_more).performClick();
        GoodsCommentsListActivity comments = open(GoodsCommentsListActivity.class);
        // 全部 reads 3 only after the comments have loaded; the grade counts below add up to it (2 +
        // 0 + 1).
        waitFor("the comments", () -> text(comments, R.id.btn_all).equals("全部(3)"));
        assertEquals("好评(2)/中评(0)/差评(1)", text(comments, R.id.btn_new) + "/" + text(comments, R.id.btn_hot) + "/" + text(comments, R.id.btn_cha));
        comments.findViewById(R.id.btn_cha).performClick();
        // The bad-comment filter reloads the list; its one row must be the single 差评.
        waitFor("the bad comments", () -> count(comments.getWindow().getDecorView(), R.id.lv_comments) == 1);
        assertEquals("这次的偏小。", text(list(comments.getWindow().getDecorView(), R.id.lv_comments).getChildAt(0), R.id.tv_content));

        detail.findViewById(R.id.tv_collection).performClick();
        // Each step waits for its own distinct toast, and settle() lets the request end before the
        // next tap.
        waitFor("the collect", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        detail.findViewById(R.id.btn_store_attention).performClick();
        waitFor("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        detail.findViewById(R.id.tv_join).performClick();
        waitFor("the cart", () -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));

        // A new detail from the same intent reads the collect and follow state back from what was
        // stored.
        GoodsDetailActivity again = detail(toDetail);
        assertEquals("已收藏/已关注", text(again, R.id.tv_collection) + "/" + text(again, R.id.btn_store_attention));
        View cart = start(TheShoppingCartActivity.class, null).getWindow().getDecorView();
        waitFor("the cart", () -> count(cart, R.id.lv_list) == 1);
        // The cart groups goods by shop, so each shop row holds its own inner lv_list of goods.
        View shop = list(cart, R.id.lv_list).getChildAt(0);
        assertEquals("黔山土货铺", text(shop, R.id.tv_name));
        assertEquals("高山土豆 5斤装 x1", text(list(shop, R.id.lv_list).getChildAt(0), R.id.tv_title) + " x"
                + text(list(shop, R.id.lv_list).getChildAt(0), R.id.tv_ggnum));
    }
}

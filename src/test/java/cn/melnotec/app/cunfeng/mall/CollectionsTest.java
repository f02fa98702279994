/*
 * Member 3 collects a homestay, a goods item and a crowdfunding project from their detail screens.
 * My collections is then opened from the older main screen, and the goods and homestay tabs are
 * checked. Opening the homestay row starts its detail with the same id, and deleting it in manage
 * mode empties its tab. The newer frame's person page then shows the counts of collected goods and
 * followed shops. The second test expects a tick made in manage mode to be gone after manage mode
 * is left and the list refreshed, so delete finds nothing selected.
 */
package cn.melnotec.app.cunfeng.mall;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.countrysidestay.activity.HomeStayDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.main.fragment.MineFragment;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsDetailActivity;
import cn.melnotec.app.cunfeng.minepage.activity.MyCollectionActivity;
import cn.melnotec.app.cunfeng.minepage.fragment.CollectionGoodsFragment;
import cn.melnotec.app.cunfeng.minepage.fragment.CollectionMinsuFragment;
import cn.melnotec.app.cunfeng.newAllfragments.PersonFragment;
import cn.melnotec.app.cunfeng.raiseprackage.activity.RaiseDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Job: what a member collects on the goods, homestay and crowdfunding details shows on its page of my collections,
 * which opens it, and taking one back removes it; the counts on 我的 follow what was collected.
 */
public class CollectionsTest extends MallTestBase {

    /**
     * The tab is selected, then the test settles so that tab's fragment can load its list.
     */
    private static void select(MyCollectionActivity collections, int tab) {
        ((TabLayout) collections.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        settle();
    }

    @Test
    public void collectedGoodsHomestaysAndProjectsShowInTheirTabs() {
        loginAs("3");
        Bundle values = new Bundle();
        // The homestay id is passed as an int, while the goods and project ids below are passed as
        // strings.
        values.putInt("goods_id", 4);
        HomeStayDetailActivity stay = start(HomeStayDetailActivity.class, new Intent().putExtra("initValues", values));
        settle();
        assertEquals("收藏", text(stay, R.id.tv_shouchang));
        stay.findViewById(R.id.tv_shouchang).performClick();
        settle();
        // The toast and the button text are joined so one assertion checks both.
        assertEquals("收藏成功 已收藏", ShadowToast.getTextOfLatestToast() + " " + text(stay, R.id.tv_shouchang));
        Bundle tea = new Bundle();
        tea.putString("goods_id", "3");
        GoodsDetailActivity goodsDetail = start(GoodsDetailActivity.class, new Intent().putExtra("initValues", tea));
        settle();
        goodsDetail.findViewById(R.id.tv_collection).performClick();
        settle();
        Bundle project = new Bundle();
        project.putString("rid", "1");
        RaiseDetailActivity raise = start(RaiseDetailActivity.class, new Intent().putExtra("initValues", project));
        settle();
        raise.findViewById(R.id.tv_collection).performClick();
        settle();
        // The project's button switches to the collected state once the collect call succeeds.
        assertEquals("已收藏", text(raise, R.id.tv_collection));

        View mine = fragment(start(MainActivity.class, null), MineFragment.class).getView();
        mine.findViewById(R.id.mine_sc_div).performClick();
        MyCollectionActivity collections = open(MyCollectionActivity.class);
        settle();
        View goods = fragment(collections, CollectionGoodsFragment.class).getView();
        // Two goods are listed: the tea collected in this test, then the potatoes.
        assertEquals(Arrays.asList("婺源高山绿茶 250克", "高山土豆 5斤装"), column(goods, R.id.base_list_view, R.id.item_agriculture_products_title));
        select(collections, 1);
        View stays = fragment(collections, CollectionMinsuFragment.class).getView();
        assertEquals(Arrays.asList("油菜花田民宿·观景大床房"), column(stays, R.id.rv_view_data, R.id.item_stay_tv_content));
        View row = list(stays, R.id.rv_view_data).getChildAt(0);
        // The row shows the current price and the original price.
        assertEquals("￥298.00 ￥368.00", text(row, R.id.item_stay_tv_xianjia) + " " + text(row, R.id.item_tv_yuanjia));
        row.performClick();
        // Tapping the collected row starts the homestay detail for the same id, 4.
        assertEquals(4, next(HomeStayDetailActivity.class).getBundleExtra("initValues").getInt("goods_id"));

        // 管理: the homestay selected and deleted leaves the page empty
        collections.findViewById(R.id.tv_guanli).performClick();
        stays.findViewById(R.id.tv_delete).performClick();
        // Delete with nothing selected only asks for a choice.
        assertEquals("请选择您要删除的民宿！", ShadowToast.getTextOfLatestToast());
        list(stays, R.id.rv_view_data).getChildAt(0).performClick();
        stays.findViewById(R.id.tv_delete).performClick();
        // The positive button confirms the delete dialog.
        answer(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals(0, list(stays, R.id.rv_view_data).getChildCount());
        assertEquals("您暂时没有收藏民宿，赶紧去收藏吧！", text(stays, R.id.tv_empty));

        View me = fragment(start(MainFrameActivity.class, null), PersonFragment.class).getView();
        settle();
        // The person page reports 2 collected goods and 1 followed shop.
        assertEquals("收藏商品 2, 关注店铺 1", "收藏商品 " + text(me, R.id.text_num) + ", 关注店铺 " + text(me, R.id.text1));
    }

    @Test
    public void aGoodsTickedBeforeDoneIsNotDeletedAfterARefresh() {
        loginAs("1");
        Bundle tea = new Bundle();
        tea.putString("goods_id", "3");
        GoodsDetailActivity goodsDetail = start(GoodsDetailActivity.class, new Intent().putExtra("initValues", tea));
        settle();
        goodsDetail.findViewById(R.id.tv_collection).performClick();
        settle();
        MyCollectionActivity collections = start(MyCollectionActivity.class, null);
        settle();
        View goods = fragment(collections, CollectionGoodsFragment.class).getView();
        ListView rows = (ListView) goods.findViewById(R.id.base_list_view);
        collections.findViewById(R.id.tv_guanli).performClick();
        // The first row is ticked in manage mode, and manage mode is then left with the tick still
        // set.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        collections.findViewById(R.id.tv_guanli).performClick();
        ((SmartRefreshLayout) goods.findViewById(R.id.smart_refresh)).autoRefresh();
        settle();
        settle();

        // 管理 again: nothing shows ticked, so 删除 asks for a choice and opens no dialog
        collections.findViewById(R.id.tv_guanli).performClick();
        // The recorded dialogs are cleared, so a null latest dialog proves that delete opened
        // none.
        ShadowDialog.reset();
        goods.findViewById(R.id.tv_delete).performClick();
        assertEquals("请选择您要删除的商品！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The tea is still listed, so nothing was deleted.
        assertEquals(Arrays.asList("婺源高山绿茶 250克"), column(goods, R.id.base_list_view, R.id.item_agriculture_products_title));
    }
}

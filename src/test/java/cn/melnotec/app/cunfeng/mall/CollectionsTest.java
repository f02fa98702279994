package cn.melnotec.app.cunfeng.mall;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.countrysidestay.activity.HomeStayDetailActivity;
import cn.melnotec.app.cunfeng.main.fragment.MineFragment;
import cn.melnotec.app.cunfeng.minepage.activity.MyCollectionActivity;
import cn.melnotec.app.cunfeng.minepage.fragment.CollectionGoodsFragment;
import cn.melnotec.app.cunfeng.minepage.fragment.CollectionMinsuFragment;

/** Job: a member collects a homestay; my collections show it beside the goods collected before, and open it. */
public class CollectionsTest extends MallTestBase {

    @Test
    public void collectedGoodsAndHomestaysShowInTheirTabs() {
        loginAs("3");
        // As a city's page opens a homestay.
        Bundle values = new Bundle();
        values.putInt("goods_id", 4);
        HomeStayDetailActivity stay = start(HomeStayDetailActivity.class, new Intent().putExtra("initValues", values));
        settle();
        assertEquals("收藏", text(stay, R.id.tv_shouchang));
        stay.findViewById(R.id.tv_shouchang).performClick();
        settle();
        assertEquals("收藏成功 已收藏", ShadowToast.getTextOfLatestToast() + " " + text(stay, R.id.tv_shouchang));

        View mine = fragment(start(MainActivity.class, null), MineFragment.class).getView();
        mine.findViewById(R.id.mine_sc_div).performClick();
        MyCollectionActivity collections = open(MyCollectionActivity.class);
        settle();
        View goods = fragment(collections, CollectionGoodsFragment.class).getView();
        assertEquals(Arrays.asList("高山土豆 5斤装"), column(goods, R.id.base_list_view, R.id.item_agriculture_products_title));
        ((TabLayout) collections.findViewById(R.id.tabLayout)).getTabAt(1).select();
        settle();
        View stays = fragment(collections, CollectionMinsuFragment.class).getView();
        assertEquals(Arrays.asList("油菜花田民宿·观景大床房"), column(stays, R.id.rv_view_data, R.id.item_stay_tv_content));
        View row = list(stays, R.id.rv_view_data).getChildAt(0);
        assertEquals("￥298.00 ￥368.00", text(row, R.id.item_stay_tv_xianjia) + " " + text(row, R.id.item_tv_yuanjia));
        row.performClick();
        assertEquals(4, next(HomeStayDetailActivity.class).getBundleExtra("initValues").getInt("goods_id"));
    }
}

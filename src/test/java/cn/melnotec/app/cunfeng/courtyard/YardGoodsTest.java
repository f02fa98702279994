/*
 * Walks a village official, member 2 running the yard with store id 1, from the home tab's tv_shop
 * to the yard manager page, then to its goods page. The goods page is opened from the intent the
 * manager page fired, after checking that the intent names yard 1. Each tab is then checked
 * through the texts of its rv_topNum list: all items, homestays only and goods only.
 */
package cn.melnotec.app.cunfeng.courtyard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.MyVillageGoodsActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment.AllVillageGoodsFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment.VillageGoodsFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment.VillageMinsuFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.HomePagerFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.YardManagerActivity;

/** Job: the goods and homestays of the yard that a village official runs, from the home tab. */
public class YardGoodsTest extends CourtyardTestBase {

    @Test
    public void theGoodsPagesListAllTheHomestaysAndTheGoodsOfTheYard() {
        // As the login stores a village official who runs the yard with store id 1.
        loginAs("2");
        // Store id 1 here is the yard id that the goods intent must carry below.
        biz().setIndentity(10);
        biz().setStore_id("1");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();
        fragment(frame, HomePagerFragment.class).getView().findViewById(R.id.tv_shop).performClick();
        YardManagerActivity yard = start(YardManagerActivity.class, nextStarted());
        settle();
        yard.findViewById(R.id.tv_goods_more).performClick();
        Intent opened = nextStarted();
        assertEquals("1", opened.getStringExtra("yardId"));
        MyVillageGoodsActivity goods = start(MyVillageGoodsActivity.class, opened);
        settle();
        // Texts come in name-then-price pairs. The all tab lists both homestays before both goods.
        assertEquals(Arrays.asList("溪畔小木屋", "￥188.00", "茶园农家院", "￥328.00", "高山云雾茶", "￥98.00", "百花土蜂蜜", "￥68.00"),
                page(goods, AllVillageGoodsFragment.class));
        goods.findViewById(R.id.ll_hot).performClick();
        settle();
        // On the ll_hot tab only the homestays remain, and each price gains a per-stay suffix, for
        // example ￥188.00 becomes ￥188.00/1天.
        assertEquals(Arrays.asList("溪畔小木屋", "￥188.00/1天", "茶园农家院", "￥328.00/2天"), page(goods, VillageMinsuFragment.class));
        goods.findViewById(R.id.ll_more).performClick();
        settle();
        // The ll_more tab holds only the goods, priced as on the all tab.
        assertEquals(Arrays.asList("高山云雾茶", "￥98.00", "百花土蜂蜜", "￥68.00"), page(goods, VillageGoodsFragment.class));
    }

    /**
     * Reads the shown texts of the rv_topNum list inside the given fragment of the goods page, in
     * order.
     */
    private static List<String> page(MyVillageGoodsActivity goods, Class<? extends Fragment> type) {
        return shown(fragment(goods, type).getView().findViewById(R.id.rv_topNum));
    }
}

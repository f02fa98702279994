/*
 * Opens farmer 1's shop and its goods list, then taps three entries found by name in two
 * fragments' lv_list. Each tap opens a detail page, which the test waits on until its name or
 * reason is filled in. It then checks the labelled fields: price, specs and pictures for goods;
 * location, room and stay limits for the homestay; the visible reason for refused goods.
 */
package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.NonghuShopActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.CommoditiesInfo1Activity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.CommoditiesListActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.PlacesInfoActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.fragment.CommoditiesFragment1;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.fragment.CommoditiesFragment3;

/**
 * Job F5: the details of farmer 1's goods from the goods pages (seed-farmer-student.json: 高山苹果 on sale in two
 * specs, the homestay 山景农家小院, 野生菌干货 refused with a reason).
 */
public class FarmerGoodsDetailTest extends FarmerStudentTestBase {

    /**
     * rowsOf(page, name) runs before the row is looked up in the fragment's lv_list; its return
     * value is not kept.
     */
    private static void tap(Fragment page, String name) {
        rowsOf(page, name);
        rowWith(page.getView().findViewById(R.id.lv_list), name).performClick();
    }

    @Test
    public void goodsAHomestayAndRefusedGoodsOpenTheirDetails() {
        loginFarmer("1");
        NonghuShopActivity shop = start(NonghuShopActivity.class, new Intent());
        shop.findViewById(R.id.ll_shangpinguanli).performClick();
        CommoditiesListActivity goods = start(CommoditiesListActivity.class, nextStarted());

        tap(fragment(goods, CommoditiesFragment1.class), "高山苹果");
        CommoditiesInfo1Activity apples = open(CommoditiesInfo1Activity.class);
        waitFor("the goods' details", () -> "商品名称：高山苹果".equals(text(apples, R.id.commodities_name)));
        assertEquals(Arrays.asList("商品分类：农产品-水果-苹果", "商品价格（¥）：39.90", "市场价格（¥）：49.90",
                "商品卖点:海拔八百米的高山红富士"), Arrays.asList(text(apples, R.id.commodities_type),
                text(apples, R.id.commodities_price), text(apples, R.id.commodities_sc_price), text(apples, R.id.commodities_good)));
        // containsAll ignores order, so the spec rows may be shown in any order, as long as both
        // specs' texts are there.
        List<String> specs = shown(apples.findViewById(R.id.lv_list));
        assertTrue(specs.toString(), specs.containsAll(Arrays.asList("5斤", "价格（￥）：39.90", "10斤", "库存：60")));
        // The description text appears among the texts of the picture list.
        assertTrue(shown(apples.findViewById(R.id.rv_pic)).contains("果园在千岛湖边的山坡上，当天采摘当天发货。"));

        // The homestay sits in the same first fragment as the goods but opens PlacesInfoActivity
        // instead.
        tap(fragment(goods, CommoditiesFragment1.class), "山景农家小院");
        PlacesInfoActivity stay = open(PlacesInfoActivity.class);
        waitFor("the homestay's details", () -> "商品名称：山景农家小院".equals(text(stay, R.id.commodities_name)));
        assertEquals(Arrays.asList("库存：3", "酒店所在地：浙江省 杭州市 淳安县", "详细地址：千岛湖镇果园路 8 号后院",
                "酒店类型：客栈", "房型：双床房", "入住人数：2", "可住天数：7"), Arrays.asList(text(stay, R.id.commodities_remain),
                text(stay, R.id.commodities_address), text(stay, R.id.commodities_detail_address), text(stay, R.id.hotel_type),
                text(stay, R.id.house_type), text(stay, R.id.number_of_immigrants), text(stay, R.id.number_of_residents_available)));

        // The refused goods are in the third fragment and reuse the goods detail page.
        tap(fragment(goods, CommoditiesFragment3.class), "野生菌干货");
        CommoditiesInfo1Activity refused = open(CommoditiesInfo1Activity.class);
        waitFor("the refusal's reason", () -> "审核未通过原因：缺少食品生产许可证".equals(text(refused, R.id.commodities_reason)));
        // The reason is filled in and the view is visible.
        assertEquals(View.VISIBLE, refused.findViewById(R.id.commodities_reason).getVisibility());
    }
}

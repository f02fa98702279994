/*
 * Checks farmer 1's shop summary and goods list, the recommendation list and the about page
 * against the seed data. The goods list has four fragments. Each check waits through rowsOf for a
 * name expected on that fragment, then tests what else is or is not listed there.
 */
package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.main.activity.HomePersonalityRecommendationActivity;
import cn.melnotec.app.cunfeng.nonghu.homepager.activity.NonghuShopActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.AboutCunfengNonghuActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.CommoditiesListActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.NonghuSettingActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.fragment.CommoditiesFragment1;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.fragment.CommoditiesFragment2;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.fragment.CommoditiesFragment3;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.fragment.CommoditiesFragment4;

/** The farmer's screens (seed-farmer-student.json: farmer 1 keeps shop 44, 大山果园, with goods in each review state). */
public class FarmerScreensTest extends FarmerStudentTestBase {

    @Test
    public void shopPageOpensTheGoodsListWithItsFourPages() {
        loginFarmer("1");
        NonghuShopActivity shop = start(NonghuShopActivity.class, new Intent());
        TextView name = shop.findViewById(R.id.tv_name);
        // contentEquals is used because getText returns a CharSequence, which need not be a
        // String.
        waitFor("the shop summary", () -> "大山果园".contentEquals(name.getText()));
        assertEquals("2", ((TextView) shop.findViewById(R.id.tv_shangjianum)).getText().toString());

        shop.findViewById(R.id.ll_shangpinguanli).performClick();
        // The goods list is started from the intent that the shop page's tap asked for.
        CommoditiesListActivity list = start(CommoditiesListActivity.class, nextStarted());
        List<String> onSale = rowsOf(fragment(list, CommoditiesFragment1.class), "高山苹果");
        assertTrue(onSale.toString(), onSale.containsAll(Arrays.asList("高山苹果", "山景农家小院")));
        // Goods not on sale, and another farmer's goods, must not appear on the first fragment.
        assertFalse(onSale.contains("手工红薯粉"));
        assertFalse(onSale.contains("农家大米"));
        // CommoditiesFragment2 is the 审核中 page, where 土鸡蛋 is expected.
        assertTrue(rowsOf(fragment(list, CommoditiesFragment2.class), "土鸡蛋").contains("土鸡蛋"));
        assertTrue(rowsOf(fragment(list, CommoditiesFragment3.class), "野生菌干货").contains("野生菌干货"));
        List<String> off = rowsOf(fragment(list, CommoditiesFragment4.class), "手工红薯粉");
        // Goods on sale must not show up on the fourth fragment.
        assertFalse(off.contains("高山苹果"));
    }

    @Test
    public void theRecommendationListShowsTheFarmersOwnGoods() {
        loginFarmer("1");
        HomePersonalityRecommendationActivity list = start(HomePersonalityRecommendationActivity.class, new Intent());
        List<String> rows = rowsOf(list.findViewById(R.id.lv_list), "高山苹果");
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("高山苹果", "山景农家小院")));
    }

    @Test
    public void settingsOpenTheAboutPage() {
        loginFarmer("1");
        NonghuSettingActivity settings = start(NonghuSettingActivity.class, new Intent());
        settings.findViewById(R.id.rl_about).performClick();
        AboutCunfengNonghuActivity about = start(AboutCunfengNonghuActivity.class, nextStarted());
        // Only the prefix is checked, so the test holds for any version string.
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("当前版本："));
    }
}

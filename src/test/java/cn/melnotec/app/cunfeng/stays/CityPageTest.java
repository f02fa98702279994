/*
 * Opens the homestay column from the mall tab of MainActivity and checks what the Hangzhou page
 * shows: its first homestays, scenic spots and guides, and the longer lists behind each "more"
 * link. The static city helper picks a city page by its tab. ReviewTest uses it too and starts
 * from the same page.
 */
package cn.melnotec.app.cunfeng.stays;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.countrysidestay.BaseCityFragment;
import cn.melnotec.app.cunfeng.countrysidestay.activity.MoreFangYuanActivity;
import cn.melnotec.app.cunfeng.countrysidestay.activity.MoreGongLueActivity;
import cn.melnotec.app.cunfeng.countrysidestay.activity.MoreScenicSpotActivity;
import cn.melnotec.app.cunfeng.main.fragment.ShoppingMallFragment2;
import cn.melnotec.app.cunfeng.mallpage.activity.HomestayColumnActivity;

/** Job: the homestay column of the mall tab: a city's page lists its homestays, spots and guides, with more of each. */
public class CityPageTest extends StaysTestBase {

    /** The page of the city column that shows this city, chosen by its tab. */
    static View city(HomestayColumnActivity column, String name) {
        ViewPager pages = (ViewPager) column.findViewById(R.id.countryside_vp);
        // Waits until the pager has an adapter with at least one page, so the tabs exist before
        // they are searched.
        waitFor("the cities", () -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
        // The TabLayout is the first child of the countryside_tab container, not the container
        // itself.
        TabLayout tabs = (TabLayout) ((ViewGroup) column.findViewById(R.id.countryside_tab)).getChildAt(0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Every tab whose text equals the name is selected, so with duplicate names the last
            // match stays selected. contentEquals compares against the tab's CharSequence without
            // converting it first.
            if (name.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        settle();
        for (Fragment f : column.getSupportFragmentManager().getFragments()) {
            // Several city fragments can sit in the fragment manager at once, so the page is
            // chosen by its Title_bar argument rather than by position.
            if (f instanceof BaseCityFragment && name.equals(f.getArguments().getString("Title_bar"))) return f.getView();
        }
        // Reached when no city fragment carries that title, including when no tab matched the
        // name.
        throw new AssertionError("no page for " + name);
    }

    @Test
    public void aCityShowsItsFirstHomestaysSpotsAndGuidesAndMoreOfThem() {
        View mall = fragment(start(MainActivity.class, null), ShoppingMallFragment2.class).getView();
        mall.findViewById(R.id.rl_places_column).performClick();
        HomestayColumnActivity column = open(HomestayColumnActivity.class);
        View hangzhou = city(column, "杭州");

        // The city page lists four homestays; the "more" page below lists the same four first and
        // then one more, five in all.
        assertEquals(Arrays.asList("溪畔小木屋", "茶园农家院", "龙井茶农小院·茶香大床房", "富春江畔渔家·江景双床房"),
                column(hangzhou, R.id.base_city_min_su_recycler_view, R.id.item_stay_tv_content));
        // Index 2 is the third row; its room type, current price and original price are joined
        // with spaces.
        View longjing = list(hangzhou, R.id.base_city_min_su_recycler_view).getChildAt(2);
        assertEquals("客栈大床房 ￥398.00 ￥458.00", text(longjing, R.id.item_stay_tv_type_num) + " "
                + text(longjing, R.id.item_stay_tv_xianjia) + " " + text(longjing, R.id.item_tv_yuanjia));
        assertEquals(Arrays.asList("千岛湖梅峰观岛", "下姜村"),
                column(hangzhou, R.id.base_city_jingdian_recycler_view, R.id.item_minsu_jiandian_name));
        assertEquals(Arrays.asList("千岛湖环湖骑行一日", "下姜村两天一夜慢生活"),
                column(hangzhou, R.id.base_city_min_su_gonglue_list, R.id.item_minsu_gonglue_tv_title));

        hangzhou.findViewById(R.id.base_city_min_su_more_fang_yuan).performClick();
        MoreFangYuanActivity stays = open(MoreFangYuanActivity.class);
        settle();
        assertEquals("杭州当地民宿", text(stays, R.id.base_title_bar_title));
        assertEquals(Arrays.asList("溪畔小木屋", "茶园农家院", "龙井茶农小院·茶香大床房", "富春江畔渔家·江景双床房", "径山竹林小筑·竹景大床房"),
                column(stays.getWindow().getDecorView(), R.id.base_recycler_view, R.id.item_stay_tv_content));

        hangzhou.findViewById(R.id.base_city_min_su_more_jingdian).performClick();
        MoreScenicSpotActivity spots = open(MoreScenicSpotActivity.class);
        settle();
        // Spots go from two on the city page to three on the "more" page, with the first two kept
        // in order; the guides below follow the same pattern.
        assertEquals(Arrays.asList("千岛湖梅峰观岛", "下姜村", "龙井村"),
                column(spots.getWindow().getDecorView(), R.id.base_recycler_view, R.id.item_minsu_jingdian_list_title));

        hangzhou.findViewById(R.id.base_city_min_su_more_gonglue).performClick();
        MoreGongLueActivity guides = open(MoreGongLueActivity.class);
        settle();
        assertEquals(Arrays.asList("千岛湖环湖骑行一日", "下姜村两天一夜慢生活", "龙井村采茶攻略"),
                column(guides.getWindow().getDecorView(), R.id.base_recycler_view, R.id.item_minsu_gonglue_tv_title));
    }
}

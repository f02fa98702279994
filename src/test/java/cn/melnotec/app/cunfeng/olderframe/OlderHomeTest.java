/*
 * Checks the older frame's home page and its recommendation tabs. firstPage waits for a pager
 * adapter and builds page 0 itself. Each grid row tapped is checked through the extras of the next
 * started intent: store_id and goods_id are ints for shops and homestays, goods_id is a string for
 * goods, and the crowdfunding id is an int extra. Further tests check that the recommendation
 * pager has four pages and that selecting tab 3 shows the training page's search hint.
 */
package cn.melnotec.app.cunfeng.olderframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.countrysidestay.activity.HomeStayDetailActivity;
import cn.melnotec.app.cunfeng.main.fragment.HomeCommoditiesFragment;
import cn.melnotec.app.cunfeng.main.fragment.HomePageFragment3;
import cn.melnotec.app.cunfeng.main.fragment.HomePlacesFragment;
import cn.melnotec.app.cunfeng.main.fragment.HomeZhongcouFragment;
import cn.melnotec.app.cunfeng.main.fragment.TrainFragment;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.ShopDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.ZhongchouDetailsActivity;

/** Job: the older frame's home (headlines, the shops, village posts) and its recommendations, each row opening its detail; the 培训 tab. */
public class OlderHomeTest extends OlderFrameTestBase {

    /** The first page of a pager of grids (the home's shops, a recommendation page). */
    private static View firstPage(View parent, int pagerId) {
        // Waits until the adapter exists and has at least one page, then builds page 0 through
        // instantiateItem. This works even when the pager has not laid that page out yet.
        ViewPager pages = (ViewPager) parent.findViewById(pagerId);
        waitFor("the pages", () -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
        return (View) pages.getAdapter().instantiateItem(pages, 0);
    }

    @Test
    public void theHomeAndItsRecommendationsOpenTheirDetails() {
        loginAs("1");
        MainActivity frame = frame();
        View home = fragment(frame, HomePageFragment3.class).getView();
        // The headlines load asynchronously, so the test waits for at least one item before
        // reading titles.
        waitFor("the headlines", () -> ((android.support.v7.widget.RecyclerView) home.findViewById(R.id.lv_news)).getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("乡村振兴大学生实践团走进千岛湖", "婺源篁岭晒秋民俗入选省级非遗名录", "石桥村高山土豆喜获丰收，村集体合作社统一收购",
                "下姜村茶园开采，首批明前茶上市"), column(home, R.id.lv_news, R.id.tv_name));
        View shops = firstPage(home, R.id.vp_xc_excellent_courtyard);
        assertEquals(Arrays.asList("黔山土货铺", "婺源茶山小铺"), column(shops, R.id.gv_goods, R.id.tv_name));
        // Only the count is checked, three rows.
        assertEquals(3, column(home, R.id.lv_xcpai, R.id.tv_content).size()); // the newest village posts
        list(shops, R.id.gv_goods).getChildAt(1).performClick();
        // The second shop in the grid opens the shop page with store_id 2 as an int.
        assertEquals(2, next(ShopDetailActivity.class).getBundleExtra("initValues").getInt("store_id"));

        // 好地方: homestays, three a page
        View places = firstPage(fragment(frame, HomePlacesFragment.class).getView(), R.id.vp_xc_places);
        assertEquals(Arrays.asList("溪畔小木屋", "茶园农家院", "油菜花田民宿·观景大床房"), column(places, R.id.gv_goods, R.id.tv_name));
        list(places, R.id.gv_goods).getChildAt(2).performClick();
        // The third homestay passes goods_id 4 as an int.
        assertEquals(4, next(HomeStayDetailActivity.class).getBundleExtra("initValues").getInt("goods_id"));

        // 好商品: the recommended goods
        View goods = firstPage(fragment(frame, HomeCommoditiesFragment.class).getView(), R.id.vp_xc_places);
        assertEquals(Arrays.asList("高山土豆 5斤装", "婺源高山绿茶 250克"), column(goods, R.id.gv_goods, R.id.tv_name));
        list(goods, R.id.gv_goods).getChildAt(1).performClick();
        // Goods pass goods_id as the string "3", unlike the homestay's int.
        assertEquals("3", next(GoodsDetailActivity.class).getBundleExtra("initValues").getString("goods_id"));

        // 众筹: the running projects
        home.findViewById(R.id.tv_state4).performClick();
        // The crowdfunding tab is tapped on the home page and settled before its fragment's pager
        // is read.
        settle();
        View projects = firstPage(fragment(frame, HomeZhongcouFragment.class).getView(), R.id.vp_xc_places);
        assertEquals(Arrays.asList("婺源高山茶园认养计划", "黔山土豆丰收众筹"), column(projects, R.id.gv_goods, R.id.tv_name));
        list(projects, R.id.gv_goods).getChildAt(1).performClick();
        // The project id travels as an int extra named zhongchouId. The default of 0 makes an
        // absent extra fail the check.
        assertEquals(2, next(ZhongchouDetailsActivity.class).getIntExtra("zhongchouId", 0));
    }

    @Test
    public void theRecommendationsHaveOnePageATab() {
        // The frame is opened without a login, and only the adapter's page count is checked.
        View home = fragment(frame(), HomePageFragment3.class).getView();
        // 好地方, 好商品, 好农品, 众筹
        assertEquals(4, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void theTrainingTabShowsTheTrainingPage() {
        MainActivity frame = frame();
        ((TabLayout) frame.findViewById(R.id.tab)).getTabAt(3).select();
        // Idling lets the tab selection switch pages before the training fragment's view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View training = fragment(frame, TrainFragment.class).getView();
        assertEquals("精选课程供您学习", ((TextView) training.findViewById(R.id.et_search)).getHint().toString());
    }
}

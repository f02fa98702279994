/*
 * Covers crowdfunding pledges for member "1" along two routes, plus one offline case. The list
 * route goes from the home tab to the running-project list, the project detail and its comments,
 * the support levels and the pledge form. The banner route goes from the mall banner to the raise
 * detail with its specs and then to the order confirmation. Both routes end by passing the shown
 * total to payUnpaid. The third test turns the network off and checks that the support button on a
 * detail that never loaded starts no screen.
 */
package cn.melnotec.app.cunfeng.stays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.main.fragment.HomePageFragment3;
import cn.melnotec.app.cunfeng.main.fragment.ShoppingMallFragment2;
import cn.melnotec.app.cunfeng.mallpage.activity.ChoiseZhongchouTypeActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.ZhongchouDetailsActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.ZhongchouListActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.ZhongchouPayActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.ZhongchoupinglunListActivity;
import cn.melnotec.app.cunfeng.mallpage.fragment.ZhongchouStateFragment;
import cn.melnotec.app.cunfeng.raiseprackage.activity.MakeSureRaiseOrderActivity;
import cn.melnotec.app.cunfeng.raiseprackage.activity.RaiseDetailActivity;

/** Jobs: pledge to a crowdfunding project, from the home tab's list and from the mall tab's banner; both come back unpaid. */
public class CrowdfundingTest extends StaysTestBase {

    @Test
    public void aPledgeFromTheListWaitsForPayment() {
        loginAs("1");
        View home = fragment(start(MainActivity.class, null), HomePageFragment3.class).getView();
        home.findViewById(R.id.tv_state4).performClick();
        home.findViewById(R.id.tv_recommend_more).performClick();
        ZhongchouListActivity projects = open(ZhongchouListActivity.class);
        // The running projects are read from the ZhongchouStateFragment inside the list screen.
        View running = fragment(projects, ZhongchouStateFragment.class).getView();
        // Waits for exactly two rows, so the asserts below run on a fully loaded list; any other
        // count keeps the condition false.
        waitFor("the running projects", () -> count(running, R.id.rv_together) == 2);
        assertEquals(Arrays.asList("婺源高山茶园认养计划", "黔山土豆丰收众筹"), column(running, R.id.rv_together, R.id.tv_title));
        // Percentages are read in the same row order as the titles: the first project is at 37%
        // and the second at 76%.
        assertEquals(Arrays.asList("37%", "76%"), column(running, R.id.rv_together, R.id.tv_scale));

        list(running, R.id.rv_together).getChildAt(0).performClick();
        ZhongchouDetailsActivity project = open(ZhongchouDetailsActivity.class);
        settle();
        // The amount raised and the participant count come from the detail and are joined with the
        // title into one string.
        assertEquals("婺源高山茶园认养计划 已众筹金额：￥18600.00 参与人数：62人", text(project, R.id.tv_title) + " "
                + text(project, R.id.tv_money) + " " + text(project, R.id.tv_people));
        project.findViewById(R.id.min_su_detail_pingjia_more).performClick();
        ZhongchoupinglunListActivity comments = open(ZhongchoupinglunListActivity.class);
        settle();
        assertEquals(Arrays.asList("茶园管得很好，采茶那天玩得很开心。", "去年认养的茶很香，今年继续支持！"),
                column(comments.getWindow().getDecorView(), R.id.lv_comments, R.id.tv_content));

        project.findViewById(R.id.bt_choise).performClick();
        ChoiseZhongchouTypeActivity levels = open(ChoiseZhongchouTypeActivity.class);
        settle();
        View page = levels.getWindow().getDecorView();
        assertEquals(Arrays.asList("茶园认养·一垄", "茶园认养·一亩"), column(page, R.id.rv_zhongchoutype, R.id.tv_title));
        // The button inside the first level's row, not the row itself, starts the pledge form for
        // that level.
        list(page, R.id.rv_zhongchoutype).getChildAt(0).findViewById(R.id.bt_zhongchou).performClick();
        ZhongchouPayActivity pledge = open(ZhongchouPayActivity.class);
        settle();
        // The pledge form shows the level title, the recipient and a submit label that includes
        // the total ¥99.00, which is the amount then passed to payUnpaid.
        assertEquals("茶园认养·一垄 收件人：李春花 提交订单（合计¥99.00）", text(pledge, R.id.tv_zhongchoutitle) + " "
                + text(pledge, R.id.tv_person) + " " + text(pledge, R.id.bt_pay));
        pledge.findViewById(R.id.bt_pay).performClick();
        payUnpaid("99.00");

        // Above the member's earlier unpaid order.
        View row = list(unpaidOrders(2), R.id.rv_view_data).getChildAt(0);
        // The row joins the shop title with firstGoods, which here holds the project title and the
        // level together.
        assertEquals("婺源茶山小铺: 婺源高山茶园认养计划 茶园认养·一垄 / 去付款",
                text(row, R.id.tv_order_shop_title) + ": " + firstGoods(row) + " / " + text(row, R.id.btn_next));
    }

    @Test
    public void aPledgeFromTheMallBannerWaitsForPayment() {
        loginAs("1");
        View mall = fragment(start(MainActivity.class, null), ShoppingMallFragment2.class).getView();
        // The banner view's first child is its ViewPager; pages is cast back to ViewPager only to
        // reach the adapter.
        ViewGroup pages = (ViewGroup) ((ViewGroup) mall.findViewById(R.id.shopping_banner)).getChildAt(0);
        waitFor("the banner", () -> ((ViewPager) pages).getAdapter() != null && pages.getChildCount() > 0);
        // The first banner page opens the same tea project seen on the list route, shown again at
        // 37%.
        pages.getChildAt(0).performClick();
        RaiseDetailActivity project = open(RaiseDetailActivity.class);
        settle();
        assertEquals("婺源高山茶园认养计划 37% 剩余名额：120名", text(project, R.id.tv_title) + " " + text(project, R.id.tv_num3)
                + " " + text(project, R.id.tv_ggnum));
        View page = project.getWindow().getDecorView();
        assertEquals(Arrays.asList("99.00元", "999.00元"), column(page, R.id.no_scroll_rv, R.id.item_raise_spce_tv));
        // Worked example: choosing the second spec, 999.00, changes the remaining places from 120
        // to 10, so the count belongs to each spec. The order that follows totals ¥999.00.
        list(page, R.id.no_scroll_rv).getChildAt(1).performClick();
        assertEquals("剩余名额：10名", text(project, R.id.tv_ggnum));
        project.findViewById(R.id.ll_zhichi).performClick();
        MakeSureRaiseOrderActivity order = open(MakeSureRaiseOrderActivity.class);
        settle();
        assertEquals("婺源茶山小铺 ￥999.00 收件人：李春花", text(order, R.id.item_tv_shop) + " " + text(order, R.id.tv_money2)
                + " " + text(order, R.id.tv_person));
        order.findViewById(R.id.tv_sure).performClick();
        payUnpaid("999.00");
    }

    @Test
    public void supportWithoutTheDetailsStartsNothing() {
        loginAs("1");
        // offline, the project's details do not load
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // The project id goes inside an initValues bundle, not as a plain extra.
        Bundle values = new Bundle();
        values.putString("rid", "1");
        RaiseDetailActivity project = start(RaiseDetailActivity.class, new Intent().putExtra("initValues", values));
        // Pressed without waiting, since with no active network the details never arrive.
        project.findViewById(R.id.ll_zhichi).performClick();
        settle();
        // A null from nextStarted means the click started no activity at all.
        assertEquals(null, nextStarted());
    }
}

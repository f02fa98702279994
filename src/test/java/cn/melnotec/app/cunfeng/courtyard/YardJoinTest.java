/*
 * Follows member 1, with identity 0, from the home tab to the yard manager page. The member's own
 * list starts empty. Search narrows an address sheet down level by level to 下姜村 and joins that
 * village's yard. Back on the 'mine' list, the yard is opened and its page is checked for goods,
 * videos and trends. The same MyShopFragment view is read before and after the join, so its list
 * must have updated in place.
 */
package cn.melnotec.app.cunfeng.courtyard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.MyCourtyardActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.HomePagerFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.YardManagerActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.MyShopFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.ShopListFragment;
import cn.melnotec.app.cunfeng.newAllfragments.NewVillageTrendsFragment2;

/** Job: find a village's yard from the home tab, join it, find it under "mine" and open its page with its trends. */
public class YardJoinTest extends CourtyardTestBase {

    @Test
    public void aVillageFoundByAddressIsJoinedAndItsYardPageOpensFromMine() {
        loginAs("1");
        biz().setIndentity(0);
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        settle();
        fragment(frame, HomePagerFragment.class).getView().findViewById(R.id.tv_shop).performClick();
        YardManagerActivity yards = start(YardManagerActivity.class, nextStarted());
        settle();
        View mine = fragment(yards, MyShopFragment.class).getView();
        // The member has joined no yard yet, so the rv_topNum_two list starts empty.
        assertTrue(shown(mine.findViewById(R.id.rv_topNum_two)).isEmpty());

        yards.findViewById(R.id.tv_shangpin).performClick();
        View search = fragment(yards, ShopListFragment.class).getView();
        search.findViewById(R.id.et_search).performClick();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View places = sheet.findViewById(R.id.lv_list);
        // Each tap picks one address level, from province down to village, and the sheet shows the
        // next level. After the village is picked the sheet must close.
        for (String place : new String[] {"浙江省", "杭州市", "淳安县", "枫树岭镇", "下姜村"}) {
            rowWith(places, place).performClick();
            settle();
        }
        assertFalse(sheet.isShowing());
        View found = rowWith(search.findViewById(R.id.rv_topNum), "下姜村");
        assertEquals("加入", ((TextView) found.findViewById(R.id.btn_enter)).getText().toString());
        found.findViewById(R.id.btn_enter).performClick();
        settle();
        // The same row view is read again: the button's text must change in place from 加入 to 已加入.
        assertEquals("已加入", ((TextView) found.findViewById(R.id.btn_enter)).getText().toString());

        // tv_kecheng switches back to the 'mine' list, which must now hold the joined village.
        yards.findViewById(R.id.tv_kecheng).performClick();
        settle();
        rowWith(mine.findViewById(R.id.rv_topNum_two), "下姜村").findViewById(R.id.btn_enter).performClick();
        Intent opened = nextStarted();
        assertEquals("1", opened.getStringExtra("yardId"));
        MyCourtyardActivity yard = start(MyCourtyardActivity.class, opened);
        settle();
        List<String> page = shown(yard.getWindow().getDecorView());
        // The yard was joined, so its join button is hidden.
        assertEquals(View.GONE, yard.findViewById(R.id.tv_join).getVisibility());
        // Each price follows its item's name in the page's texts. If the name were missing,
        // indexOf would give -1, get(0) would return the first text, and the assertion would fail
        // with the whole page as its message.
        assertEquals(page.toString(), "￥188.00", page.get(page.indexOf("溪畔小木屋") + 1));
        assertEquals(page.toString(), "￥98.00", page.get(page.indexOf("高山云雾茶") + 1));
        assertTrue(page.toString(), page.contains("老屋檐下的蜂箱"));
        List<String> trends = shown(fragment(yard, NewVillageTrendsFragment2.class).getView());
        assertTrue(trends.toString(), trends.contains("民宿门口的菜园子种上了辣椒和茄子，住客可以自己摘。"));
    }
}

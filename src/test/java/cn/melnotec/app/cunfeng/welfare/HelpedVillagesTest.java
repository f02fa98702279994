/*
 * Checks the helped villages of member 402, who starts with none. The first village is added
 * through 去助力 as a 爱心人士 and becomes the default shown on the welfare centre. A second village is
 * then added from 我助力的村庄. Making it the default moves it to the top of the list, and deleting the
 * first leaves it alone. pick taps through the address sheet level by level, names reads the
 * list's order, and popup returns the row's edit menu.
 */
package cn.melnotec.app.cunfeng.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.FarmerHelpCountrysideActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.MyHelpCountrySideActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.RuralWelfareCenterActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.ToHelpActivity;

/** Job: the helped villages (首页 → the heart → 乡村公益中心 → 去助力 / 我助力的村庄), member 402 (爱心人士, none yet). */
public class HelpedVillagesTest extends WelfareTestBase {

    @Test
    public void addTwoVillagesMakeOneTheDefaultDeleteTheOther() {
        loginAs("402", 0);
        home().findViewById(R.id.iv_tohelp).performClick();
        // The centre is built from the started intent and kept under a controller, so
        // pause().resume() can later make the same page show the changed default.
        ActivityController<RuralWelfareCenterActivity> page = Robolectric.buildActivity(RuralWelfareCenterActivity.class, nextStarted()).setup();
        RuralWelfareCenterActivity centre = page.get();
        waitFor("no village yet", () -> "暂无助力村庄".equals(text(centre, R.id.tv_countryside)));

        // the first village, through 去助力 as a 爱心人士
        centre.findViewById(R.id.tv_state).performClick();
        ToHelpActivity toHelp = open(ToHelpActivity.class);
        toHelp.findViewById(R.id.rl_aixinrenshi).performClick();
        FarmerHelpCountrysideActivity choose = open(FarmerHelpCountrysideActivity.class);
        choose.findViewById(R.id.tv_report).performClick();
        settle();
        // Reporting before any village is chosen is refused with a prompt.
        assertEquals("请选择助力村庄", ShadowToast.getTextOfLatestToast());
        choose.findViewById(R.id.tv_province).performClick();
        pick("浙江省", "杭州市", "淳安县", "枫树岭镇", "下姜村");
        assertEquals("下姜村", text(choose, R.id.tv_province));
        choose.findViewById(R.id.tv_report).performClick();
        waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您已成功为下姜村村庄创建了村蜂小院帮扶成功"));
        ShadowDialog.getLatestDialog().dismiss();
        settle();
        // Dismissing the success dialog finishes both the chooser and the 去助力 page, returning to
        // the centre.
        assertTrue(choose.isFinishing() && toHelp.isFinishing());
        page.pause().resume();
        waitFor("the default village", () -> "我助力的村庄：下姜村".equals(text(centre, R.id.tv_countryside)));

        // a second village, through 我助力的村庄
        centre.findViewById(R.id.tv_countryside).performClick();
        MyHelpCountrySideActivity mine = open(MyHelpCountrySideActivity.class);
        RecyclerView villages = mine.findViewById(R.id.rv_countryside);
        rowsOf(villages, "下姜村");
        mine.findViewById(R.id.tv_add).performClick();
        pick("浙江省", "杭州市", "淳安县", "千岛湖镇", "青溪村");
        rowsOf(villages, "青溪村");
        assertEquals(Arrays.asList("下姜村", "青溪村"), names(villages));
        // Only the first village added carries the default tag; the new one is added without it.
        assertEquals(View.VISIBLE, rowWith(villages, "下姜村").findViewById(R.id.tv_default).getVisibility());
        assertEquals(View.GONE, rowWith(villages, "青溪村").findViewById(R.id.tv_default).getVisibility());

        rowWith(villages, "青溪村").findViewById(R.id.tv_edit).performClick();
        popup().findViewById(R.id.ll_default).performClick();
        // After 青溪村 is made the default, the list is expected to put it first.
        waitFor("the new default", () -> Arrays.asList("青溪村", "下姜村").equals(names(villages)));
        rowWith(villages, "下姜村").findViewById(R.id.tv_edit).performClick();
        popup().findViewById(R.id.ll_del).performClick();
        waitFor("the deleted village", () -> Arrays.asList("青溪村").equals(names(villages)));

        mine.findViewById(R.id.btn_back).performClick();
        page.pause().resume();
        waitFor("the new default village", () -> "我助力的村庄：青溪村".equals(text(centre, R.id.tv_countryside)));
    }

    /** Taps the names of the address sheet, level by level. */
    private static void pick(String... names) {
        // The address sheet is recognised as the latest dialog that holds the area list; a dialog
        // without it does not count.
        waitFor("the address sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_list) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView areas = sheet.findViewById(R.id.lv_list);
        // The same sheet and list are reused for every level; each name is waited for before it is
        // tapped, because a level's rows appear only after the level above it is chosen.
        for (String name : names) {
            rowsOf(areas, name);
            rowWith(areas, name).performClick();
        }
        settle();
    }

    /** The village names of the list, in order. */
    private static java.util.List<String> names(RecyclerView villages) {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Only the rows attached as children of the list are read, in their on-screen order.
        shown(villages);
        for (int i = 0; i < villages.getChildCount(); i++) {
            names.add(text(villages.getChildAt(i), R.id.tv_countryside));
        }
        return names;
    }

    private static View popup() {
        // The edit menu is taken as the latest popup window shown in the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}

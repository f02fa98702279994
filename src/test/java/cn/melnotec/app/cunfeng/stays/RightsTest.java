/*
 * Follows member "2" from MineFragment of MainActivity to the list of crowdfunding rights and into
 * one right. The right is refused without a day, redeemed once a day is chosen in the date dialog,
 * and shows as used with that day when opened again. The helpers wheels and clickText walk the
 * dialog's view tree: the first collects the visible number wheels, and the second clicks the
 * confirm label.
 */
package cn.melnotec.app.cunfeng.stays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.main.fragment.MineFragment;
import cn.melnotec.app.cunfeng.minepage.activity.UseZhongchouQuanliActivity;
import cn.melnotec.app.cunfeng.minepage.activity.ZhongchouquanliListActivity;

/** Job: my crowdfunding rights (paid pledges) from the older frame's mine page; one is redeemed on a chosen day. */
public class RightsTest extends StaysTestBase {

    @Test
    public void aRightIsRedeemedOnceOnAChosenDay() {
        loginAs("2");
        View mine = fragment(start(MainActivity.class, null), MineFragment.class).getView();
        // Index 1 of the mine grid opens the rights list.
        list(mine, R.id.mine_gwc_recycler_view).getChildAt(1).performClick();
        ZhongchouquanliListActivity rights = open(ZhongchouquanliListActivity.class);
        settle();
        View page = rights.getWindow().getDecorView();
        assertEquals(Arrays.asList("婺源高山茶园认养计划 茶园认养·一垄", "百里杜鹃蜂蜜众筹 蜂蜜 1 斤"), column(page, R.id.lv_list, R.id.tv_title));
        // Only the second right's purchase time is checked, and the second right is the one
        // redeemed below.
        assertEquals("购买时间：2024-04-15 09:21", column(page, R.id.lv_list, R.id.tv_time).get(1));

        list(page, R.id.lv_list).getChildAt(1).performClick();
        // The intent is kept so the same right can be opened a second time at the end.
        Intent toRight = next(UseZhongchouQuanliActivity.class);
        UseZhongchouQuanliActivity right = start(UseZhongchouQuanliActivity.class, toRight);
        settle();
        assertEquals("百里杜鹃蜂蜜众筹 荣誉价值68.00元 凭权益可到蜂场参观取蜜一次 立即使用", text(right, R.id.tv_name) + " "
                + text(right, R.id.tv_type) + " " + text(right, R.id.tv_quanli) + " " + text(right, R.id.bt_use));
        // no day chosen yet: refused
        right.findViewById(R.id.bt_use).performClick();
        settle();
        // The toast and the button label are joined, showing that the refusal leaves the button
        // unchanged.
        assertEquals("请选择使用日期 立即使用", ShadowToast.getTextOfLatestToast() + " " + text(right, R.id.bt_use));

        right.findViewById(R.id.ll_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // the first day offered: each wheel (year, month, day) turned to its lowest
        for (NumberPicker wheel : wheels(picker.getWindow().getDecorView(), new ArrayList<>())) {
            // from is the old value that the listener takes as its second argument.
            int from = wheel.getValue();
            wheel.setValue(wheel.getMinValue());
            // NumberPicker.setValue does not call the value-change listener, so the registered
            // listener is called by hand for the dialog to take the new value.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, from, wheel.getMinValue());
        }
        clickText(picker.getWindow().getDecorView(), "确定");
        // The day is read after the dialog is confirmed, and it must be the day shown when the
        // right is opened again.
        String day = text(right, R.id.tv_time);
        right.findViewById(R.id.bt_use).performClick();
        settle();
        assertEquals("已使用", text(right, R.id.bt_use));

        // opened again, it shows the day it was used
        UseZhongchouQuanliActivity again = start(UseZhongchouQuanliActivity.class, toRight);
        // The second screen starts from the same intent and is waited on until the stored day
        // appears.
        waitFor("the right", () -> text(again, R.id.tv_time).equals(day));
        assertEquals("已使用", text(again, R.id.bt_use));
    }

    private static List<NumberPicker> wheels(View view, List<NumberPicker> out) {
        // A visible wheel is added without searching inside it. Recursion goes depth-first in
        // child order, so wheels come out in the order they appear in the layout.
        if (view instanceof NumberPicker && view.getVisibility() == View.VISIBLE) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static void clickText(View view, String label) {
        // Every TextView whose text equals the label is clicked, not just the first, and groups
        // are searched child by child.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickText(((ViewGroup) view).getChildAt(i), label);
        }
    }
}

/*
 * Signs in the student of store 7 and, from the home fragment, opens first the income screen and
 * then the business analysis screen. It compares their figures with the seeded orders and visits
 * named in the class comment.
 */
package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.student.MainActivity2;
import cn.melnotec.app.cunfeng.student.homepage.HomePageStudentFragment;
import cn.melnotec.app.cunfeng.student.homepage.StudentJingYingFenXiActivity;
import cn.melnotec.app.cunfeng.student.homepage.StudentShouRuChaYueActivity;

/**
 * Income and business analysis from the store dashboard (seed-farmer-student.json, store 7: orders 802
 * paid today, 805 yesterday, 803 two days ago, 804 forty days ago, 801 unpaid; yesterday's visitors and views).
 */
public class StudentIncomeAnalysisTest extends FarmerStudentTestBase {

    @Test
    public void theDashboardOpensTheIncomeAndYesterdaysFigures() {
        loginStudent("301", "31", "7");
        MainActivity2 frame = start(MainActivity2.class, new Intent());
        View home = fragment(frame, HomePageStudentFragment.class).getView();

        home.findViewById(R.id.ll_shouruchaxun).performClick();
        StudentShouRuChaYueActivity income = open(StudentShouRuChaYueActivity.class);
        // The income figures arrive asynchronously, so the first one is waited for and the others
        // are read once it shows.
        waitFor("the income", () -> "170.50".equals(text(income, R.id.tv_money1)));
        assertEquals("32.00", text(income, R.id.tv_money2));
        // The second figure matches the single row in lv_dayin, given as its goods name followed
        // by its amount.
        assertEquals(Arrays.asList("蜂蜜柚子茶", "32.00"), shown(income.findViewById(R.id.lv_dayin)));

        // The same home view is tapped again for the second tile after the income screen has
        // opened.
        home.findViewById(R.id.ll_jingyingfenxi).performClick();
        StudentJingYingFenXiActivity analysis = open(StudentJingYingFenXiActivity.class);
        // The store name is waited for, since the analysis loads asynchronously, before its counts
        // are read.
        waitFor("the analysis", () -> "晓雨的助农小铺".equals(text(analysis, R.id.tv_name)));
        assertEquals("客户数：48", text(analysis, R.id.tv_khnum));
        assertEquals("收藏数：26", text(analysis, R.id.tv_scnum));
        // yesterday: 12 visitors, 41 views, order 805 (2 pieces, 64.00) paid, no refund asked; 2 goods on the shelf
        assertEquals(Arrays.asList("12", "41", "2", "2", "1", "0", "64.00", "0.00"), Arrays.asList(
                text(analysis, R.id.tv_zrfk), text(analysis, R.id.tv_zrll), text(analysis, R.id.tv_zrxl),
                text(analysis, R.id.tv_zszs), text(analysis, R.id.tv_zrzf), text(analysis, R.id.tv_zrtk),
                text(analysis, R.id.tv_zrze), text(analysis, R.id.tv_zrte)));
    }
}

/*
 * Walks member 3 from the courses page into the growth list and checks the course row's score and
 * place. It then opens that course's record and checks the level, progress bar, rank gaps, reward
 * and score log, and finally taps the level name through to the level page.
 */
package cn.melnotec.app.cunfeng.courses;

import static org.junit.Assert.assertEquals;

import android.widget.ProgressBar;

import org.junit.Test;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.CourseActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.MyGrowActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.MyGrowDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity.GrowLevelActivity;

/** Job: the growth record of the courses page: the member's courses with score and place, and one course's record. */
public class GrowthRecordTest extends CoursesTestBase {

    @Test
    public void growthListsTheCoursesAndACourseShowsItsLevelAndScoreLog() {
        loginAs("3"); // in course 2 with 80 + 40 points; member 2 has 150, member 1 60
        start(CourseActivity.class, null).findViewById(R.id.tv_grow).performClick();
        MyGrowActivity grow = open(MyGrowActivity.class);
        assertEquals(Arrays.asList("农产品直播带货入门", "当前积分：120", "当前排名：2", "查看"),
                rowsOf(grow.findViewById(R.id.rv_list), "农产品直播带货入门"));

        rowWith(grow.findViewById(R.id.rv_list), "农产品直播带货入门").findViewById(R.id.tv_see).performClick();
        MyGrowDetailActivity detail = open(MyGrowDetailActivity.class);
        waitFor("the record", () -> text(detail, R.id.tv_level_name).equals("拔节"));
        // With the stage running from 100 to 300 points, 120 points sits (120 - 100) / (300 - 100)
        // = 10 percent of the way.
        assertEquals(10, ((ProgressBar) detail.findViewById(R.id.progress_bar_h)).getProgress()); // 120 of 100-300
        assertEquals("此阶段共有2人", text(detail, R.id.tv_total));
        // Both gaps follow from the counts above: member 2's 150 minus 120 gives 30 to the place
        // ahead, and the stage top of 300 minus 120 gives 180.
        assertEquals("排名2名，距离上一名还差30积分，距离领取下一阶段福利还差180积分", text(detail, R.id.tv_detail_rank));
        assertEquals("拔节礼包：优先报名实践任务", text(detail, R.id.tv_welfare));
        // The log lists the later task points before the earlier quiz points, and the two sum to
        // 120.
        assertEquals(Arrays.asList("完成实践任务：助农直播实操", "2024-04-20 18:30", "+40分", "完成《第二讲：开播话术》答题", "2024-04-13 21:05", "+80分"),
                rowsOf(detail.findViewById(R.id.rv_list), "+80分"));

        detail.findViewById(R.id.tv_level_name).performClick();
        assertEquals("当前等级：2", text(open(GrowLevelActivity.class), R.id.tv_level));
    }
}

/*
 * Signs member 3, as a student, up for a personal task of course 1 and checks that a closed task
 * is refused. It then finds the signed-up task under my courses and practices. A second test has
 * member 301 leave his only team and sees his practice list empty after a refresh. task() reaches
 * a task's detail through course 1's detail and its practice list, and returns once the detail
 * shows that task.
 */
package cn.melnotec.app.cunfeng.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.CourseActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.CourseAndPracticeActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.CourseDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.CoursePracticeActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.PracticePersonDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.PracticeTeamDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.OneCourseFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.OnePracticeFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.PracticeCurrentTeamFragment;

/** Jobs: sign up for a course's personal practice task; see it under my courses and practices. */
public class PracticeSignUpTest extends CoursesTestBase {

    /** The detail of a task of course 1, opened from the course's practice list. */
    private static PracticePersonDetailActivity task(String title) {
        // Course 1's detail is started with the courseId extra passed as an int.
        CourseDetailActivity detail = start(CourseDetailActivity.class, new Intent().putExtra("courseId", 1));
        settle();
        detail.findViewById(R.id.tv_take_practice).performClick();
        CoursePracticeActivity practices = open(CoursePracticeActivity.class);
        rowWith(practices.findViewById(R.id.rv_list), title).performClick();
        PracticePersonDetailActivity task = open(PracticePersonDetailActivity.class);
        // Waiting for the name to read "任务名称：" plus the title makes sure the detail holds this
        // task; settle then lets its other requests answer.
        waitFor("the task", () -> text(task, R.id.grow_task_name).equals("任务名称：" + title));
        settle();
        return task;
    }

    @Test
    public void studentSignsUpForAPersonalTaskAndFindsItUnderCoursesAndPractices() {
        loginAs("3");
        biz().setIndentity(4); // a student, as the login stores it
        PracticePersonDetailActivity task = task("果园冬剪帮扶");
        // The four fields are read into one list so a single assertion covers them: bases, form,
        // mode and the place limit of 2.
        assertEquals(Arrays.asList("任务基地：黔山土货铺,石桥村果园", "任务形式：线下", "任务模式：个人模式", "名额限制：2"),
                Arrays.asList(text(task, R.id.grow_task_base), text(task, R.id.grow_task_form), text(task, R.id.grow_task_mode),
                        text(task, R.id.grow_task_numerus_clausus)));
        assertEquals("立即报名", text(task, R.id.tv_entry));
        task.findViewById(R.id.tv_entry).performClick();
        // The button text turns to 已报名 once the sign-up is accepted, and the button is checked
        // below to be disabled.
        waitFor("the sign-up", () -> text(task, R.id.tv_entry).equals("已报名"));
        assertTrue(dialogTexts().contains("报名成功！可在我的课程实践查看"));
        assertFalse(task.findViewById(R.id.tv_entry).isEnabled());

        // a task whose sign-up dates have passed is refused
        PracticePersonDetailActivity closed = task("果树病虫害线上调查");
        closed.findViewById(R.id.tv_entry).performClick();
        // The refusal comes as a dialog, and the button keeps 立即报名 afterwards.
        waitFor("the refusal", () -> dialogTexts().contains("不在报名时间内"));
        settle();
        assertEquals("立即报名", text(closed, R.id.tv_entry));

        start(CourseActivity.class, null).findViewById(R.id.tv_course_and_practice).performClick();
        CourseAndPracticeActivity mine = open(CourseAndPracticeActivity.class);
        // The courses tab lists a single course: its name and an arrow.
        assertEquals(Arrays.asList("农产品直播带货入门", ">"),
                rowsOf(fragment(mine, OneCourseFragment.class).getView().findViewById(R.id.lv_list), "农产品直播带货入门"));
        mine.findViewById(R.id.tv_state2).performClick();
        // The practices tab now includes the task just signed up for, listed first.
        assertEquals(Arrays.asList("果园冬剪帮扶", "直播带货小组赛", "助农直播实操"),
                rowsOf(fragment(mine, OnePracticeFragment.class).getView().findViewById(R.id.lv_list), "果园冬剪帮扶"));
    }

    @Test
    public void aTeamLeftGoesFromMyPracticesOnRefresh() {
        loginAs("301"); // in one team, of 直播带货小组赛 (course 2)
        biz().setIndentity(4);
        start(CourseActivity.class, null).findViewById(R.id.tv_course_and_practice).performClick();
        CourseAndPracticeActivity mine = open(CourseAndPracticeActivity.class);
        mine.findViewById(R.id.tv_state2).performClick();
        // This fragment view is kept while other pages open, and it is the one refreshed at the
        // end.
        View practices = fragment(mine, OnePracticeFragment.class).getView();
        assertEquals(Arrays.asList("直播带货小组赛"), rowsOf(practices.findViewById(R.id.lv_list), "直播带货小组赛"));

        // The team task of course 2 is reached through a fresh course detail, separate from the
        // practices page kept above.
        CourseDetailActivity detail = start(CourseDetailActivity.class, new Intent().putExtra("courseId", 2));
        settle();
        detail.findViewById(R.id.tv_take_practice).performClick();
        rowWith(open(CoursePracticeActivity.class).findViewById(R.id.rv_list), "直播带货小组赛").performClick();
        PracticeTeamDetailActivity task = open(PracticeTeamDetailActivity.class);
        task.findViewById(R.id.tv_state2).performClick(); // 当前战队
        settle();
        fragment(task, PracticeCurrentTeamFragment.class).getView().findViewById(R.id.tv_btn_exit).performClick();
        waitFor("the exit", () -> dialogTexts().contains("退出成功"));

        // The list is read again only after a pull-down refresh; it then holds no rows, because
        // the team left was the member's one practice.
        pullDown(practices.findViewById(R.id.sr_list_refresh));
        settle();
        assertEquals(Collections.emptyList(), rows(practices.findViewById(R.id.lv_list)));
    }
}

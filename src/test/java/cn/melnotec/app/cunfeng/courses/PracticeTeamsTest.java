/*
 * Runs one team task of course 1 through three members in turn. Member 3 creates a team; member
 * 301 joins it, leaves it and creates his own; member 1 is refused when joining. teams() logs a
 * member in and opens the task's current-team tab afresh each time, so every check reads what the
 * server now holds. tap() clicks and waits for the answering dialog before the next step.
 */
package cn.melnotec.app.cunfeng.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.CourseDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.CoursePracticeActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.PracticeTeamDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.PracticeCurrentTeamFragment;

/** Job: the teams of a course's team task: create a team, another student joins it and leaves it. */
public class PracticeTeamsTest extends CoursesTestBase {

    /** The teams page of the team task 春季嫁接小组 (course 1), as the member sees it. */
    private static View teams(String memberId, int identity) {
        loginAs(memberId);
        biz().setIndentity(identity); // 4 a student, 10 a farmer, as the logins store it
        CourseDetailActivity detail = start(CourseDetailActivity.class, new Intent().putExtra("courseId", 1));
        settle();
        detail.findViewById(R.id.tv_take_practice).performClick();
        CoursePracticeActivity practices = open(CoursePracticeActivity.class);
        rowWith(practices.findViewById(R.id.rv_list), "春季嫁接小组").performClick();
        PracticeTeamDetailActivity task = open(PracticeTeamDetailActivity.class);
        task.findViewById(R.id.tv_state2).performClick(); // 当前战队
        settle();
        return fragment(task, PracticeCurrentTeamFragment.class).getView();
    }

    private static void tap(View page, int id, String answer) {
        page.findViewById(id).performClick();
        // Waits until a dialog shows the expected answer, then settles so lists reloaded after it
        // have taken the reply.
        waitFor(answer, () -> dialogTexts().contains(answer));
        settle();
    }

    @Test
    public void studentsMakeJoinAndLeaveTeamsAndTheListShowsEachStep() {
        View page = teams("3", 4);
        assertEquals("当前已有0个战队", text(page, R.id.tv_current_num));
        tap(page, R.id.tv_btn_join, "创建成功"); // 创建战队
        assertEquals("所在战队:", text(page, R.id.tv_show_teams));
        // A new team holds only its maker and shows "还差2人", so a team here fills at three: one
        // member plus two missing.
        assertEquals(Arrays.asList("陈晓雨", "还差2人"), rows(page.findViewById(R.id.rv_teams_list)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_btn_exit).getVisibility());

        page = teams("301", 4);
        assertEquals("当前已有1个战队", text(page, R.id.tv_current_num));
        View list = page.findViewById(R.id.rv_teams_list);
        // Other members' team rows carry 加入 between the member name and the places left.
        assertEquals(Arrays.asList("陈晓雨", "加入", "还差2人"), rows(list));
        tap(((ViewGroup) list).getChildAt(0), R.id.tv_join_text, "加入成功");
        // After joining, the row shows two members and "还差1人", with no 加入 for a member already
        // inside.
        assertEquals(Arrays.asList("陈晓雨", "林晓雨", "还差1人"), rows(list));
        tap(page, R.id.tv_btn_exit, "退出成功");
        // Leaving keeps 陈晓雨's team, so the count stays at one and the row returns to its state
        // before the join.
        assertEquals("当前已有1个战队", text(page, R.id.tv_current_num));
        assertEquals(Arrays.asList("陈晓雨", "加入", "还差2人"), rows(list));
        tap(page, R.id.tv_btn_join, "创建成功");
        // Once the member has a team of his own, only that team is listed, without 加入.
        assertEquals(Arrays.asList("林晓雨", "还差2人"), rows(list));

        // 李春花 is no student: the server refuses her, whatever identity the app holds
        page = teams("1", 4);
        assertEquals("当前已有2个战队", text(page, R.id.tv_current_num));
        list = page.findViewById(R.id.rv_teams_list);
        assertEquals(Arrays.asList("陈晓雨", "加入", "还差2人", "林晓雨", "加入", "还差2人"), rows(list));
        // The second row is 林晓雨's team; the refusal leaves both rows as they were.
        tap(((ViewGroup) list).getChildAt(1), R.id.tv_join_text, "该任务只对学生开放");
        assertEquals(Arrays.asList("陈晓雨", "加入", "还差2人", "林晓雨", "加入", "还差2人"), rows(list));
        assertTrue(dialogTexts().contains("该任务只对学生开放"));
    }
}

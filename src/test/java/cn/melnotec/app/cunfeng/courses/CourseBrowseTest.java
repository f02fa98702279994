/*
 * Opens the home tab of the main frame as member 3 and follows the course entry into the course
 * list. It checks the list's rows and the member's level label. From the first course it reads the
 * detail screen's tutor row, advantage text and honour text. It then follows the more link to the
 * full tutor list and a tutor's introduction. Each screen the app started is picked up with open,
 * and rows are waited for before they are read.
 */
package cn.melnotec.app.cunfeng.courses;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.HomePagerFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.CourseActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.CourseDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.CourseTutorIntroduceActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.CourseTutorListActivity;

/** Job: the home tab's course entry lists the courses; a course shows its detail, its tutors and a tutor. */
public class CourseBrowseTest extends CoursesTestBase {

    @Test
    public void courseEntryListsCoursesAndACourseShowsItsTutors() {
        loginAs("3");
        MainFrameActivity frame = start(MainFrameActivity.class, null);
        fragment(frame, HomePagerFragment.class).getView().findViewById(R.id.tv_course).performClick();
        CourseActivity courses = open(CourseActivity.class);
        // Waits until the course shows, then returns its row for the later tap.
        View row = rowWith(courses.findViewById(R.id.rv_list), "果树修剪与嫁接实操");
        assertEquals(Arrays.asList("果树修剪与嫁接实操", "农产品直播带货入门", "乡村旅游接待礼仪"), rows(courses.findViewById(R.id.rv_list)));
        // Lets pending work finish before the level label is read.
        settle();
        assertEquals("抽穗", text(courses, R.id.tv_level_name)); // member 3: 450 points

        row.performClick();
        CourseDetailActivity detail = open(CourseDetailActivity.class);
        // four tutors teach course 1: the row shows three and the way to all of them
        rowsOf(detail.findViewById(R.id.rv_list), "吴志强");
        settle();
        assertEquals(Arrays.asList("刘德顺", "张桂兰", "吴志强"), rows(detail.findViewById(R.id.rv_list)));
        assertEquals("老果农手把手带你修剪、嫁接，每节配实操视频。", text(detail, R.id.course_detail_advantage));
        assertEquals("结业可获实践证书", text(detail, R.id.course_detail_honor));
        // The more link is visible because the course has more tutors than the row shows.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.course_tutor_more).getVisibility());

        detail.findViewById(R.id.course_tutor_more).performClick();
        CourseTutorListActivity tutors = open(CourseTutorListActivity.class);
        // 何小燕 is the fourth tutor, found only in the full list.
        rowWith(tutors.findViewById(R.id.rv_list), "何小燕").performClick();
        CourseTutorIntroduceActivity tutor = open(CourseTutorIntroduceActivity.class);
        assertEquals("何小燕", text(tutor, R.id.tutor_nickname));
        assertEquals("返乡创业青年，果园直播两年。", text(tutor, R.id.tutor_review));
        // The tutor's three counts are checked together as one list.
        assertEquals(Arrays.asList("发布课程数量：5个", "指导学生数量：40个", "参与实践时间：95天"), Arrays.asList(
                text(tutor, R.id.tutor_traincount), text(tutor, R.id.tutor_stucount), text(tutor, R.id.tutor_pratime)));
    }
}

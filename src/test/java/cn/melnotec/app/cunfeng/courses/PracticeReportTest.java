/*
 * Follows member 3, as a student, from my courses and practices into a team task and checks the
 * team and the reports already there. It then fills the report form: a short text is refused, and
 * the full text with two photos and a video is uploaded and read back. A second test checks that
 * picking photos again replaces the earlier pick. pickPhotos and pickVideo answer the pickers'
 * requests on the form's behalf, using files that file() writes into the app's cache directory.
 */
package cn.melnotec.app.cunfeng.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.CourseActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.CourseAndPracticeActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.PracticeBaoGaoAddActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.PracticeReportDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.PracticeTeamReportDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.OnePracticeFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.PracticeMyReportFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.PracticeReportTeamFragment;

/** Jobs: write a practice report with photos and a video for my team's task; read it among the team's reports. */
public class PracticeReportTest extends CoursesTestBase {

    /**
     * The report body is 96 characters long, past the 80 the form demands; the 9-character text
     * tried first falls short.
     */
    private static final String TEXT = "第二场直播我们卖的是石桥村的土鸡蛋。开播前先讲了散养的环境和喂养的方式，再现场打蛋给大家看蛋黄的颜色，"
            + "最后讲了包装和发货的办法。两个小时一共卖出了八十盒，比第一场多了不少，下一场准备试试腊肉。";

    @Test
    public void aReportWithPhotosIsUploadedAndShowsInTheTeamsReportsAndItsDetail() throws Exception {
        loginAs("3");
        biz().setIndentity(4);
        start(CourseActivity.class, null).findViewById(R.id.tv_course_and_practice).performClick();
        CourseAndPracticeActivity mine = open(CourseAndPracticeActivity.class);
        mine.findViewById(R.id.tv_state2).performClick();
        rowWith(fragment(mine, OnePracticeFragment.class).getView().findViewById(R.id.lv_list), "直播带货小组赛").performClick();
        // The practice row starts the task page by intent; the test checks its target, then builds
        // the page from that same intent.
        Intent toTask = nextStarted();
        assertEquals(PracticeTeamReportDetailActivity.class.getName(), toTask.getComponent().getClassName());
        // Building through a controller rather than open keeps the controller at hand, so the page
        // can later be paused and resumed; setClass aims the intent at the page within the
        // application.
        ActivityController<PracticeTeamReportDetailActivity> task = Robolectric.buildActivity(
                PracticeTeamReportDetailActivity.class, toTask.setClass(RuntimeEnvironment.getApplication(),
                        PracticeTeamReportDetailActivity.class)).setup();
        settle();
        View team = fragment(task.get(), PracticeReportTeamFragment.class).getView();
        assertEquals("我的战队:", text(team, R.id.tv_show_teams));
        // Two members and one missing place: 林晓雨, 陈晓雨 and "还差1人".
        assertEquals(Arrays.asList("林晓雨", "陈晓雨", "还差1人"), rows(team.findViewById(R.id.rv_teams_list)));
        task.get().findViewById(R.id.tv_state3).performClick(); // 我的报告
        settle();
        View reports = fragment(task.get(), PracticeMyReportFragment.class).getView();
        // One report, shown as two texts: its date and its link.
        assertEquals(Arrays.asList("2024-04-22 20:30", "查看报告"), rows(reports.findViewById(R.id.rv_progress_list))); // 林晓雨's

        reports.findViewById(R.id.tv_report).performClick(); // 写报告
        PracticeBaoGaoAddActivity form = open(PracticeBaoGaoAddActivity.class);
        ((EditText) form.findViewById(R.id.et_title)).setText("第二场直播：土鸡蛋");
        ((EditText) form.findViewById(R.id.et_content)).setText("卖了八十盒土鸡蛋。");
        form.findViewById(R.id.btn_submit).performClick();
        // The short content is refused by a toast, and the form stays open.
        assertEquals("报告内容不得少于80字", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_content)).setText(TEXT);
        pickPhotos(form, "eggs_1.png", "eggs_2.png");
        pickVideo(form);
        form.findViewById(R.id.btn_submit).performClick();
        // The success dialog is checked only after the form has finished.
        waitFor("the report to be uploaded", form::isFinishing);
        assertTrue(dialogTexts().contains("上传成功~"));

        // The task page is paused and resumed before its report list is read again.
        task.pause().resume();
        settle();
        View list = reports.findViewById(R.id.rv_progress_list);
        // Each report shows two texts, so 4 texts means two reports: 林晓雨's and the new one.
        assertEquals(4, rows(list).size());
        ((ViewGroup) list).getChildAt(0).findViewById(R.id.see_report).performClick();
        PracticeReportDetailActivity detail = open(PracticeReportDetailActivity.class);
        settle();
        // The detail shows the report's title in tv_user and its body unchanged in tv_content1.
        assertEquals("第二场直播：土鸡蛋", text(detail, R.id.tv_user));
        assertEquals(TEXT, text(detail, R.id.tv_content1));
        RecyclerView photos = (RecyclerView) detail.findViewById(R.id.rc_icons);
        assertEquals(View.VISIBLE, photos.getVisibility());
        // Both picked photos reach the detail; the video is not counted in this grid.
        assertEquals(2, photos.getAdapter().getItemCount());
    }

    @Test
    public void photosPickedAgainReplaceThoseBefore() throws Exception {
        loginAs("3");
        Bundle values = new Bundle();
        // The form reads its task from an initValues bundle whose taskid is the string "1".
        values.putString("taskid", "1");
        PracticeBaoGaoAddActivity form = start(PracticeBaoGaoAddActivity.class, new Intent().putExtra("initValues", values));
        pickPhotos(form, "eggs_1.png");
        // the picker starts with eggs_1 ticked; the member unticks it and ticks eggs_2 instead
        pickPhotos(form, "eggs_2.png");
        RecyclerView cells = (RecyclerView) form.findViewById(R.id.rc_icon_add);
        // Had the second pick been added to the first, the grid would hold three cells.
        assertEquals(2, cells.getAdapter().getItemCount()); // one photo and the add cell
    }

    /** The add cell (the last) opens the picker, which answers these pictures. */
    private static void pickPhotos(PracticeBaoGaoAddActivity form, String... names) throws Exception {
        RecyclerView cells = (RecyclerView) form.findViewById(R.id.rc_icon_add);
        // rows lays the grid out first, so its cells exist as children before one is clicked.
        rows(cells);
        // The add cell sits last in the grid, after any photos already picked.
        cells.getChildAt(cells.getChildCount() - 1).performClick();
        // The form's click starts the picker for a result; its intent is kept so the answer can be
        // matched to it.
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String name : names) {
            ImageItem item = new ImageItem();
            // Each photo is a small text file written under its name, and the item carries only
            // its path.
            item.path = file(name, "a photo " + name).getPath();
            items.add(item);
        }
        // Answers the picker's request with result code 1004 and the item list under
        // extra_result_items.
        shadowOf(form).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
    }

    /** The video cell opens the video picker (storage permission granted), which answers a video. */
    private static void pickVideo(PracticeBaoGaoAddActivity form) throws Exception {
        // The permission is granted before the click, so the click finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView cells = (RecyclerView) form.findViewById(R.id.rc_video_add);
        rows(cells);
        // The video grid's first cell is the one that opens the picker.
        cells.getChildAt(0).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        // The picker answers RESULT_OK with the video file's path under the extra "path".
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("path", file("live_2.mp4", "the second live stream").getPath()));
    }

    private static File file(String name, String content) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Files.write creates the file or truncates an existing one, so a name written twice keeps
        // only the last content.
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }
}

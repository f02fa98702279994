/*
 * Drives the student side of the app through Robolectric. The first test goes from the 我的 tab of
 * MainActivity2 to the task list and opens the task under way. It submits a report with a photo
 * and a video, finds the report in the report list, opens its detail and edits it. Each screen is
 * opened by clicking the view that launches it and then opening or starting the next activity from
 * the intent it recorded. Results go back by hand through receiveResult, so the steps have to
 * follow the app's own navigation order. The other two tests start BaoGaoAddActivity directly: one
 * picks the same photo twice, the other submits first with no network and then with it.
 */
package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.main.activity.SelectVideoActivity;
import cn.melnotec.app.cunfeng.student.MainActivity2;
import cn.melnotec.app.cunfeng.student.entity.BaoGaoDetailModel;
import cn.melnotec.app.cunfeng.student.sminepage.BaoGaoAddActivity;
import cn.melnotec.app.cunfeng.student.sminepage.BaoGaoEditActivity;
import cn.melnotec.app.cunfeng.student.sminepage.MineStudentFragment;
import cn.melnotec.app.cunfeng.student.sminepage.SbaoGaoDetailActivity;
import cn.melnotec.app.cunfeng.student.sminepage.StudentBaoGaoActivity;
import cn.melnotec.app.cunfeng.student.sminepage.StudentMineTaskDetailsActivity;
import cn.melnotec.app.cunfeng.student.sminepage.StudentTaskActivity;

/**
 * A report with a photo and a video on a task under way (seed-farmer-student.json: task 102, 助农直播选品),
 * written from the 我的 tab's tasks, listed among the student's reports, opened and edited.
 */
public class StudentTaskReportTest extends FarmerStudentTestBase {

    /** Taps the add cell of the video grid and answers the video picker with the file. */
    private static void pickVideo(Activity page, RecyclerView videos, File video) {
        shown(videos);
        // The add cell sits at the grid's last adapter position, getItemCount() - 1, so the click
        // lands on it however many videos are already in the grid.
        videos.findViewHolderForAdapterPosition(videos.getAdapter().getItemCount() - 1).itemView.performClick();
        // The click must have started SelectVideoActivity, and that same intent is then answered
        // as if the picker had returned.
        Intent picker = nextStarted();
        assertEquals(SelectVideoActivity.class.getName(), picker.getComponent().getClassName());
        // The chosen video goes back as a file path under the extra "path", with RESULT_OK, to the
        // page that started the picker.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", video.getPath()));
    }

    @Test
    public void aReportWrittenOnATaskUnderWayIsListedOpenedAndEdited() throws Exception {
        File photo = picture("live_stream");
        // A small file is written into the app's cache directory so the path the video picker
        // hands back points at an existing file.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "live_stream.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // The storage permission is granted before any page starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The student logs in before the frame starts, so every page below runs with a logged-in
        // session.
        loginStudent("301", "31", "7");
        MainActivity2 frame = start(MainActivity2.class, new Intent());
        ((TabLayout) frame.findViewById(R.id.tabs)).getTabAt(4).select();
        // Selecting tab 4 attaches MineStudentFragment, and idling the main looper lets that
        // fragment transaction run before its view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        fragment(frame, MineStudentFragment.class).getView().findViewById(R.id.ll_task).performClick();
        StudentTaskActivity tasks = open(StudentTaskActivity.class);
        // The task page's second fragment is the list that holds task 102, the task under way.
        Fragment underWay = tasks.getSupportFragmentManager().getFragments().get(1);
        rowsOf(underWay, "助农直播选品");
        rowWith(underWay.getView().findViewById(R.id.lv_list), "助农直播选品").findViewById(R.id.ll_item).performClick();
        StudentMineTaskDetailsActivity task = open(StudentMineTaskDetailsActivity.class);
        // The details load asynchronously, so the test waits until tv_ctitle shows the task's
        // course title before pressing its buttons.
        waitFor("the task", () -> "助农直播选品课程".equals(text(task, R.id.tv_ctitle)));

        task.findViewById(R.id.btn_up).performClick();
        BaoGaoAddActivity add = open(BaoGaoAddActivity.class);
        ((EditText) add.findViewById(R.id.et_title)).setText("直播选品报告");
        ((EditText) add.findViewById(R.id.et_content)).setText("选了高山苹果、土鸡蛋和红薯粉三样，卖点是现摘现发。");
        // Title and content are filled but no photo is picked yet, so the submit is refused.
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("请添加报告图片", ShadowToast.getTextOfLatestToast());
        pick(add, add.findViewById(R.id.rc_icon_add), photo);
        pickVideo(add, add.findViewById(R.id.rc_video_add), video);
        add.findViewById(R.id.btn_submit).performClick();
        // The add page finishing marks the end of the upload and submit, and only then is 提交成功 the
        // latest toast.
        waitFor("the report to be sent", add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // btn_see on the same task page opens the student's report list.
        task.findViewById(R.id.btn_see).performClick();
        StudentBaoGaoActivity reports = open(StudentBaoGaoActivity.class);
        ListView list = reports.findViewById(R.id.lv_list);
        assertTrue(rowsOf(list, "直播选品报告").contains("选了高山苹果、土鸡蛋和红薯粉三样，卖点是现摘现发。"));

        // the report opens (Courses' Stucon/logDetail) and is edited with its uploaded photo and video kept
        View row = rowWith(list, "直播选品报告");
        // performItemClick takes an adapter position, while indexOfChild counts from the first
        // visible row. For example, first visible position 0 and child index 2 give position 2.
        list.performItemClick(row, list.getFirstVisiblePosition() + list.indexOfChild(row), 0);
        // The detail intent is kept so it can be passed back with the detail page's result at the
        // end.
        Intent detailIntent = nextStarted();
        SbaoGaoDetailActivity detail = start(SbaoGaoDetailActivity.class, detailIntent);
        waitFor("the report", () -> "直播选品报告".equals(text(detail, R.id.tv_user)));
        // Exactly one photo shows in the detail, the one picked on the form.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rc_icons)).getAdapter().getItemCount());
        // The loaded model is read through reflection so its image and video fields can be
        // compared before and after the edit.
        BaoGaoDetailModel.Data written = ReflectionHelpers.<BaoGaoDetailModel>getField(detail, "detailModel").getData();
        detail.findViewById(R.id.btn_edit).performClick();
        Intent editIntent = nextStarted();
        BaoGaoEditActivity edit = start(BaoGaoEditActivity.class, editIntent);
        ((EditText) edit.findViewById(R.id.et_content)).setText("选了高山苹果和土鸡蛋两样，红薯粉留到秋天。");
        edit.findViewById(R.id.btn_submit).performClick();
        waitFor("the edit to be sent", edit::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The edit page's result is handed back to the detail page under the intent that started
        // it, and the wait below then sees the detail show the new content.
        shadowOf(detail).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
        waitFor("the edited report", () -> "选了高山苹果和土鸡蛋两样，红薯粉留到秋天。".equals(text(detail, R.id.tv_content1)));
        BaoGaoDetailModel.Data edited = ReflectionHelpers.<BaoGaoDetailModel>getField(detail, "detailModel").getData();
        // Changing only the text must leave the stored image and video of the report unchanged.
        assertEquals(written.getImage(), edited.getImage());
        assertEquals(written.getVideo_url(), edited.getVideo_url());
        // The same hand-off for the report list, whose row must then carry the edited content
        // under the unchanged title.
        shadowOf(reports).receiveResult(detailIntent, shadowOf(detail).getResultCode(), null);
        assertTrue(rowsOf(list, "选了高山苹果和土鸡蛋两样，红薯粉留到秋天。").contains("直播选品报告"));
    }

    @Test
    public void aPhotoKeptWhenThePickerOpensAgainShowsOnce() throws Exception {
        File photo = picture("live_stream");
        loginStudent("301", "31", "7");
        // The add page is started with an empty intent, since picking photos needs no task.
        BaoGaoAddActivity add = start(BaoGaoAddActivity.class, new Intent());
        RecyclerView photos = add.findViewById(R.id.rc_icon_add);
        pick(add, photos, photo);
        // The picker opens again with the photo ticked and hands it back as it is.
        pick(add, photos, photo);
        // Two items means the photo was not added a second time; a duplicate would make three.
        assertEquals(2, photos.getAdapter().getItemCount()); // the photo and the add cell
    }

    @Test
    public void aReportSubmittedWithNoNetworkIsSentOnceTheNetworkIsBack() throws Exception {
        File photo = picture("live_stream");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "live_stream.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loginStudent("301", "31", "7");
        Bundle task = new Bundle();
        task.putString("taskid", "102");
        // The task id travels in the initValues bundle, in place of opening the page from the task
        // screen.
        BaoGaoAddActivity add = start(BaoGaoAddActivity.class, new Intent().putExtra("initValues", task));
        ((EditText) add.findViewById(R.id.et_title)).setText("选品复盘");
        ((EditText) add.findViewById(R.id.et_content)).setText("土鸡蛋卖得最好，苹果次之。");
        pick(add, add.findViewById(R.id.rc_icon_add), photo);
        pickVideo(add, add.findViewById(R.id.rc_video_add), video);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so the network can be restored after the offline
        // attempt.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app's connectivity check find no network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        add.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("请检查网路", ShadowToast.getTextOfLatestToast());
        // After the refusal, the loading dialog must not be left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The photo and video are still on the form, so the second submit needs no new picks.
        add.findViewById(R.id.btn_submit).performClick();
        waitFor("the report to be sent", add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}

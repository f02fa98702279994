/*
 * Drives the student's work-log screens under Robolectric. logs() signs a student in, opens the
 * fifth tab of the main frame and then its log list. write() goes through the add screen for one
 * log: it sets the kind, a picture, the text and the remarks, then hands the add screen's result
 * back to the list. The first test writes a day log, after an empty submit is refused, and then a
 * week log; it checks the list and opens the week log. The second test points the okgo.server
 * property at an address with no listener for one submit, so the failure must hide the loading
 * dialog and leave the form ready for a second submit.
 */
package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.student.MainActivity2;
import cn.melnotec.app.cunfeng.student.dailypage.DailyAddActivity;
import cn.melnotec.app.cunfeng.student.dailypage.DailyDetailActivity;
import cn.melnotec.app.cunfeng.student.sminepage.MineStudentFragment;
import cn.melnotec.app.cunfeng.student.sminepage.StudentDailyActivity;

/** A day log and a week log, each with a picture, written from the 我的 tab's log list; both list, one opens. */
public class StudentDailyLogTest extends FarmerStudentTestBase {

    /**
     * kind is the view id of the day or week tab on the add screen. An empty content first sends
     * one submit, which must be refused by toast. The fixed day-log text is then typed, so the
     * first test's day log is stored with that text.
     */
    private static void write(StudentDailyActivity logs, int kind, String content, String remarks, File picture) {
        logs.findViewById(R.id.btn_add).performClick();
        // The add button only records an intent under Robolectric, so the add screen is started
        // from it by hand. The same intent is kept so the result below can be matched to it.
        Intent addIntent = nextStarted();
        DailyAddActivity add = start(DailyAddActivity.class, addIntent);
        add.findViewById(kind).performClick();
        pick(add, add.findViewById(R.id.rc_icon_add), picture);
        if (content.isEmpty()) {
            add.findViewById(R.id.btn_submit).performClick();
            assertEquals("请填写日报信息", ShadowToast.getTextOfLatestToast());
            content = "今天帮村里的合作社清点了春茶库存。";
        }
        ((EditText) add.findViewById(R.id.et_content1)).setText(content);
        ((EditText) add.findViewById(R.id.et_content2)).setText(remarks);
        add.findViewById(R.id.btn_submit).performClick();
        waitFor("the log to be saved", add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Robolectric does not pass results between activities, so the add screen's result code
        // and intent are delivered to the list explicitly. Without this the list is not told that
        // a log was added.
        shadowOf(logs).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    /** The 我的 tab's log list. */
    private static StudentDailyActivity logs() {
        loginStudent("301", "31", "7");
        MainActivity2 frame = start(MainActivity2.class, new Intent());
        ((TabLayout) frame.findViewById(R.id.tabs)).getTabAt(4).select();
        // Idling the main looper runs the tab change and the fragment's view creation before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        fragment(frame, MineStudentFragment.class).getView().findViewById(R.id.ll_journal).performClick();
        return open(StudentDailyActivity.class);
    }

    @Test
    public void aDayLogAndAWeekLogAreListedAndOneOpens() throws Exception {
        File picture = picture("field");
        StudentDailyActivity logs = logs();
        ListView list = logs.findViewById(R.id.lv_list);

        write(logs, R.id.tv_daily, "", "", picture); // an empty log is refused first
        write(logs, R.id.tv_week, "本周走访了五户茶农，整理了春茶采摘时间表。", "下周跟进茶叶包装", picture);
        // Once a 周记 row shows, the collected row texts must also hold the day log's kind label and
        // the text that write() typed in after the refused empty submit.
        assertTrue(rowsOf(list, "周记").containsAll(Arrays.asList("日报", "今天帮村里的合作社清点了春茶库存。")));

        View row = rowWith(list, "周记");
        // The position passed is the adapter position, the first visible position plus the row's
        // index among the list's children. With the list scrolled to item 3 and the row as child
        // 1, that gives 4.
        list.performItemClick(row, list.getFirstVisiblePosition() + list.indexOfChild(row), 0);
        DailyDetailActivity detail = open(DailyDetailActivity.class);
        waitFor("the log's details", () -> "本周走访了五户茶农，整理了春茶采摘时间表。".equals(text(detail, R.id.tv_content1)));
        assertEquals("周记", text(detail, R.id.tv_user));
        assertEquals("下周跟进茶叶包装", text(detail, R.id.tv_content2));
    }

    @Test
    public void aLogWhosePictureGetsNoTokenClosesTheLoadingAndIsSentOnTheNextTap() throws Exception {
        File picture = picture("field");
        StudentDailyActivity logs = logs();
        logs.findViewById(R.id.btn_add).performClick();
        DailyAddActivity add = start(DailyAddActivity.class, nextStarted());
        add.findViewById(R.id.tv_daily).performClick();
        pick(add, add.findViewById(R.id.rc_icon_add), picture);
        ((EditText) add.findViewById(R.id.et_content1)).setText("今天帮村里的合作社清点了春茶库存。");
        settle(); // an answer still coming could chain a request to the dead server and toast first
        String server = System.getProperty("okgo.server");
        System.setProperty("okgo.server", "http://127.0.0.1:1/"); // no server answers the token request
        try {
            add.findViewById(R.id.btn_submit).performClick();
            waitFor("the error", () -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally, so a failed wait cannot leave later requests aimed at the
            // address with no listener.
            System.setProperty("okgo.server", server);
        }
        // The loading dialog opened by the failed submit must already be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The same form, with its picture and text still filled in, is submitted again against the
        // working server.
        add.findViewById(R.id.btn_submit).performClick();
        waitFor("the log to be saved", add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the student crowdfunding launch form through the app's screens under Robolectric. The
 * form is filled with levels, a title, a target amount and rules; a photo is attached through a
 * hand-delivered image-picker result; an end day is set on the picker's wheels; and the project is
 * published. The first test follows the launched project into the student's 全部 list, its detail
 * and the mall's running list. The other tests cover a picker opened a second time, an empty
 * second level, publishing with no active network and an upload host that does not answer.
 * Process-wide state is shared across tests: the member id set through biz(), the connectivity
 * shadow and the qiniu.upload.host system property.
 */
package cn.melnotec.app.cunfeng.stays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.mallpage.activity.ZhongchouListActivity;
import cn.melnotec.app.cunfeng.mallpage.fragment.ZhongchouStateFragment;
import cn.melnotec.app.cunfeng.student.MainActivity2;
import cn.melnotec.app.cunfeng.student.together.StudentAddZhongchouActivity;
import cn.melnotec.app.cunfeng.student.together.TogetherMakeMoneyDetailActivity;
import cn.melnotec.app.cunfeng.student.together.TogetherMakeMoneyFragment;
import cn.melnotec.app.cunfeng.views.WheelView;

/**
 * Job: a student launches a crowdfunding project (levels, a photo, an end day) from the student frame's 众筹 tab; it
 * heads the student's list, opens its detail and runs in the mall's crowdfunding.
 */
public class StudentCrowdfundingTest extends StaysTestBase {

    @Test
    public void aLaunchedProjectShowsInTheStudentsListAndTheMall() throws Exception {
        // The photo file is made before any screen starts; its path is what the picker result
        // hands back further down.
        File photo = picture("pear");
        biz().setSmember_id("301"); // as the student login stores it
        MainActivity2 frame = start(MainActivity2.class, new Intent());
        View all = null;
        // The tab pages sit one level down, as child fragments of the frame's own fragments, so
        // both levels are scanned for the page titled 全部. If none matches, all stays null.
        for (Fragment f : frame.getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof TogetherMakeMoneyFragment && "全部".equals(((BaseFragment) page).getTitle())) all = page.getView();
            }
        }
        // A second variable assigned once, so the lambdas below can capture it; all is assigned
        // inside the loop and is not effectively final.
        View list = all;
        waitFor("the student's projects", () -> count(list, R.id.rv_together) == 1);
        // Before the launch, exactly one project is listed and this is its title.
        assertEquals(Arrays.asList("篁岭晒秋辣椒预售"), column(list, R.id.rv_together, R.id.tv_title));

        // iv_add on the frame starts the launch form; open then starts that activity from the
        // intent the frame sent.
        frame.findViewById(R.id.iv_add).performClick();
        StudentAddZhongchouActivity add = open(StudentAddZhongchouActivity.class);
        // The form shows one level row without any tap, and only that row is filled; no second
        // level is added in this test.
        View level = list(add.getWindow().getDecorView(), R.id.rv_add).getChildAt(0);
        ((EditText) level.findViewById(R.id.et_amount)).setText("200");
        ((EditText) level.findViewById(R.id.et_itemmoney)).setText("58");
        ((EditText) level.findViewById(R.id.et_des)).setText("砀山酥梨 5 斤");
        ((EditText) level.findViewById(R.id.et_jiangli)).setText("梨园采摘一次");
        ((EditText) add.findViewById(R.id.et_money)).setText("8000");
        ((EditText) add.findViewById(R.id.et_guize)).setText("众筹成功后九月统一发货");
        // The first photo cell starts the image picker, which is never driven itself:
        // next(ImageGridActivity.class) takes its intent, and receiveResult hands the form a
        // one-item list under extra_result_items with request code 1004.
        list(add.getWindow().getDecorView(), R.id.rv_addpic).getChildAt(0).performClick();
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(add).receiveResult(next(ImageGridActivity.class), 1004, new Intent().putExtra("extra_result_items", items));
        // the last day: tomorrow, if the year's picker still has it
        Calendar last = Calendar.getInstance();
        // On the last day of a year, tomorrow falls in the next year, which the year wheel is not
        // turned to, so today is used instead.
        last.add(Calendar.DAY_OF_MONTH, 1);
        if (last.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) last = Calendar.getInstance();
        add.findViewById(R.id.tv_end_time).performClick();
        // The date picker is a popup window, found as the latest popup the application shadow
        // recorded. The month wheel's index is Calendar.MONTH (0 for January) and the day wheel's
        // index is the day minus one, so the 15th of March is items 2 and 14.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.date_picker_month)).setCurrentItem(last.get(Calendar.MONTH));
        ((WheelView) picker.findViewById(R.id.date_picker_day)).setCurrentItem(last.get(Calendar.DAY_OF_MONTH) - 1);
        picker.findViewById(R.id.tv_complete).performClick();
        // No start time is ever typed; the value the form shows is read back for the detail check
        // at 158.
        String start = text(add, R.id.tv_start_time);

        // The first publish has everything but a title; it is refused with the title toast and the
        // form stays open.
        add.findViewById(R.id.btn_fabu).performClick();
        assertEquals("请填写众筹标题", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_title)).setText("砀山酥梨认购");
        add.findViewById(R.id.btn_fabu).performClick();
        // The form finishes once the launch is accepted, and only then is the success toast
        // checked.
        waitFor("the project to be launched", add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        ((SmartRefreshLayout) list.findViewById(R.id.sr_list_refresh)).autoRefresh();
        // The refreshed list has two rows. The new project comes first as running (进行中) and the
        // earlier one shows as not started.
        waitFor("the new project", () -> count(list, R.id.rv_together) == 2);
        assertEquals(Arrays.asList("状态：进行中", "状态：未开始"), column(list, R.id.rv_together, R.id.tv_state));
        list(list, R.id.rv_together).getChildAt(0).performClick();
        TogetherMakeMoneyDetailActivity detail = open(TogetherMakeMoneyDetailActivity.class);
        settle();
        // The detail joins start and end with a dash, and the end is the chosen day formatted
        // yyyy-MM-dd; the three texts are compared as one string joined by spaces.
        assertEquals("众筹标题：砀山酥梨认购 活动时间：" + start + "-" + new SimpleDateFormat("yyyy-MM-dd").format(last.getTime())
                + " 众筹目标金额：8000", text(detail, R.id.tv_title) + " " + text(detail, R.id.tv_time) + " " + text(detail, R.id.tv_money));
        // With only one level, one price is listed, shown with two decimals: the 58 typed becomes
        // 58.00元.
        assertEquals(Arrays.asList("众筹商品价格：58.00元"), column(detail.getWindow().getDecorView(), R.id.rv_dangwei, R.id.tv_money));

        // the mall's running projects, as the older home's "more" opens them
        View running = fragment(start(ZhongchouListActivity.class, null), ZhongchouStateFragment.class).getView();
        // The mall's running list now has three projects, with the new one at the top.
        waitFor("the running projects", () -> count(running, R.id.rv_together) == 3);
        assertEquals("砀山酥梨认购", column(running, R.id.rv_together, R.id.tv_title).get(0));
    }

    @Test
    public void aPhotoKeptWhenThePickerOpensAgainShowsOnce() throws Exception {
        File photo = picture("pear");
        biz().setSmember_id("301");
        StudentAddZhongchouActivity add = start(StudentAddZhongchouActivity.class, new Intent());
        // With no photo yet, child 0 is the add cell.
        list(add, R.id.rv_addpic).getChildAt(0).performClick();
        pickPicture(add, photo);
        // The picker opens again with the photo ticked and hands it back as it is.
        list(add, R.id.rv_addpic).getChildAt(1).performClick();
        pickPicture(add, photo);
        // Two cells, not three: the photo handed back again does not add a duplicate.
        assertEquals(2, count(add.getWindow().getDecorView(), R.id.rv_addpic)); // the photo and the add cell
    }

    @Test
    public void aSecondLevelLeftEmptyIsAskedForOnPublish() {
        StudentAddZhongchouActivity add = filledForm();
        // btn_add on the first level row appends a second level row, which is left empty.
        list(add, R.id.rv_add).getChildAt(0).findViewById(R.id.btn_add).performClick();
        waitFor("the second level", () -> list(add, R.id.rv_add).getChildCount() == 2);
        add.findViewById(R.id.btn_fabu).performClick();
        // The empty second level stops the publish with this toast, although the first level is
        // complete.
        assertEquals("众筹档位信息填写不全", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishingOfflineClosesTheLoading() throws Exception {
        File photo = picture("pear");
        StudentAddZhongchouActivity add = filledForm();
        list(add, R.id.rv_addpic).getChildAt(0).performClick();
        pickPicture(add, photo);
        // With no active network info the app sees no connection; after settle, the loading dialog
        // is closed and the network toast is the latest.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        add.findViewById(R.id.btn_fabu).performClick();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请检查网路", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoThatFailsToUploadIsNotLaunched() throws Exception {
        File photo = picture("pear");
        StudentAddZhongchouActivity add = filledForm();
        list(add, R.id.rv_addpic).getChildAt(0).performClick();
        pickPicture(add, photo);
        // The upload host is read from this system property and pointed at port 1 on loopback,
        // where nothing listens. The finally block puts the old value back for later tests.
        String host = System.getProperty("qiniu.upload.host");
        System.setProperty("qiniu.upload.host", "http://127.0.0.1:1"); // no upload host answers
        try {
            add.findViewById(R.id.btn_fabu).performClick();
            waitFor("the upload's failure", () -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("qiniu.upload.host", host);
        }
        // A failed upload closes the loading dialog and keeps the form open, so nothing is
        // launched.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(add.isFinishing());
    }

    /** The launch form with its first level, title, amount and rules filled in. */
    private static StudentAddZhongchouActivity filledForm() {
        // Set before the form starts, as in the first test. The first level's amount, price and
        // description are filled with the title, target and rules; no reward and no photo are
        // filled.
        biz().setSmember_id("301");
        StudentAddZhongchouActivity add = start(StudentAddZhongchouActivity.class, new Intent());
        View level = list(add, R.id.rv_add).getChildAt(0);
        ((EditText) level.findViewById(R.id.et_amount)).setText("200");
        ((EditText) level.findViewById(R.id.et_itemmoney)).setText("58");
        ((EditText) level.findViewById(R.id.et_des)).setText("砀山酥梨 5 斤");
        ((EditText) add.findViewById(R.id.et_title)).setText("砀山酥梨认购");
        ((EditText) add.findViewById(R.id.et_money)).setText("8000");
        ((EditText) add.findViewById(R.id.et_guize)).setText("九月统一发货");
        return add;
    }

    @Test
    public void theDayWheelFollowsTheMonthTurnedTo() {
        biz().setSmember_id("301");
        StudentAddZhongchouActivity add = start(StudentAddZhongchouActivity.class, new Intent());
        ((TextView) add.findViewById(R.id.tv_start_time)).setText("2008-01-01 00:00");
        add.findViewById(R.id.tv_end_time).performClick();
        settle();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // this month's last day in January, then a tap below the month wheel's middle turns it on to February
        Calendar now = Calendar.getInstance();
        ((WheelView) picker.findViewById(R.id.date_picker_day)).setCurrentItem(now.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
        WheelView month = picker.findViewById(R.id.date_picker_month);
        month.setCurrentItem(0);
        float y = month.getHeight() * 0.7f;
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        // The main looper is run on for a second so the wheel's scroll settles before 完成 is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        picker.findViewById(R.id.tv_complete).performClick();
        int year = now.get(Calendar.YEAR);
        // February cannot hold day 30 or 31, so the day is expected to follow February's last day:
        // 29 in a leap year, 28 otherwise. Only the first ten characters, yyyy-MM-dd, are
        // compared.
        assertEquals(year + "-02-" + (new GregorianCalendar().isLeapYear(year) ? 29 : 28), text(add, R.id.tv_end_time).substring(0, 10));
    }
}

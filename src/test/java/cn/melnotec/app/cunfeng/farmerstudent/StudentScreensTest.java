/*
 * Robolectric tests of the student's screens against the seeded test server: the mine tab's task,
 * topic, startup and growth pages, project details, pull-to-refresh when nothing answers or the
 * device is offline, a push notification opening the notices, taking goods off the shelf, and
 * reading phone contacts. Pager pages are found either by their fragment's "type" argument or by
 * fragment class. Tests that point okgo.server at a dead address put the old value back in
 * finally, and the offline test puts the saved network back, so later tests reach the server.
 * Lists are read by waiting for a known row text before asserting on what else they show.
 */
package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.StudentPhonePeopleActivity;
import cn.melnotec.app.cunfeng.student.MainActivity2;
import cn.melnotec.app.cunfeng.student.chatroom.StudentAddFriendsActivity;
import cn.melnotec.app.cunfeng.student.homepage.HomePageStudentFragment;
import cn.melnotec.app.cunfeng.student.homepage.StudentShangPinGuanLiActivity;
import cn.melnotec.app.cunfeng.student.homepage.StudentShangPinGuanLiFragment1;
import cn.melnotec.app.cunfeng.student.homepage.StudentShangPinGuanLiFragment2;
import cn.melnotec.app.cunfeng.student.sminepage.MineStudentFragment;
import cn.melnotec.app.cunfeng.student.sminepage.StudentChuangYeXiangMuActivity;
import cn.melnotec.app.cunfeng.student.sminepage.StudentChuangyeDetailsActivity;
import cn.melnotec.app.cunfeng.student.sminepage.StudentGrowupActivity;
import cn.melnotec.app.cunfeng.student.sminepage.StudentKeTiXiangMuActivity;
import cn.melnotec.app.cunfeng.student.sminepage.StudentMessageActivity;
import cn.melnotec.app.cunfeng.student.sminepage.StudentMessageFragment2;
import cn.melnotec.app.cunfeng.student.sminepage.StudentTaskActivity;
import cn.melnotec.app.cunfeng.student.sminepage.fragment.StudentChuangyexiangmuFragment1;
import cn.melnotec.app.cunfeng.student.sminepage.fragment.StudentChuangyexiangmuFragment2;
import cn.melnotec.app.cunfeng.student.sminepage.fragment.StudentChuangyexiangmuFragment3;

/**
 * The student's screens (seed-farmer-student.json: student member 301, student id 31, store 7; tasks not started, under
 * way and ended; one startup project done and one not; two notices).
 */
public class StudentScreensTest extends FarmerStudentTestBase {

    /**
     * Logs in as the seeded student and starts the main frame with an empty intent.
     */
    private static MainActivity2 studentFrame() {
        loginStudent("301", "31", "7");
        return start(MainActivity2.class, new Intent());
    }

    /** The page of the pager that the fragment with this "type" argument shows. */
    private static Fragment pageOfType(FragmentActivity activity, String type) {
        // Walks every fragment the activity's support manager holds and returns the first whose
        // "type" argument matches; fragments without arguments are skipped.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && type.equals(f.getArguments().getString("type"))) return f;
        }
        // No matching page fails the test rather than returning null.
        throw new AssertionError("no page of type " + type);
    }

    @Test
    public void mineTabOpensTasksTopicsStartupProjectsAndGrowth() {
        MainActivity2 frame = studentFrame();
        ((TabLayout) frame.findViewById(R.id.tabs)).getTabAt(4).select();
        // Runs the queued main-thread work so the tab switch attaches the mine fragment before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View mine = fragment(frame, MineStudentFragment.class).getView();

        mine.findViewById(R.id.ll_task).performClick();
        StudentTaskActivity tasks = start(StudentTaskActivity.class, nextStarted());
        // Type 1 holds the task not yet started, type 2 the one under way, type 3 the ended one.
        assertTrue(rowsOf(pageOfType(tasks, "1"), "春耕农户走访").contains("春耕农户走访"));
        // The under-way row shows only its title and 完成, so the list must match exactly.
        assertEquals(Arrays.asList("助农直播选品", "完成"), rowsOf(pageOfType(tasks, "2"), "助农直播选品"));
        // The ended page must not also show the under-way task.
        assertFalse(rowsOf(pageOfType(tasks, "3"), "冬季大棚调研").contains("助农直播选品"));

        mine.findViewById(R.id.ll_keti).performClick();
        StudentKeTiXiangMuActivity topics = start(StudentKeTiXiangMuActivity.class, nextStarted());
        assertEquals(Arrays.asList("春耕农户走访", "未开始"), rowsOf(pageOfType(topics, "1"), "春耕农户走访"));
        assertEquals(Arrays.asList("助农直播选品", "写报告"), rowsOf(pageOfType(topics, "2"), "助农直播选品"));

        mine.findViewById(R.id.ll_chuangye).performClick();
        StudentChuangYeXiangMuActivity startups = start(StudentChuangYeXiangMuActivity.class, nextStarted());
        // The first startup page shows the project not yet done and not the finished one; the
        // second shows the finished one and the third shows both.
        List<String> notDone = rowsOf(fragment(startups, StudentChuangyexiangmuFragment1.class), "乡村电商创业计划");
        assertTrue(notDone.contains("未完成"));
        assertFalse(notDone.contains("农产品包装设计"));
        assertTrue(rowsOf(fragment(startups, StudentChuangyexiangmuFragment2.class), "农产品包装设计").contains("已完成"));
        assertTrue(rowsOf(fragment(startups, StudentChuangyexiangmuFragment3.class), "农产品包装设计").contains("乡村电商创业计划"));

        mine.findViewById(R.id.ll_growup).performClick();
        StudentGrowupActivity growth = start(StudentGrowupActivity.class, nextStarted());
        // The growth page shows its empty text because the seed has no growth entries.
        assertEquals("暂无成长档案", ((TextView) growth.findViewById(R.id.tv_empty)).getText().toString());
    }

    @Test
    public void topicAndStartupListsOpenTheProjectDetails() {
        loginStudent("301", "31", "7");
        StudentKeTiXiangMuActivity topics = start(StudentKeTiXiangMuActivity.class, new Intent());
        // The under-way topic is opened through its row's rl_my_practice view.
        View list = pageOfType(topics, "2").getView().findViewById(R.id.lv_list);
        rowsOf(list, "助农直播选品");
        rowWith(list, "助农直播选品").findViewById(R.id.rl_my_practice).performClick();
        StudentChuangyeDetailsActivity task = start(StudentChuangyeDetailsActivity.class, nextStarted());
        TextView title = task.findViewById(R.id.tv_ctitle);
        // The details page loads its title from the server, so the wait ends when the title
        // matches.
        waitFor("the task's details", () -> "助农直播选品".contentEquals(title.getText()));
        assertEquals("时间：2020-01-01至2099-12-31", ((TextView) task.findViewById(R.id.tv_time)).getText().toString());

        StudentChuangYeXiangMuActivity startups = start(StudentChuangYeXiangMuActivity.class, new Intent());
        list = fragment(startups, StudentChuangyexiangmuFragment3.class).getView().findViewById(R.id.lv_list);
        rowsOf(list, "农产品包装设计");
        // On the startup list the whole row opens the details.
        rowWith(list, "农产品包装设计").performClick();
        StudentChuangyeDetailsActivity course = start(StudentChuangyeDetailsActivity.class, nextStarted());
        TextView content = course.findViewById(R.id.tv_content);
        waitFor("the project's details", () -> "为一种本地农产品设计包装和标签。".contentEquals(content.getText()));
        assertEquals("农产品包装设计", ((TextView) course.findViewById(R.id.tv_ctitle)).getText().toString());
    }

    @Test
    public void aStartupListPulledWhenNoServerAnswersLetsGoOfThePull() {
        loginStudent("301", "31", "7");
        StudentChuangYeXiangMuActivity startups = start(StudentChuangYeXiangMuActivity.class, new Intent());
        View page = fragment(startups, StudentChuangyexiangmuFragment1.class).getView();
        // Waits for the first load so the list has rows before the failed pull.
        rowsOf(page.findViewById(R.id.lv_list), "乡村电商创业计划");
        SmartRefreshLayout pull = page.findViewById(R.id.sr_list_refresh);
        String server = System.getProperty("okgo.server");
        // Port 9 on the loopback address has nothing listening, so the pull's request fails.
        System.setProperty("okgo.server", "http://127.0.0.1:9/"); // nothing answers there
        try {
            pull.autoRefresh();
            shadowOf(Looper.getMainLooper()).idle();
            // The pull is started and allowed to fail while the dead address is still set; only
            // then is the server restored.
            settle();
        } finally {
            System.setProperty("okgo.server", server);
        }
        // autoRefresh returns true when it can start a new pull, which it cannot while the failed
        // one still spins.
        assertTrue("the failed pull still spins", pull.autoRefresh());
        settle();
        // After the server comes back the new pull fills the list again.
        assertTrue(shown(page.findViewById(R.id.lv_list)).contains("乡村电商创业计划"));
    }

    @Test
    public void aStartupListPulledOfflineLetsGoOfThePull() {
        loginStudent("301", "31", "7");
        StudentChuangYeXiangMuActivity startups = start(StudentChuangYeXiangMuActivity.class, new Intent());
        View page = fragment(startups, StudentChuangyexiangmuFragment3.class).getView();
        rowsOf(page.findViewById(R.id.lv_list), "农产品包装设计");
        SmartRefreshLayout pull = page.findViewById(R.id.sr_list_refresh);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the device can be put back online after the offline pull.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network is how the app sees the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pull.autoRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Same check as with the dead server: a second pull can only start if the offline one has
        // ended.
        assertTrue("the offline pull still spins", pull.autoRefresh());
    }

    @Test
    public void openingANotificationShowsTheNotices() {
        loginStudent("301", "31", "7");
        // The JPush "notification opened" action, sent only to this app's package, is what a
        // tapped notification delivers.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // Idling the main looper delivers the broadcast, and the receiver starts the messages
        // page, which nextStarted returns.
        shadowOf(Looper.getMainLooper()).idle();
        StudentMessageActivity messages = start(StudentMessageActivity.class, nextStarted());
        List<String> notices = rowsOf(fragment(messages, StudentMessageFragment2.class), "订单通知");
        // The list's text is the failure message, so a failing run shows what was listed.
        assertTrue(notices.toString(), notices.containsAll(Arrays.asList("您有一笔新订单：紫皮洋葱 x2，请尽快发货。", "库存提示")));
    }

    @Test
    public void homeOpensTheGoodsShelfAndTakingGoodsOffMovesThemToTheSecondPage() {
        MainActivity2 frame = studentFrame();
        TextView name = fragment(frame, HomePageStudentFragment.class).getView().findViewById(R.id.tv_name);
        waitFor("the store dashboard", () -> "晓雨的助农小铺".contentEquals(name.getText()));
        fragment(frame, HomePageStudentFragment.class).getView().findViewById(R.id.ll_shangpinguanli).performClick();
        Intent shelfIntent = nextStarted();
        StudentShangPinGuanLiActivity shelf = start(StudentShangPinGuanLiActivity.class, shelfIntent);
        View onShelf = fragment(shelf, StudentShangPinGuanLiFragment1.class).getView();
        View offShelf = fragment(shelf, StudentShangPinGuanLiFragment2.class).getView();
        // The on-shelf list shows both goods before the change, and the off-shelf list does not
        // yet show 蜂蜜柚子茶.
        assertTrue(rowsOf(onShelf.findViewById(R.id.lv_list), "紫皮洋葱").contains("蜂蜜柚子茶"));
        assertFalse(rowsOf(offShelf.findViewById(R.id.lv_list), "核桃仁").contains("蜂蜜柚子茶"));

        // Turns on batch mode, ticks one row, then takes the ticked goods off the shelf.
        onShelf.findViewById(R.id.ll_goods_plgl_btn).performClick();
        rowWith(onShelf.findViewById(R.id.lv_list), "蜂蜜柚子茶").performClick();
        onShelf.findViewById(R.id.tv_goods_shelf).performClick();
        // Waits until the off-shelf page lists it, then until the on-shelf page drops it.
        rowsOf(offShelf.findViewById(R.id.lv_list), "蜂蜜柚子茶");
        waitFor("the shelf without it", () -> !shown(onShelf.findViewById(R.id.lv_list)).contains("蜂蜜柚子茶"));

        // A fresh shelf from the same intent shows the change as the server now holds it.
        StudentShangPinGuanLiActivity again = start(StudentShangPinGuanLiActivity.class, shelfIntent);
        assertFalse(rowsOf(fragment(again, StudentShangPinGuanLiFragment1.class), "紫皮洋葱").contains("蜂蜜柚子茶"));
        assertTrue(rowsOf(fragment(again, StudentShangPinGuanLiFragment2.class), "核桃仁").contains("蜂蜜柚子茶"));
    }

    @Test
    public void goodsTakenOffWhileTheShelfIsPulledLeaveIt() throws Exception {
        MainActivity2 frame = studentFrame();
        TextView name = fragment(frame, HomePageStudentFragment.class).getView().findViewById(R.id.tv_name);
        waitFor("the store dashboard", () -> "晓雨的助农小铺".contentEquals(name.getText()));
        fragment(frame, HomePageStudentFragment.class).getView().findViewById(R.id.ll_shangpinguanli).performClick();
        StudentShangPinGuanLiActivity shelf = start(StudentShangPinGuanLiActivity.class, nextStarted());
        View onShelf = fragment(shelf, StudentShangPinGuanLiFragment1.class).getView();
        // The first load must end and settle before the pull, so the only request in flight is the
        // pull's own.
        rowsOf(onShelf.findViewById(R.id.lv_list), "紫皮洋葱");
        settle();
        onShelf.findViewById(R.id.ll_goods_plgl_btn).performClick();
        rowWith(onShelf.findViewById(R.id.lv_list), "紫皮洋葱").performClick();
        // the pull's list answers before the taking off does
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // The pull's request is counted as sent even when it has answered already.
        ThreadPoolExecutor network = (ThreadPoolExecutor) calls.executorService();
        // getTaskCount also counts tasks already finished, so a rise over this number shows the
        // pull's request was handed to the dispatcher even if it has already answered.
        long sent = network.getTaskCount();
        ((SmartRefreshLayout) onShelf.findViewById(R.id.sr_list_refresh)).autoRefresh();
        while (network.getTaskCount() == sent) shadowOf(Looper.getMainLooper()).runOneTask();
        while (calls.runningCallsCount() > 0) Thread.sleep(20);
        // Taken off only after the pull's answer is in, so the taking off answers last and the
        // list must still drop the row.
        onShelf.findViewById(R.id.tv_goods_shelf).performClick();
        waitFor("the shelf without it", () -> !shown(onShelf.findViewById(R.id.lv_list)).contains("紫皮洋葱"));
        // Opens goods_show for goods 701 of store 7 on the test server and discards the answer.
        new URL(server.baseUrl() + "/index.php/home/Mall/goods_show?goods_commonid=701&type=1&store_id=7").openStream().close();
    }

    @Test
    public void addFriendsOpensThePhoneContacts() {
        loginStudent("301", "31", "7");
        // The contacts page reads the phone's contacts, which needs this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Two phone rows, number then name, are put in the device's contacts provider.
        deviceContent(ContactsContract.AUTHORITY, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                new Object[]{"13700000001", "周老师"},
                new Object[]{"13700000002", "村支书老刘"});
        StudentAddFriendsActivity addFriends = start(StudentAddFriendsActivity.class, new Intent());
        addFriends.findViewById(R.id.ll_phone_people).performClick();
        StudentPhonePeopleActivity people = start(StudentPhonePeopleActivity.class, nextStarted());
        // The names are shown in the order the provider gave them.
        assertEquals(Arrays.asList("周老师", "村支书老刘"), shown(people.findViewById(R.id.rv_phone_people)));
    }
}

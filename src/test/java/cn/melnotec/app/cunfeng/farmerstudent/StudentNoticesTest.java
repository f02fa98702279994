/*
 * noticesPage signs the student in, opens the third tab of the main frame and returns the message
 * fragment's view. tap clicks a list row at its adapter position. The first test opens the unread
 * order notice, deletes the stock notice through long-press picking and a confirm dialog, and then
 * reloads the page. The reload must show the deletion kept and the order notice in the read color.
 * The second test removes the active network and checks that a pull to refresh ends instead of
 * staying on its refreshing text.
 */
package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.student.MainActivity2;
import cn.melnotec.app.cunfeng.student.sminepage.StudentMessageFragment2;
import cn.melnotec.app.cunfeng.student.sminepage.StudentMineMessageDetailsActivity;

/** The notices on the message tab (seed-farmer-student.json: 301 an unread order notice, 302 a read stock notice). */
public class StudentNoticesTest extends FarmerStudentTestBase {

    private static View noticesPage() {
        loginStudent("301", "31", "7");
        MainActivity2 frame = start(MainActivity2.class, new Intent());
        ((TabLayout) frame.findViewById(R.id.tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(frame, StudentMessageFragment2.class).getView();
    }

    private static void tap(ListView list, View row) {
        // The adapter position is the first visible position plus the row's index among the
        // visible children. performItemClick needs it to find the item behind the row.
        list.performItemClick(row, list.getFirstVisiblePosition() + list.indexOfChild(row), 0);
    }

    @Test
    public void aNoticeOpenedIsReadAndTickedOnesAreDeleted() {
        View page = noticesPage();
        ListView list = page.findViewById(R.id.lv_list);
        // Called only to wait until the order notice has loaded; its result is ignored.
        rowsOf(list, "订单通知");
        tap(list, rowWith(list, "订单通知"));
        StudentMineMessageDetailsActivity detail = open(StudentMineMessageDetailsActivity.class);
        assertEquals("您有一笔新订单：紫皮洋葱 x2，请尽快发货。", text(detail, R.id.tv_content));

        // a long press starts picking: tick the stock notice and delete it
        View stock = rowWith(list, "库存提示");
        // The long-click listener is called directly with the child index as the position. That
        // equals the adapter position only while the list shows its first item at the top.
        list.getOnItemLongClickListener().onItemLongClick(list, stock, list.indexOfChild(stock), 0);
        // Once picking has started, this tap ticks the stock notice for deletion.
        tap(list, rowWith(list, "库存提示"));
        page.findViewById(R.id.tv_delate).performClick();
        // The confirm button is reached through the alert dialog's window.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_choice_number).performClick();
        waitFor("the deletion", () -> !shown(list).contains("库存提示"));

        // the list anew: the order notice only, shown as read
        ListView again = noticesPage().findViewById(R.id.lv_list);
        // Waits for the reloaded list to show the order notice.
        rowsOf(again, "订单通知");
        assertFalse(shown(again).contains("库存提示"));
        // The order notice was unread in the seed, so the grey title color shows that opening it
        // marked it read on the server.
        assertEquals(ContextCompat.getColor(again.getContext(), R.color.color_aaaaaa),
                ((TextView) rowWith(again, "订单通知").findViewById(R.id.tv_title)).getCurrentTextColor());
    }

    @Test
    public void aPullWithNoNetworkEnds() {
        View page = noticesPage();
        rowsOf(page.findViewById(R.id.lv_list), "订单通知");
        // A null active network info is how Robolectric reports no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        SmartRefreshLayout refresh = page.findViewById(R.id.sr_list_refresh);
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        // A refresh that never finished would keep its header on the refreshing text.
        assertFalse(texts(refresh).contains("正在刷新..."));
    }
}

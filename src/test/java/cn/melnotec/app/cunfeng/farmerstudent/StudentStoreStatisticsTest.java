/*
 * Robolectric tests of the store dashboard's numbers and of the customer statistics page it opens.
 * The statistics page holds one fragment per range, found by its "type" argument, with type 3
 * taking a start and end date and a query button. The seeded visitors, buyers and collects are
 * dated relative to today, so daysAgo builds the expected dates. waitForTotals waits for the
 * visitors line and then checks the buyers and collects lines without waiting.
 */
package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.student.MainActivity2;
import cn.melnotec.app.cunfeng.student.homepage.HomePageStudentFragment;
import cn.melnotec.app.cunfeng.student.homepage.StudentKeHuGuanLiActivity;

/**
 * The store dashboard and its customer statistics (seed-farmer-student.json: store 7's visitors, buyers
 * and collects on days before today).
 */
public class StudentStoreStatisticsTest extends FarmerStudentTestBase {

    /**
     * Returns the view of the first fragment whose "type" argument matches; every fragment is
     * expected to carry arguments.
     */
    private static View page(StudentKeHuGuanLiActivity activity, String type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.equals(f.getArguments().getString("type"))) return f.getView();
        }
        throw new AssertionError("no page of type " + type);
    }

    /**
     * Today's date moved back n days and written as yyyy-MM-dd in the default time zone; n = 0
     * gives today.
     */
    private static String daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -n);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static void waitForTotals(View page, String visitors, String buyers, String collects) {
        // Visitors "51" is expected as 访问人数：51人; the other two lines follow the same pattern with
        // their own labels.
        waitFor("the totals " + visitors, () -> ("访问人数：" + visitors + "人").equals(text(page, R.id.tv_num1)));
        assertEquals("总成交客户：" + buyers + "人", text(page, R.id.tv_num2));
        assertEquals("客户收藏数：" + collects + "人", text(page, R.id.tv_num3));
    }

    @Test
    public void theDashboardOpensTheCustomerTotalsAndDailyChartsForEachRange() {
        loginStudent("301", "31", "7");
        MainActivity2 frame = start(MainActivity2.class, new Intent());
        View home = fragment(frame, HomePageStudentFragment.class).getView();
        waitFor("the store dashboard", () -> "晓雨的助农小铺".equals(text(home, R.id.tv_name)));
        // The fans line and the four dashboard numbers, read in one list so a failure shows all
        // five.
        assertEquals(Arrays.asList("粉丝数：26", "48", "15", "26", "620"), Arrays.asList(text(home, R.id.tv_fansnum),
                text(home, R.id.tv_num1), text(home, R.id.tv_num2), text(home, R.id.tv_num3), text(home, R.id.tv_num4)));

        home.findViewById(R.id.ll_kehuguali).performClick();
        StudentKeHuGuanLiActivity statistics = open(StudentKeHuGuanLiActivity.class);
        // Type 1 is used as the week page and its chart is checked below.
        View week = page(statistics, "1");
        waitForTotals(week, "51", "7", "4");
        waitForTotals(page(statistics, "2"), "76", "12", "7");
        waitForTotals(page(statistics, "3"), "9", "2", "1");

        // the visitors of the 7 days before today, oldest first, in the chart that "more" unfolds
        week.findViewById(R.id.tv_chart1_show).performClick();
        assertEquals(View.VISIBLE, week.findViewById(R.id.ll_chart1).getVisibility());
        // The chart's data is read from its field "data" by reflection.
        LineData data = ReflectionHelpers.getField(week.findViewById(R.id.lc_chart1), "data");
        List<Float> visitors = new ArrayList<>();
        for (Entry e : data.getDataSets().get(0).getEntries()) visitors.add(e.getY());
        // Seven values, oldest day first; days with no visitors appear as 0.
        assertEquals(Arrays.asList(10f, 0f, 6f, 0f, 15f, 8f, 12f), visitors);

        View custom = page(statistics, "3");
        ((TextView) custom.findViewById(R.id.tv_start_time)).setText(daysAgo(3));
        ((TextView) custom.findViewById(R.id.tv_end_time)).setText(daysAgo(1));
        // Querying three to one days ago gives 35 visitors, 6 buyers and 3 collects.
        custom.findViewById(R.id.tv_query).performClick();
        waitForTotals(custom, "35", "6", "3");

        // a range that ends before yesterday: the chart's days are the queried ones
        ((TextView) custom.findViewById(R.id.tv_start_time)).setText(daysAgo(5));
        ((TextView) custom.findViewById(R.id.tv_end_time)).setText(daysAgo(3));
        custom.findViewById(R.id.tv_query).performClick();
        waitForTotals(custom, "21", "3", "3");
        XAxis days = ((LineChart) custom.findViewById(R.id.lc_chart3)).getXAxis();
        // The first label is the first queried day as MM.dd: substring(5) drops "yyyy-" and the
        // remaining '-' becomes '.'.
        assertEquals(daysAgo(5).substring(5).replace('-', '.'), days.getValueFormatter().getFormattedValue(0, days));
    }
}

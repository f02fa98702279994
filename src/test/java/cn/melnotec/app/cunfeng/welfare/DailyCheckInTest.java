/*
 * Checks the daily check-in for member 402. The member starts the month with no check-ins. A first
 * tap on the sign-in button raises the monthly count to one and updates the percentage, the
 * progress bar and today's mark on the calendar. A second tap the same day is refused and the
 * count stays at one. drawnTexts reads the calendar's marks by recording the texts the view draws.
 */
package cn.melnotec.app.cunfeng.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.DailyBonusActivity;

/** Job: the daily check-in (首页 → 注册 → DailyBonusActivity), member 402 (爱心人士). */
public class DailyCheckInTest extends WelfareTestBase {

    @Test
    public void signingInMarksTodayOnceADay() {
        loginAs("402", 0);
        home().findViewById(R.id.tv_register).performClick();
        DailyBonusActivity bonus = open(DailyBonusActivity.class);
        waitFor("the month's record", () -> "本月累计签到0天".equals(text(bonus, R.id.tv_total)));
        settle();

        bonus.findViewById(R.id.iv_writedaily).performClick();
        waitFor("the sign-in", () -> "本月累计签到1天".equals(text(bonus, R.id.tv_total)));
        settle();
        // For a 30-day month, Math.round(100.0 / 30) is 3, so "3%" is expected; for a 28-day month
        // it is 4. The progress bar is always expected at 100 / 31 = 3 in integer division,
        // whatever the month's length.
        int days = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        assertEquals(Math.round(100.0 / days) + "%", text(bonus, R.id.tv_percentage));
        assertEquals(100 / 31, ((ProgressBar) bonus.findViewById(R.id.progress_bar_h)).getProgress());
        // the calendar draws today's mark "100", the other days "0"
        List<String> drawn = drawnTexts(bonus.findViewById(R.id.calendarView));
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Tomorrow's day number, wrapping to 1 on the month's last day (30 % 30 + 1 = 1), so it
        // differs from today in any month longer than one day.
        String another = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % days + 1);
        // The text drawn right after the last drawing of a day's number is taken as that day's
        // mark.
        assertEquals("100", drawn.get(drawn.lastIndexOf(today) + 1));
        assertEquals("0", drawn.get(drawn.lastIndexOf(another) + 1));

        bonus.findViewById(R.id.iv_writedaily).performClick();
        settle();
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertTrue(text(bonus, R.id.tv_total).endsWith("1天"));
    }

    /** The texts that a view draws, in order. */
    private static List<String> drawnTexts(View view) {
        List<String> texts = new ArrayList<>();
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }
}

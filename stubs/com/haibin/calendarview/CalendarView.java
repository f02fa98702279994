// Stand-in for haibin CalendarView (com.haibin.calendarview.CalendarView): draws the current month as
// a grid under a row of week days, marks today, draws under a day the scheme text of the scheme dates
// given (setSchemeDate, keyed by the day's Calendar.toString()) in their colour, and when enabled lets a
// tap select a day and report it to the OnCalendarSelectListener.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws only the month it was built in and cannot page to others, unlike the library's
 * CalendarView, a FrameLayout whose pager swipes between months.
 */
public class CalendarView extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int curYear, curMonth, curDay;
    private final int firstWeekday; // 0 = Sunday, of day 1
    private final int daysInMonth;
    private int selectedDay;
    private OnCalendarSelectListener selectListener;
    private Map<String, Calendar> schemes = new HashMap<>();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        selectedDay = curDay;
        daysInMonth = today.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        today.set(java.util.Calendar.DAY_OF_MONTH, 1);
        firstWeekday = today.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mark.setColor(Color.rgb(0xFF, 0x98, 0x00));
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    /** The marks of the days, keyed by each day's Calendar.toString() (yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : new HashMap<>(schemeDates);
        invalidate();
    }

    private int rows() {
        return 1 + (firstWeekday + daysInMonth + 6) / 7;
    }

    private float rowHeight() {
        return 40 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (rows() * rowHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        float rowHeight = rowHeight();
        float baseline = rowHeight / 2 - (text.ascent() + text.descent()) / 2;
        text.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], getPaddingLeft() + cellWidth * (i + 0.5f), getPaddingTop() + baseline, text);
        }
        for (int day = 1; day <= daysInMonth; day++) {
            int cell = firstWeekday + day - 1;
            float cx = getPaddingLeft() + cellWidth * (cell % 7 + 0.5f);
            float top = getPaddingTop() + rowHeight * (1 + cell / 7);
            boolean selected = day == selectedDay;
            if (selected) {
                canvas.drawCircle(cx, top + rowHeight / 2, Math.min(cellWidth, rowHeight) * 0.4f, mark);
            }
            text.setColor(selected ? Color.WHITE : day == curDay ? mark.getColor() : Color.DKGRAY);
            canvas.drawText(String.valueOf(day), cx, top + baseline, text);
            Calendar scheme = schemes.get(curYear + (curMonth < 10 ? "0" : "") + curMonth + (day < 10 ? "0" : "") + day);
            if (scheme != null && scheme.getScheme() != null) {
                int color = text.getColor();
                float size = text.getTextSize();
                text.setColor(scheme.getSchemeColor());
                text.setTextSize(size * 0.6f);
                canvas.drawText(scheme.getScheme(), cx, top + rowHeight - text.descent(), text);
                text.setColor(color);
                text.setTextSize(size);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
            int row = (int) ((event.getY() - getPaddingTop()) / rowHeight()) - 1;
            int column = (int) ((event.getX() - getPaddingLeft()) / cellWidth);
            int day = row * 7 + column - firstWeekday + 1;
            if (row >= 0 && column >= 0 && column < 7 && day >= 1 && day <= daysInMonth) {
                selectedDay = day;
                invalidate();
                if (selectListener != null) {
                    Calendar calendar = new Calendar();
                    calendar.setYear(curYear);
                    calendar.setMonth(curMonth);
                    calendar.setDay(day);
                    selectListener.onCalendarSelect(calendar, true);
                }
            }
        }
        return true;
    }

    /**
     * Declares only onCalendarSelect; the library's listener also declares onCalendarOutOfRange,
     * which this stub leaves out.
     */
    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}

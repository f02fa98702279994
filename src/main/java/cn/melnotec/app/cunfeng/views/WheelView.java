/*
 * Draws a vertical picker of five rows of text from a WheelAdapter, centred on currentItem, and
 * moves it by drag, fling or tap. All motion passes through doScroll, which shifts scrollOffset
 * and moves currentItem by one each time an item crosses half a row, so the centre row is
 * currentItem. Flings and settling run a Scroller stepped once per animation frame by scrollStep;
 * when it stops, justify animates the leftover offset to zero and finishScrolling notifies the
 * listeners.
 */
package cn.melnotec.app.cunfeng.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑轮选择控件：上下拖动或快速滑动选择一项，松手后停在最近的一项；可循环滚动，
 * 选中项右侧可带单位文字（label）
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int DEFAULT_TEXT_SIZE_DP = 15;

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;

    private WheelAdapter adapter;
    /**
     * Index of the centre row, kept in 0..count-1 by setCurrentItem and doScroll.
     */
    private int currentItem;
    private boolean cyclic;
    private String label;
    private int textSize;

    /** Offset of the items from their rest position, in pixels; down is positive. */
    private float scrollOffset;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private float downY;
    /**
     * True from the first real drag, tap scroll or fling until finishScrolling; it also makes the
     * listeners hear start and finish once each per gesture.
     */
    private boolean isScrollingPerformed;
    /**
     * True while smoothScrollBy is settling on a row, so step skips the end check and its last
     * frame finishes instead of justifying again.
     */
    private boolean isJustifying;
    private int lastScrollerY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        itemPaint.setColor(Color.rgb(153, 153, 153));
        itemPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(Color.rgb(34, 34, 34));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.rgb(221, 221, 221));
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        setTextSize((int) (DEFAULT_TEXT_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f));
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A shorter list (e.g. fewer days in a month) keeps the selection inside it.
        setCurrentItem(currentItem);
        requestLayout();
    }


    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            currentItem = 0;
        } else if (cyclic) {
            // Wraps out-of-range values: with 12 items, -1 becomes (-1 % 12 + 12) % 12 = 11 and 13
            // becomes 1.
            currentItem = ((index % count) + count) % count;
        } else {
            currentItem = Math.max(0, Math.min(index, count - 1));
        }
        // Any partial drag is dropped so the new row is drawn exactly at the centre.
        scrollOffset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * 选中项后面显示的单位文字，如 "年"
     */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    /**
     * 文字大小，单位 px
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        itemPaint.setTextSize(textSize);
        valuePaint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        // Each row is 2.2 times the text size: 15 dp text at density 2 is 30 px, giving 66 px rows
        // and a view 330 px tall before padding.
        return (int) (textSize * 2.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width holds the widest value plus two characters of "0" width, and twice the label width
        // so the centred value leaves room for the label on its right; with no adapter two
        // characters are assumed.
        int maxLength = adapter == null ? 2 : Math.max(adapter.getMaximumLength(), 1);
        float charWidth = valuePaint.measureText("0");
        float labelWidth = label == null ? 0 : valuePaint.measureText(label);
        int width = (int) (getPaddingLeft() + getPaddingRight() + charWidth * (maxLength + 2) + labelWidth * 2);
        int height = getPaddingTop() + getPaddingBottom() + itemHeight() * VISIBLE_ITEMS;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = itemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

        Paint.FontMetrics fm = itemPaint.getFontMetrics();
        // Moves the baseline so each text is vertically centred on its row position, using the
        // font's ascent and descent.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // One extra row above and below the five visible ones, so rows sliding in from the edges
        // are drawn during a scroll.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            // Only the row within half a row of the centre uses the dark value paint.
            boolean selected = Math.abs(y - centerY) < itemHeight / 2f;
            canvas.drawText(text, centerX, y + baselineShift, selected ? valuePaint : itemPaint);
        }
        if (label != null) {
            // The label's left edge sits half the value's width plus a quarter of the text size
            // right of the centre.
            float valueWidth = valuePaint.measureText(adapter.getItem(currentItem) == null ? "" : adapter.getItem(currentItem));
            Paint.Align align = valuePaint.getTextAlign();
            // The shared paint is switched to left alignment just for the label and then restored
            // for the next frame.
            valuePaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, centerX + valueWidth / 2f + textSize / 4f, centerY + baselineShift, valuePaint);
            valuePaint.setTextAlign(align);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled or empty, touches are not consumed, so the parent can take them.
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling or settle where it is, and the wheel continues from
                // that offset.
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                isJustifying = false;
                lastTouchY = event.getY();
                downY = lastTouchY;
                // Asks the parent not to intercept so a vertical drag moves the wheel rather than
                // an outer scroll view.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement within the touch slop is treated as part of a tap and does not scroll.
                if (!isScrollingPerformed && Math.abs(event.getY() - downY) < touchSlop) {
                    break;
                }
                startScrolling();
                doScroll(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (!isScrollingPerformed && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap above or below the centre moves one item that way.
                    int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                    // With 66 px rows in a 330 px view, a tap at y = 240 gives round(75 / 66) = 1
                    // and scrolls up one row, bringing the item below to the centre.
                    if (steps != 0) {
                        startScrolling();
                        smoothScrollBy(-steps * itemHeight());
                        return true;
                    }
                }
                if (isScrollingPerformed) {
                    if (Math.abs(velocity) > minFlingVelocity) {
                        lastScrollerY = 0;
                        // The fling starts at 0 with very wide bounds; step turns its positions
                        // into per-frame deltas, and atEnd stops it on non-wrapping lists.
                        scroller.fling(0, 0, 0, (int) velocity, 0, 0, -0x7fffffff, 0x7fffffff);
                        isJustifying = false;
                        startAnimation();
                    } else {
                        justify();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /**
     * Moves the items by dy pixels, stepping currentItem whenever an item passes the centre.
     */
    private void doScroll(float dy) {
        int count = itemsCount();
        int itemHeight = itemHeight();
        scrollOffset += dy;
        // Dragging down past half a row brings the previous item to the centre and pulls the
        // offset back one row: with 66 px rows, an offset of 40 becomes currentItem - 1 with
        // offset -26.
        while (scrollOffset > itemHeight / 2f) {
            // Without wrapping, the first item cannot move further down than half a row.
            if (!cyclic && currentItem == 0) {
                scrollOffset = Math.min(scrollOffset, itemHeight / 2f);
                break;
            }
            currentItem = cyclic ? (currentItem - 1 + count) % count : currentItem - 1;
            scrollOffset -= itemHeight;
        }
        while (scrollOffset < -itemHeight / 2f) {
            if (!cyclic && currentItem == count - 1) {
                scrollOffset = Math.max(scrollOffset, -itemHeight / 2f);
                break;
            }
            currentItem = cyclic ? (currentItem + 1) % count : currentItem + 1;
            scrollOffset += itemHeight;
        }
        invalidate();
    }

    private void smoothScrollBy(int dy) {
        lastScrollerY = 0;
        isJustifying = true;
        // A 300 ms scroll from 0 to dy; isJustifying marks it as a settling move rather than a
        // fling.
        scroller.startScroll(0, 0, 0, dy, 300);
        startAnimation();
    }

    /**
     * Settles on the item nearest the centre.
     */
    private void justify() {
        // Less than a pixel off counts as settled, so no animation starts for rounding leftovers.
        if (Math.abs(scrollOffset) < 1) {
            scrollOffset = 0;
            invalidate();
            finishScrolling();
            return;
        }
        // Scrolls by minus the offset so the centre row returns to rest: an offset of 20 px runs a
        // 300 ms scroll of -20 px.
        smoothScrollBy(Math.round(-scrollOffset));
    }

    /**
     * One animation frame of a fling or of settling; runs again on the next frame until done.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    private void startAnimation() {
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }

    private void step() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Only the change since the previous frame is applied, because scroller positions are
            // totals from the start.
            doScroll(y - lastScrollerY);
            lastScrollerY = y;
            if (!cyclic && !isJustifying && atEnd()) {
                // A fling stops at the first or last item of a list that does not wrap.
                scroller.forceFinished(true);
            }
            // Reposted even after forceFinished, so the next frame sees the scroller stopped and
            // takes the settling branch below.
            postOnAnimation(scrollStep);
        } else if (isScrollingPerformed) {
            if (isJustifying && Math.abs(scrollOffset) < 1) {
                isJustifying = false;
                scrollOffset = 0;
                invalidate();
                finishScrolling();
            } else {
                justify();
            }
        }
    }

    private boolean atEnd() {
        // True when the first item is pulled down or the last pushed up, where a non-wrapping
        // fling must stop.
        return (currentItem == 0 && scrollOffset > 0) || (currentItem == itemsCount() - 1 && scrollOffset < 0);
    }
}

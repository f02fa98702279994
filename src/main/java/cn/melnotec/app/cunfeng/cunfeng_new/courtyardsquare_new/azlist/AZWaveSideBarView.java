/*
 * Draws 27 labels in a column at the view's right edge and, while touched, a filled circle to the
 * column's left repeating the label under the finger. onTouchEvent passes each touch y to choose,
 * which turns it into an index in mChoose, calls the listener and invalidates; onDraw then
 * highlights that label and places the bubble. Lifting or cancelling sets mChoose back to -1,
 * which hides the bubble.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z side bar of the contact lists: "↑" and the letters A to Z in a column at the right edge.
 * Touching or dragging along the column picks a letter, shows it in a round bubble beside the
 * finger and tells the listener each time the letter changes.
 */
public class AZWaveSideBarView extends View {

    private static final String[] LETTERS = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mColumnWidth;
    private float mLetterHeight;
    private float mBubbleRadius;
    /**
     * Index of the letter under the finger, or -1 when the bar is not touched.
     */
    private int mChoose = -1;
    private OnLetterChangeListener mListener;

    public AZWaveSideBarView(Context context) {
        this(context, null);
    }

    public AZWaveSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AZWaveSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mColumnWidth = 24 * metrics.density;
        mLetterHeight = 16 * metrics.density;
        mBubbleRadius = 24 * metrics.density;
        mTextPaint.setTextSize(11 * metrics.scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mBubblePaint.setColor(Color.parseColor("#2DA438"));
        mBubbleTextPaint.setColor(Color.WHITE);
        mBubbleTextPaint.setTextSize(22 * metrics.scaledDensity);
        mBubbleTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted width is the column plus the bubble's diameter, so the bubble fits to the
        // column's left: at density 2, 48 + 96 = 144 px. Wanted height is 27 labels of 16 dp plus
        // padding; resolveSize lets the parent's spec override both.
        int width = resolveSize((int) (mColumnWidth + 2 * mBubbleRadius), widthMeasureSpec);
        int height = resolveSize((int) (mLetterHeight * LETTERS.length) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float itemHeight() {
        // Splits the laid-out height, not the wanted one, evenly between the labels: 540 px tall
        // with no padding gives 20 px a label.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    private float centerY(int index) {
        // Middle of a label: with 20 px labels, index 0 sits 10 px and index 26 sits 530 px below
        // the top padding.
        return getPaddingTop() + itemHeight() * (index + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() - mColumnWidth / 2;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so half of descent plus ascent is the shift that puts the glyph's
        // middle, not its baseline, on centerY.
        float textOffset = (fm.descent + fm.ascent) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            mTextPaint.setColor(i == mChoose ? Color.parseColor("#2DA438") : Color.parseColor("#666666"));
            canvas.drawText(LETTERS[i], x, centerY(i) - textOffset, mTextPaint);
        }
        if (mChoose != -1) {
            float bubbleX = getWidth() - mColumnWidth - mBubbleRadius;
            // The bubble follows the chosen label but is clamped so the whole circle stays inside
            // the view next to the first and last labels.
            float bubbleY = Math.max(mBubbleRadius, Math.min(getHeight() - mBubbleRadius, centerY(mChoose)));
            canvas.drawCircle(bubbleX, bubbleY, mBubbleRadius, mBubblePaint);
            Paint.FontMetrics bfm = mBubbleTextPaint.getFontMetrics();
            canvas.drawText(LETTERS[mChoose], bubbleX, bubbleY - (bfm.descent + bfm.ascent) / 2, mBubbleTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the letter column takes a touch; the rest of the view lets it through.
                if (event.getX() < getWidth() - mColumnWidth) {
                    // Returning false on the down event means this view gets no further events of
                    // that gesture.
                    return false;
                }
                choose(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Move events come only after an accepted down and may leave the column; choose
                // clamps them to the first or last label.
                choose(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void choose(float y) {
        // The cast truncates toward zero and the clamp catches the rest: with 20 px labels, y 205
        // gives 10 (J), y -30 gives -1 then 0, and y 700 gives 35 then 26.
        int index = (int) ((y - getPaddingTop()) / itemHeight());
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // Only a change of label reaches the listener, so a drag inside one label calls it once.
        if (index != mChoose) {
            mChoose = index;
            if (mListener != null) {
                mListener.onLetterChange(LETTERS[index]);
            }
            invalidate();
        }
    }

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }
}

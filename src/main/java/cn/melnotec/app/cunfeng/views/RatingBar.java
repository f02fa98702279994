/*
 * Draws five stars as filled paths, colouring the first selectedNumber of them and the rest grey,
 * each star 16 dp wide with 4 dp gaps. Touches are ignored until a listener is set; after that,
 * pressing or dragging maps the x position to a star, updates the count through setSelectedNumber
 * and reports the change.
 */
package cn.melnotec.app.cunfeng.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级：画五颗星，前 selectedNumber 颗点亮；设置了监听时可点选
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final float starSize;
    private final float starSpace;

    private int selectedNumber;
    private OnStarChangeListener mOnStarChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = 16 * density;
        starSpace = 4 * density;
        onPaint.setColor(Color.rgb(255, 183, 0));
        offPaint.setColor(Color.rgb(221, 221, 221));
    }

    /**
     * 点亮的星数，0 到 5
     */
    public void setSelectedNumber(int selectedNumber) {
        // Clamped to 0..5, so 7 lights all five stars and -1 lights none.
        this.selectedNumber = Math.max(0, Math.min(selectedNumber, STAR_COUNT));
        invalidate();
    }

    public void setmOnStarChangeListener(OnStarChangeListener listener) {
        this.mOnStarChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Natural size at density 2 with no padding: 5 × 32 + 4 × 8 = 192 px wide and 32 px high;
        // resolveSize then applies the parent's limits.
        int width = (int) (getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpace);
        int height = (int) (getPaddingTop() + getPaddingBottom() + starSize);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            // Stars step by starSize + starSpace from the left padding; the one starPath is
            // rebuilt for each star and reused.
            float left = getPaddingLeft() + i * (starSize + starSpace);
            buildStar(left + starSize / 2, top + starSize / 2, starSize / 2);
            canvas.drawPath(starPath, i < selectedNumber ? onPaint : offPaint);
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        // Inner vertices at 0.4 of the outer radius set how deep the notches between the points
        // are.
        float inner = outer * 0.4f;
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            // Points alternate between the outer and inner radius, starting straight up.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOnStarChangeListener == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Each star owns a slot of starSize + starSpace: with 32 px stars and 8 px gaps, x =
            // 100 past the padding gives 100 / 40 = 2, the third star.
            int index = (int) ((event.getX() - getPaddingLeft()) / (starSize + starSpace));
            // Touches left of the first star or past the last clamp to star 1 or 5, so a press
            // always selects at least one star.
            index = Math.max(0, Math.min(index, STAR_COUNT - 1));
            // The listener hears only real changes, not every move event; it gets the star count
            // and the zero-based index.
            if (index + 1 != selectedNumber) {
                setSelectedNumber(index + 1);
                mOnStarChangeListener.OnStarChanged(index + 1, index);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}

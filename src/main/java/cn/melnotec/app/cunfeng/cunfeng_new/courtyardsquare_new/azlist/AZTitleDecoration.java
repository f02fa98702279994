/*
 * Reserves and paints letter headers for an A-Z RecyclerView. getItemOffsets opens a gap of
 * titleHeight above each row that starts a letter, and onDraw paints the band and the letter into
 * those gaps for the visible rows. Both ask startsLetter, which compares a row's letter with the
 * previous row's through the adapter. The headers are drawn under the rows and scroll with them.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Draws a letter header above the first row of each letter of an A-Z list. The letters come from
 * the list's AZBaseAdapter; rows whose letter is blank (" ") get no header.
 */
public class AZTitleDecoration extends RecyclerView.ItemDecoration {

    private final TitleAttributes mAttributes;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw to hold the measured letter size, so drawing allocates nothing.
     */
    private final Rect mTextBounds = new Rect();

    public AZTitleDecoration(TitleAttributes attributes) {
        mAttributes = attributes;
        mBackgroundPaint.setColor(attributes.backgroundColor);
        mTextPaint.setColor(attributes.textColor);
        mTextPaint.setTextSize(attributes.textSize);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed has position -1, for which getSortLetters gives null, so it gets no
        // gap.
        if (startsLetter(parent, parent.getChildAdapterPosition(view))) {
            outRect.set(0, mAttributes.titleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The band spans the list's width inside its horizontal padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!startsLetter(parent, position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band ends where the row's top margin begins, filling the gap that getItemOffsets
            // left.
            int bottom = child.getTop() - params.topMargin;
            // For example, a row top of 300 with no margin and a titleHeight of 72 (24dp at
            // density 3) gives a band from 228 to 300.
            int top = bottom - mAttributes.titleHeight;
            c.drawRect(left, top, right, bottom, mBackgroundPaint);
            String letter = letterAt(parent, position);
            mTextPaint.getTextBounds(letter, 0, letter.length(), mTextBounds);
            // Centres the letter's measured height in the band: with a text height of 30, the
            // baseline is 228 + (72 + 30) / 2 = 279.
            float baseline = top + (mAttributes.titleHeight + mTextBounds.height()) / 2f;
            c.drawText(letter, left + mAttributes.textPadding, baseline, mTextPaint);
        }
    }

    private String letterAt(RecyclerView parent, int position) {
        if (parent.getAdapter() instanceof AZBaseAdapter) {
            return ((AZBaseAdapter<?, ?>) parent.getAdapter()).getSortLetters(position);
        }
        // With any other adapter every letter is null, so no gaps or headers appear.
        return null;
    }

    /**
     * True for the first row of a non-blank letter.
     */
    private boolean startsLetter(RecyclerView parent, int position) {
        String letter = letterAt(parent, position);
        // trim makes a blank letter such as " " count as empty, so those rows get no header.
        if (letter == null || letter.trim().length() == 0) {
            return false;
        }
        // For letters A, A, B, rows 0 and 2 start a letter and row 1 does not.
        return position == 0 || !letter.equals(letterAt(parent, position - 1));
    }

    /**
     * Size and colours of the headers: 24dp high, 14sp grey text indented 16dp on a light grey band.
     */
    public static class TitleAttributes {
        int titleHeight;
        int textPadding;
        float textSize;
        /**
         * Fixed colours, not taken from the theme.
         */
        int backgroundColor = Color.parseColor("#F2F2F2");
        int textColor = Color.parseColor("#666666");

        public TitleAttributes(Context context) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Truncates to whole pixels: at density 1.5, 24dp gives 36 and 16dp gives 24.
            titleHeight = (int) (24 * metrics.density);
            textPadding = (int) (16 * metrics.density);
            // scaledDensity follows the user's font size setting, unlike the dp sizes above.
            textSize = 14 * metrics.scaledDensity;
        }
    }
}

/*
 * Measures text with StaticLayout using the view's own paint and spacing, then shows either the
 * plain text or a spanned collapsed or expanded form. update() is the one place that builds the
 * displayed text. setFullString, setExpanded, width changes and taps on the toggle all lead to it.
 * A tap calls setExpanded, which flips the shared expanded flag and rebuilds.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

/**
 * A TextView for long text: collapsed, it shows the first lines with "…展开"; expanded, the whole
 * text with "收起". Tapping the toggle switches between the two. Text that fits in the collapsed
 * lines is shown as it is, without a toggle.
 */
public class CollapsibleTextView extends AppCompatTextView {
    /**
     * Also used as COLLAPSED_LINES - 1, the zero-based index of the last collapsed line, when
     * finding where the cut begins.
     */
    private static final int COLLAPSED_LINES = 3;
    private static final String EXPAND = "展开";
    private static final String COLLAPSE = "收起";
    private static final String ELLIPSIS = "…";

    /**
     * Never null, because setFullString maps null to an empty string, so update can always measure
     * it.
     */
    private String fullString = "";
    /**
     * Starts false, so text first appears collapsed; setFullString does not reset it.
     */
    private boolean expanded;

    public CollapsibleTextView(Context context) {
        super(context);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFullString(String fullString) {
        this.fullString = fullString == null ? "" : fullString;
        update();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only width changes trigger a rebuild, so the height change caused by setText inside
        // update does not start another one.
        if (w != oldw) {
            // The lines can only be counted once the width is known.
            post(new Runnable() {
                @Override
                public void run() {
                    // Posted so that it runs after the current layout pass, when getWidth returns
                    // the new size.
                    update();
                }
            });
        }
    }

    private void update() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first layout the width is zero or less, so the text is shown as is;
        // onSizeChanged rebuilds once the width is known.
        if (width <= 0) {
            setText(fullString);
            return;
        }
        // Fits in three lines: shown plainly, with no spans and no toggle.
        if (lineCount(fullString, width) <= COLLAPSED_LINES) {
            setText(fullString);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (expanded) {
            text.append(fullString).append(' ');
            appendToggle(text, COLLAPSE);
        } else {
            // Drop characters from the end until the text, the ellipsis and the toggle fit.
            int end = lineEnd(fullString, width, COLLAPSED_LINES - 1);
            // lineEnd with index 2 gives the offset just past the third line, e.g. 60. Each pass
            // drops one character and re-measures, e.g. down to 57, until the prefix plus …展开 lays
            // out in three lines. Every step builds a new StaticLayout.
            while (end > 0 && lineCount(fullString.substring(0, end) + ELLIPSIS + EXPAND, width) > COLLAPSED_LINES) {
                end--;
            }
            text.append(fullString.substring(0, end)).append(ELLIPSIS);
            appendToggle(text, EXPAND);
        }
        setText(text);
        // Without LinkMovementMethod the ClickableSpan would not receive taps. It is set only on
        // the branches that add a toggle.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void appendToggle(SpannableStringBuilder text, String label) {
        // Marks where the label starts, so the span covers only the label and not the text before
        // it.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Flips the view's flag through setExpanded, which rebuilds the text immediately.
                setExpanded(!expanded);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drawn in the link color but without the default underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private StaticLayout layoutOf(CharSequence text, int width) {
        // Built with the view's paint, line spacing and font padding so the line counts match what
        // the TextView itself lays out.
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private int lineCount(CharSequence text, int width) {
        return layoutOf(text, width).getLineCount();
    }

    private int lineEnd(CharSequence text, int width, int line) {
        return layoutOf(text, width).getLineEnd(line);
    }
}

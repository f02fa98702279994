/*
 * Builds styled text one segment at a time. Each setter stores a pending style for the current
 * segment, and append or create flushes that segment, with spans covering exactly its characters,
 * before starting the next. Styles never carry over between segments.
 */
package cn.melnotec.app.cunfeng.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

/**
 * 富文本：getBuilder(第一段).set...().append(下一段).set...().create()；
 * set 方法只作用于最近的一段
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        /**
         * Accumulates all flushed segments. create returns this same object, not a copy.
         */
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private CharSequence text;
        private boolean hasForegroundColor;
        private int foregroundColor;
        private boolean isBold;
        /**
         * A value of −1 means no size change, so setProportion(−1) is the same as not calling it.
         */
        private float proportion = -1;
        private boolean isStrikethrough;

        private Builder(CharSequence text) {
            this.text = text;
        }

        public Builder setForegroundColor(int color) {
            this.foregroundColor = color;
            this.hasForegroundColor = true;
            return this;
        }

        public Builder setBold() {
            this.isBold = true;
            return this;
        }

        /**
         * 字体大小相对正常大小的比例
         */
        public Builder setProportion(float proportion) {
            this.proportion = proportion;
            return this;
        }

        public Builder setStrikethrough() {
            this.isStrikethrough = true;
            return this;
        }

        /**
         * 结束当前一段，开始新的一段
         */
        public Builder append(CharSequence text) {
            // The previous segment must be flushed before its text is replaced, or it would be
            // lost.
            applyLast();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder create() {
            // This flushes the last segment. A second create appends another empty segment to the
            // same builder.
            applyLast();
            return builder;
        }

        private void applyLast() {
            // A null segment is treated as empty text.
            if (text == null) {
                text = "";
            }
            // For example, after "ab" is flushed, appending "cde" gives start 2 and end 5, so its
            // spans cover indices 2 to 4.
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            // With exclusive bounds, text inserted later at either edge does not pick up this
            // segment's styles.
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (hasForegroundColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
            }
            if (isBold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
            }
            if (proportion != -1) {
                builder.setSpan(new RelativeSizeSpan(proportion), start, end, flag);
            }
            if (isStrikethrough) {
                builder.setSpan(new StrikethroughSpan(), start, end, flag);
            }
            // The next segment starts unstyled.
            text = null;
            hasForegroundColor = false;
            isBold = false;
            proportion = -1;
            isStrikethrough = false;
        }
    }
}

// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.charts.LineChart): draws its data sets
// as lines (with optional circles and value texts) inside x and y axes with labels, grid lines,
// legend and description as their components say. It has no zoom and no highlight, so the switches
// that turn those off have nothing to do.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat defaultFormat = new DecimalFormat("#.#");
    private LineData data;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float textHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                for (Entry entry : set.getEntries()) {
                    xMin = Math.min(xMin, entry.getX());
                    xMax = Math.max(xMax, entry.getX());
                    yMin = Math.min(yMin, entry.getY());
                    yMax = Math.max(yMax, entry.getY());
                }
            }
        }
        paint.setStyle(Paint.Style.FILL);
        if (xMin > xMax) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // The ends of the axes: fixed ones as set, otherwise from the data (y with 10% room).
        if (xAxis.isAxisMinimumCustom()) {
            xMin = xAxis.getAxisMinimum();
        }
        if (xAxis.isAxisMaximumCustom()) {
            xMax = xAxis.getAxisMaximum();
        }
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        float yLow = axisLeft.isAxisMinimumCustom() ? axisLeft.getAxisMinimum() : yMin;
        float yHigh = axisLeft.isAxisMaximumCustom() ? axisLeft.getAxisMaximum() : yMax;
        float span = Math.abs(yHigh - yLow) > 0 ? Math.abs(yHigh - yLow) : Math.max(1f, Math.abs(yHigh));
        if (!axisLeft.isAxisMinimumCustom()) {
            yLow -= span * 0.1f;
        }
        if (!axisLeft.isAxisMaximumCustom()) {
            yHigh += span * 0.1f;
        }
        if (yHigh <= yLow) {
            yHigh = yLow + 1;
        }
        List<Float> xTicks = ticks(xMin, xMax, xAxis);
        List<Float> yTicks = ticks(yLow, yHigh, axisLeft);

        // The content area: what is left after the labels, legend and description.
        paint.setTextSize(dp(axisLeft.getTextSize()));
        float leftLabels = labelsWidth(axisLeft, yTicks);
        paint.setTextSize(dp(axisRight.getTextSize()));
        float rightLabels = labelsWidth(axisRight, yTicks);
        paint.setTextSize(dp(xAxis.getTextSize()));
        double angle = Math.toRadians(xAxis.getLabelRotationAngle());
        float xLabelsHeight = 0;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            float widest = labelsWidth(xAxis, xTicks);
            xLabelsHeight = (float) (widest * Math.abs(Math.sin(angle)) + textHeight() * Math.abs(Math.cos(angle))) + dp(4);
        }
        paint.setTextSize(dp(legend.getTextSize()));
        float legendHeight = legend.isEnabled() ? textHeight() + dp(6) : 0;
        paint.setTextSize(dp(description.getTextSize()));
        float bottomRow = Math.max(legendHeight, description.isEnabled() ? textHeight() + dp(6) : 0);
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft() + leftLabels + dp(6), getPaddingTop() + dp(12) + (xOnTop ? xLabelsHeight : 0),
                getWidth() - getPaddingRight() - rightLabels - dp(12),
                getHeight() - getPaddingBottom() - bottomRow - (xOnTop ? 0 : xLabelsHeight));

        drawYAxis(canvas, axisLeft, yTicks, yLow, yHigh, content, true);
        // The right axis reuses the left axis's ticks and range, so its own fixed ends, label
        // count and granularity have no effect; the library scales each y axis by itself.
        drawYAxis(canvas, axisRight, yTicks, yLow, yHigh, content, false);
        drawXAxis(canvas, xTicks, xMin, xMax, content, angle, xOnTop);
        drawLines(canvas, xMin, xMax, yLow, yHigh, content);

        paint.setStyle(Paint.Style.FILL);
        float bottom = getHeight() - getPaddingBottom() - dp(4);
        if (legend.isEnabled() && data != null) {
            paint.setTextSize(dp(legend.getTextSize()));
            paint.setTextAlign(Paint.Align.LEFT);
            float x = getPaddingLeft() + dp(4);
            for (LineDataSet set : data.getDataSets()) {
                if (legend.getForm() != Legend.LegendForm.NONE) {
                    paint.setColor(set.getColor());
                    // Every form but NONE is drawn as a square; the library draws circles, lines
                    // and other forms as set.
                    canvas.drawRect(x, bottom - dp(8), x + dp(8), bottom, paint);
                    x += dp(12);
                }
                String label = set.getLabel() == null ? "" : set.getLabel();
                paint.setColor(legend.getTextColor());
                canvas.drawText(label, x, bottom, paint);
                x += paint.measureText(label) + dp(12);
            }
        }
        if (description.isEnabled() && description.getText() != null) {
            paint.setTextSize(dp(description.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(description.getTextColor());
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(4), bottom, paint);
        }
    }

    /** Label values from min to max, on steps of at least the granularity. */
    private static List<Float> ticks(float min, float max, AxisBase axis) {
        float step = (max - min) / axis.getLabelCount();
        float granularity = axis.getGranularity();
        if (granularity > 0) {
            step = (float) Math.ceil(Math.max(step, granularity) / granularity) * granularity;
        } else {
            double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
            step = (float) (Math.ceil(step / magnitude) * magnitude);
        }
        List<Float> ticks = new ArrayList<>();
        for (double value = Math.ceil(min / step) * step; value <= max + step * 0.001; value += step) {
            ticks.add((float) value);
        }
        return ticks;
    }

    private String label(AxisBase axis, float value) {
        return axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(value, axis)
                : defaultFormat.format(value);
    }

    /** The width of the widest label of the axis at the paint's text size, 0 when none are drawn. */
    private float labelsWidth(AxisBase axis, List<Float> ticks) {
        float widest = 0;
        if (axis.isEnabled() && axis.isDrawLabelsEnabled()) {
            for (float value : ticks) {
                widest = Math.max(widest, paint.measureText(label(axis, value)));
            }
        }
        return widest;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, List<Float> ticks, float low, float high, RectF content, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        paint.setStrokeWidth(dp(0.5f));
        float labelX = left ? content.left - dp(4) : content.right + dp(4);
        for (float value : ticks) {
            float y = content.bottom - (value - low) / (high - low) * content.height();
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setColor(axis.getTextColor());
                canvas.drawText(label(axis, value), labelX, y + textHeight() / 3, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, List<Float> ticks, float min, float max, RectF content, double angle, boolean onTop) {
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setStrokeWidth(dp(0.5f));
        float rotation = xAxis.getLabelRotationAngle();
        // Rotated labels hang from their value, away from the axis.
        paint.setTextAlign(rotation == 0 ? Paint.Align.CENTER : (rotation < 0) != onTop ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float anchorY = onTop ? content.top - dp(4) - textHeight() / 2 : content.bottom + dp(4) + textHeight() / 2;
        for (float value : ticks) {
            float x = content.left + (value - min) / (max - min) * content.width();
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setColor(xAxis.getTextColor());
                canvas.save();
                canvas.rotate(rotation, x, anchorY);
                canvas.drawText(label(xAxis, value), x, anchorY + textHeight() / 3, paint);
                canvas.restore();
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            float y = onTop ? content.top : content.bottom;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private void drawLines(Canvas canvas, float xMin, float xMax, float yLow, float yHigh, RectF content) {
        List<LineDataSet> sets = data.getDataSets();
        IValueFormatter valueFormatter = data.getValueFormatter();
        for (int index = 0; index < sets.size(); index++) {
            LineDataSet set = sets.get(index);
            List<Entry> entries = set.getEntries();
            float[] xs = new float[entries.size()], ys = new float[entries.size()];
            Path path = new Path();
            for (int i = 0; i < entries.size(); i++) {
                xs[i] = content.left + (entries.get(i).getX() - xMin) / (xMax - xMin) * content.width();
                ys[i] = content.bottom - (entries.get(i).getY() - yLow) / (yHigh - yLow) * content.height();
                if (i == 0) {
                    path.moveTo(xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            canvas.save();
            canvas.clipRect(content);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            if (set.isDrawCirclesEnabled()) {
                for (int i = 0; i < xs.length; i++) {
                    paint.setColor(set.getCircleColor());
                    // Fixed 4dp circles with a white 2dp hole; the library takes circle radius,
                    // hole radius and hole color from the data set.
                    canvas.drawCircle(xs[i], ys[i], dp(4), paint);
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(xs[i], ys[i], dp(2), paint);
                }
            }
            canvas.restore();
            if (set.isDrawValuesEnabled()) {
                paint.setTextSize(dp(set.getValueTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                // Value texts are always black; the library uses the data set's value text color.
                paint.setColor(Color.BLACK);
                for (int i = 0; i < xs.length; i++) {
                    Entry entry = entries.get(i);
                    String text = valueFormatter != null
                            ? valueFormatter.getFormattedValue(entry.getY(), entry, index, viewPortHandler)
                            : defaultFormat.format(entry.getY());
                    canvas.drawText(text, xs[i], ys[i] - dp(5), paint);
                }
            }
        }
    }
}

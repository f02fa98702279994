// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.data.LineDataSet): the entries of one
// line and how it is drawn (colour, width in dp, circles, value text size in dp).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {

    private final List<Entry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = Color.rgb(140, 234, 255);
    private float lineWidth = 2.5f;
    private boolean drawCircles = true;
    private float valueTextSize = 17f;
    private boolean drawValues = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        // Clamps to 0.2–10 as the library does, but keeps dp; MPAndroidChart stores the width
        // converted to pixels.
        this.lineWidth = Math.max(0.2f, Math.min(10f, lineWidth));
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    /** The largest y of the entries (0 when there are none). */
    public float getYMax() {
        // No entries gives 0 here, unlike the library's data set, which then reports
        // -Float.MAX_VALUE.
        if (entries.isEmpty()) {
            return 0f;
        }
        float max = -Float.MAX_VALUE;
        for (Entry entry : entries) {
            max = Math.max(max, entry.getY());
        }
        return max;
    }
}

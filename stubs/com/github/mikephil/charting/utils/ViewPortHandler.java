// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.utils.ViewPortHandler): the area of the
// chart that the data is drawn in, handed to value formatters.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}

// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.components.YAxis): a y axis (the chart
// has a left and a right one).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** true fixes the bottom of the axis at 0; false lets the data set it. */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            resetAxisMinimum();
        }
    }

    public void setAxisMaxValue(float max) {
        setAxisMaximum(max);
    }
}

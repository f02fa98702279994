// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.formatter.IAxisValueFormatter): the
// text of an axis label at value.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}

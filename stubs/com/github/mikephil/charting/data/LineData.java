// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.data.LineData): the lines of a
// LineChart, with the value texts' switch and formatter.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.Arrays;
import java.util.List;

/**
 * Holds the whole list of data sets given; setDrawValues switches value texts on or off for each
 * of them.
 */
public class LineData {

    private final List<LineDataSet> dataSets;
    private IValueFormatter valueFormatter;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public void setDrawValues(boolean enabled) {
        for (LineDataSet set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /**
     * Only stores the formatter; MPAndroidChart's LineData hands it to every data set instead.
     */
    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }
}

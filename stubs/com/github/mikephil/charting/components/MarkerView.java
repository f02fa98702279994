// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.components.MarkerView): a view made
// from a layout, for marking a chosen point.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }
}

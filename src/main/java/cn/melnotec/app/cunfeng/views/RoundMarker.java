/*
 * Chart marker whose content comes from the item_chart_round layout, with no drawing or refresh
 * logic of its own.
 */
package cn.melnotec.app.cunfeng.views;

import android.content.Context;

import cn.melnotec.app.cunfeng.R;

import com.github.mikephil.charting.components.MarkerView;

public class RoundMarker extends MarkerView{

	public RoundMarker(Context context) {
		super(context, R.layout.item_chart_round);
	}
}

/*
 * Lets callers read a pager's card views, page count and base elevation.
 */
package cn.melnotec.app.cunfeng.student.adapter;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int i);

    int getCount();
}

/*
 * Item click and long-click callbacks that also hand over the RecyclerView.ViewHolder of the
 * touched row.
 */
package cn.melnotec.app.cunfeng.Interface;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ClickHoderEventCallbackInterface {
    void onRecyclerClickListener(View view, int position, RecyclerView.ViewHolder holder);
    void onRecyclerLongClickListener(View view, int position, RecyclerView.ViewHolder holder);
}

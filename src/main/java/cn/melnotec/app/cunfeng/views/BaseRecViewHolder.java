/*
 * Minimal RecyclerView holder that only wraps the item view passed to it.
 */
package cn.melnotec.app.cunfeng.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRecViewHolder extends RecyclerView.ViewHolder {

    public BaseRecViewHolder(View itemView) {
        super(itemView);
    }
}

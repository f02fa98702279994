/*
 * Finds the seven views of a row once in the constructor and hands them out through getters, so
 * binding code reuses them each time RecyclerView recycles the row.
 */
package cn.melnotec.app.cunfeng.raiseprackage.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;

/**
 * One row of the crowdfunding list: keeps the views found at creation.
 */
public class TheRaiseViewHolder extends RecyclerView.ViewHolder {
    private View raise_line_layout;
    private ImageView iv_icon;
    private TextView tv_title;
    private TextView tv_progress;
    private ProgressBar pb_progress;
    private TextView tv_num;
    private TextView tv_time;

    public TheRaiseViewHolder(View itemView) {
        // super must come first; it stores itemView, which RecyclerView uses to place and recycle
        // this holder.
        super(itemView);
        // Kept as a plain View, so any widget type works for this id; the other lookups are cast,
        // and a cast throws ClassCastException if the layout gives that id to another widget type.
        raise_line_layout = itemView.findViewById(R.id.raise_line_layout);
        iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_progress = (TextView) itemView.findViewById(R.id.tv_progress);
        pb_progress = (ProgressBar) itemView.findViewById(R.id.pb_progress);
        tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        // An id missing from the row layout yields null here, and its getter hands that null on.
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
    }

    public View getRaise_line_layout() {
        return raise_line_layout;
    }

    public ImageView getIv_icon() {
        return iv_icon;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getTv_progress() {
        return tv_progress;
    }

    public ProgressBar getPb_progress() {
        return pb_progress;
    }

    public TextView getTv_num() {
        return tv_num;
    }

    public TextView getTv_time() {
        return tv_time;
    }
}

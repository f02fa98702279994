/*
 * Shows a list of course titles, reports taps on an item, and draws one chosen position in a
 * highlight color. Items are read from the base class's mItems list. onCreateViewHolder inflates
 * item_course_block for every row, and onBindViewHolder fills in the title, attaches a click
 * handler that passes the row position to the listener, and picks the title color by comparing the
 * row with thisPosition. Changing the highlighted position does not redraw the list by itself.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CourseBlockEntity;
import cn.melnotec.app.cunfeng.nonghu.homepager.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class CourseBlockAdapter2 extends BaseRecyclerAdapter<CourseBlockEntity.DataBean.CourseBean> {

    private ArrayList<CourseBlockEntity.DataBean.CourseBean> dataList;
    /**
     * May stay null; taps are then ignored.
     */
    private ListItemClickListener listItemClickListener;

    // Position of the highlighted item
    private int thisPosition;

    public int getthisPosition() {
        return thisPosition;
    }

    /**
     * Only stores the index; the caller must notify the adapter before already-bound rows show the
     * new highlight.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    /**
     * Starts with no items; getItemCount reports 0 while mItems is null.
     */
    public CourseBlockAdapter2(Context context) {
        super(context);
    }
    public CourseBlockAdapter2(Context context, ArrayList<CourseBlockEntity.DataBean.CourseBean> items) {
        super(context);
        dataList = items;
        // Rows are drawn from the base class's mItems, so the items must reach it through
        // updateItems.
        updateItems(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
        // still gives the row its layout params.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_course_block, parent, false);
        return new ConfigViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder returns only ConfigViewHolder.
        ConfigViewHolder configViewHolder = (ConfigViewHolder) holder;
        CourseBlockEntity.DataBean.CourseBean bean = mItems.get(position);
        configViewHolder.tvPoint.setText(bean.getTitle());
        // A new handler is attached on every bind and captures the position used for that bind.
        // The listener field is read at tap time, so a listener set later also receives taps from
        // rows that are already bound.
        configViewHolder.rlVideoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View v) {
                if(listItemClickListener != null) {
                    listItemClickListener.onItemClick(position);
                }
            }
        });
        // Both branches set a color because rows are recycled. For example, with thisPosition 2,
        // row 2 gets the highlight; if its view is reused for row 5, the else branch resets the
        // color so row 5 is not highlighted too.
        if (position==getthisPosition()){
            configViewHolder.tvPoint.setTextColor(mContext.getResources().getColor(R.color.color_2DA438));
        }else{
            configViewHolder.tvPoint.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
    }
    public interface ListItemClickListener {
        public void onItemClick(int position);
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mItems == null ? 0 : mItems.size();
    }

    public void setOnItemClickListener(ListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; ButterKnife.bind
     * in the constructor fills both annotated fields from the row view.
     */
    public class ConfigViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_point)
        TextView tvPoint;
        @BindView(R.id.rl_video_player)
        RelativeLayout rlVideoPlayer;

        public ConfigViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

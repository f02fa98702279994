package cn.melnotec.app.cunfeng.nonghu.homepager.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Base of the list adapters that keep their rows in mItems. Subclasses make and bind the rows and
 * count mItems; updateItems hands them a new list.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mItems;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Shows this list from now on (the adapter keeps the list itself, not a copy) and redraws.
     */
    public void updateItems(List<T> items) {
        mItems = items;
        notifyDataSetChanged();
    }
}

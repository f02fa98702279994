package cn.melnotec.app.cunfeng.adapter.userhome;

import android.content.Context;

import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * Same adapter as BaseRecyclerViewAdapter, with its own name for the click listener.
 */
public abstract class BaseRecyclerViewAdapter3<T> extends BaseRecyclerViewAdapter<T> {

    public BaseRecyclerViewAdapter3(Context context, List<T> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public interface OnItemClickListener extends BaseRecyclerViewAdapter.OnItemClickListener {
    }
}

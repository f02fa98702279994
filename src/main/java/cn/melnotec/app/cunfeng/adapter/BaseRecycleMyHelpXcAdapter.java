package cn.melnotec.app.cunfeng.adapter;

import android.content.Context;

import java.util.List;

/**
 * Same adapter as BaseRecyclerViewAdapter, used for the village list of the "my shop" page.
 */
public abstract class BaseRecycleMyHelpXcAdapter<T> extends BaseRecyclerViewAdapter<T> {

    public BaseRecycleMyHelpXcAdapter(Context context, List<T> datas, int layoutId) {
        super(context, datas, layoutId);
    }
}

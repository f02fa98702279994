/*
 * Caches child views by id in a SparseArray, so each id goes through findViewById on the row only
 * once while the holder is reused.
 */
package cn.melnotec.app.cunfeng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * RecyclerView holder that finds each child view once and keeps it for later binds.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;

    public BaseRecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id stores null, which reads back as absent, so it is searched again on
            // each call; a wrong T fails with ClassCastException at the caller.
            views.put(viewId, view);
        }
        return (T) view;
    }
}

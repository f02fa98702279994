/*
 * Adapts a list to RecyclerView: onCreateViewHolder stores the parent and calls the subclass's
 * onCreateHolder, and onBindViewHolder passes the item at the position to onHolder.
 */
package cn.melnotec.app.cunfeng.views;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 简单的 RecyclerView 适配器：子类用 onCreateHolder 建 holder（可借 getViewByRes 取布局），
 * 用 onHolder 绑定数据
 */
public abstract class BaseRecAdapter<T, K extends BaseRecViewHolder> extends RecyclerView.Adapter<K> {

    protected List<T> list;
    private ViewGroup parent;

    public BaseRecAdapter(List<T> list) {
        this.list = list;
    }

    public abstract void onHolder(K holder, T bean, int position);

    public abstract K onCreateHolder();

    /**
     * 按布局 id 生成一项的 View（在 onCreateHolder 中调用）
     */
    public View getViewByRes(int res) {
        // Works only after onCreateViewHolder has stored parent, so calling it earlier throws;
        // attachToRoot false lets RecyclerView add the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parent = parent;
        return onCreateHolder();
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        onHolder(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return list == null ? 0 : list.size();
    }
}

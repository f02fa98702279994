/*
 * Binds group members from mDataList to rows made by ChoiseItemAdapter.ItemHolder without an
 * avatar: the entity's value as the name and its select flag as the check box. Taps go to the
 * listener with the attached RecyclerView and the row's position; the flag changes only if the
 * listener changes it and the row is bound again.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.GroupPeoplesListBean;

import java.util.List;

/**
 * A-Z list of a group's members to pick from: each row shows a check box for the entry's select
 * flag and the member's name. A tap on a row goes to the listener, which toggles the flag.
 */
public class ChoisegroupItemAdapter extends AZBaseAdapter<GroupPeoplesListBean.DataBeanX.DataBean, ChoiseItemAdapter.ItemHolder> {

    private RecyclerView recyclerView;
    private OnItemClickListener listener;

    public ChoisegroupItemAdapter(Context context, List<AZItemEntity<GroupPeoplesListBean.DataBeanX.DataBean>> dataList) {
        mDataList = dataList;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public ChoiseItemAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // false leaves holder.icon null, so onBindViewHolder sets only the name and the check box.
        return new ChoiseItemAdapter.ItemHolder(parent.getContext(), false);
    }

    @Override
    public void onBindViewHolder(ChoiseItemAdapter.ItemHolder holder, final int position) {
        AZItemEntity<GroupPeoplesListBean.DataBeanX.DataBean> item = mDataList.get(position);
        holder.name.setText(item.getValue());
        holder.select.setChecked(item.isSelect());
        // Replaced on every bind since rows are reused, so it carries this bind's position;
        // recyclerView is null until attachment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(recyclerView, v, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }
}

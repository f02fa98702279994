/*
 * Feeds a RecyclerView of contact entries held in mDataList, the list kept by AZBaseAdapter.
 * Position 0 is always a special header row and every other position is a contact row.
 * getItemViewType picks the row type from the position, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder fills contact rows with the nickname and avatar from each
 * entry's getPhonedata(), and clicks on those rows go to the listener set through
 * setOnItemClickListener.
 */
package cn.melnotec.app.cunfeng.nonghu.chatroom.azlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.PhoneBookListBean;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.AZBaseAdapter;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist.AZItemEntity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

import java.util.List;

public class ItemAdapter extends AZBaseAdapter<PhoneBookListBean.DataBean, RecyclerView.ViewHolder> {
    /**
     * View type used only for position 0; NORMAL_ITEM is returned for every other position.
     */
    public static final int SPECIAL_ITEM = 0;
    public static final int NORMAL_ITEM = 1;
    private OnItemClickListener listener;
    private Context context;
    private ItemHolder itemHolder;
    private SpecialHolder specialHolder;
    public ItemAdapter(Context context, List<AZItemEntity<PhoneBookListBean.DataBean>> list) {
        this.context = context;
        // The given list is assigned, not copied, so the row count and row data follow whatever
        // that list holds later.
        mDataList = list;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than SPECIAL_ITEM falls to the default branch and gets a contact
        // row.
        switch (viewType) {
            case SPECIAL_ITEM:
                holder = new SpecialHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special, parent, false));
                break;
            default:
                holder = new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Contact rows read the entry at the same index as their adapter position, e.g. position 3
        // shows mDataList.get(3), so the entry at index 0 is never shown as a contact row because
        // the header takes that position.
        if (holder instanceof ItemAdapter.ItemHolder) {
            ItemAdapter.ItemHolder itemHolder = (ItemAdapter.ItemHolder) holder;
            itemHolder.mTextName.setText(mDataList.get(position).getPhonedata().getHx_nickname());
            GlideUtils.loadImage(context, mDataList.get(position).getPhonedata().getHx_avatar(), itemHolder.iv_icon);
            // A new listener is set on every bind and reports the position captured at bind time;
            // clicks do nothing until setOnItemClickListener has been given a non-null listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && v != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
        } else if (holder instanceof ItemAdapter.SpecialHolder) {
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? SPECIAL_ITEM : NORMAL_ITEM;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class SpecialHolder extends RecyclerView.ViewHolder {
        TextView tv_newfriend;

        SpecialHolder(View itemView) {
            super(itemView);
            tv_newfriend = (TextView) itemView.findViewById(R.id.tv_newfriend);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView mTextName;
        ImageView iv_icon;

        ItemHolder(View itemView) {
            super(itemView);
            mTextName = (TextView) itemView.findViewById(R.id.text_item_name);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }
}

/*
 * Binds an A–Z contact list of PhoneBookListBean entries to a RecyclerView using two row types.
 * getItemViewType gives position 0 the header type and every other position the contact type.
 * onCreateViewHolder inflates a layout by that type, and onBindViewHolder fills whichever holder
 * it receives. The header's two text views start the new-friends screen and the group-chat picker
 * directly. Contact rows report taps to the listener registered through setOnItemClickListener.
 */
package cn.melnotec.app.cunfeng.student.chatroom.azlist;

import android.content.Context;
import android.content.Intent;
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
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.StudentNewFriendsListActivity;
import cn.melnotec.app.cunfeng.student.chatroom.StudentChatChoisePeopleActivity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

import java.util.List;

public class ItemAdapter extends AZBaseAdapter<PhoneBookListBean.DataBean, RecyclerView.ViewHolder> {


    public static final int NORMAL_ITEM = 1;
    public static final int SPECIAL_ITEM = 0;
    private ItemHolder itemHolder;
    private SpecialHolder specialHolder;
    private OnItemClickListener listener;
    private Context context;

    /**
     * The caller's list is stored by reference as mDataList, so later changes to that list appear
     * once the adapter is notified.
     */
    public ItemAdapter(Context context, List<AZItemEntity<PhoneBookListBean.DataBean>> dataList) {
        this.context = context;
        mDataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any view type other than SPECIAL_ITEM, including NORMAL_ITEM, falls through to the
        // contact row layout.
        switch (viewType) {
            case ItemAdapter.SPECIAL_ITEM:
                holder = new SpecialHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special, parent, false));
                break;

            case ItemAdapter.NORMAL_ITEM:
            default:
                holder = new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter, parent, false));

                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A contact row reads the nickname and avatar from the phonedata of the entry at the same
        // index in mDataList.
        if (holder instanceof ItemAdapter.ItemHolder) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.mTextName.setText(mDataList.get(position).getPhonedata().getHx_nickname());
            GlideUtils.loadImage(context,mDataList.get(position).getPhonedata().getHx_avatar(),itemHolder.iv_icon);
            // A fresh click listener is set on every bind and captures the position at bind time.
            // A tap does nothing until a listener has been registered.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && v != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
        } else if (holder instanceof SpecialHolder) {
            // The header binding never reads mDataList, so the entry at index 0 contributes no
            // name or avatar. Only the header's two buttons are wired.
            final SpecialHolder itemHolder = (SpecialHolder) holder;
            itemHolder.tv_newfriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The friend requests waiting for the logged-in student.
                    context.startActivity(new Intent(context, StudentNewFriendsListActivity.class));
                }
            });
            itemHolder.tv_chattogether.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, StudentChatChoisePeopleActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header. For example, a list of 5 entries gives one header
        // row and four contact rows.
        if (position == 0) {
            return SPECIAL_ITEM;
        } else {
            return NORMAL_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The callback receives the tapped row's view and its bind-time position, which is also that
     * entry's index in mDataList.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The holder looks up the name text and avatar image once per inflated row, so later binds
     * reuse them without another findViewById.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView mTextName;
        ImageView iv_icon;

        ItemHolder(View itemView) {
            super(itemView);
            mTextName = (TextView) itemView.findViewById(R.id.text_item_name);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * The holder keeps the header's new-friends and group-chat text views so that onBindViewHolder
     * can attach their click handlers.
     */
    static class SpecialHolder extends RecyclerView.ViewHolder {
        TextView tv_newfriend;
        TextView tv_chattogether;

        SpecialHolder(View itemView) {
            super(itemView);
            tv_newfriend = (TextView) itemView.findViewById(R.id.tv_newfriend);
            tv_chattogether = (TextView) itemView.findViewById(R.id.tv_chattogether);
        }
    }

}

/*
 * Binds each AZItemEntity of mDataList to a row made by ItemHolder with an avatar: the entity's
 * value as the name, its select flag as the check box, and the avatar address from its phone data,
 * loaded through GlideUtils. A tap on the row calls the listener with the attached RecyclerView
 * and the row's position. The adapter never changes the flag itself, so the listener must update
 * the entity and have the row bound again for the check box to change.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.PhoneBookListBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

import java.util.List;

/**
 * A-Z list of contacts to pick from: each row shows a check box for the entry's select flag, the
 * contact's avatar and its name. A tap on a row goes to the listener, which toggles the flag.
 */
public class ChoiseItemAdapter extends AZBaseAdapter<PhoneBookListBean.DataBean, ChoiseItemAdapter.ItemHolder> {

    private Context context;
    /**
     * Set when the adapter is attached and handed to the listener; null before that.
     */
    private RecyclerView recyclerView;
    private OnItemClickListener listener;

    public ChoiseItemAdapter(Context context, List<AZItemEntity<PhoneBookListBean.DataBean>> dataList) {
        this.context = context;
        mDataList = dataList;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row here gets the avatar; the group adapter builds the same holder without one.
        return new ItemHolder(parent.getContext(), true);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        AZItemEntity<PhoneBookListBean.DataBean> item = mDataList.get(position);
        holder.name.setText(item.getValue());
        holder.select.setChecked(item.isSelect());
        GlideUtils.loadImage(context, item.getPhonedata().getHx_avatar(), holder.icon);
        // A new listener is set on every bind because rows are reused; it reports the position of
        // this bind.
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

    /**
     * A row built in code: check box, avatar (when asked for) and name in one line. The check box
     * only shows the flag; taps go to the row.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        CheckBox select;
        ImageView icon;
        TextView name;

        ItemHolder(Context context, boolean withIcon) {
            super(new LinearLayout(context));
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // 12 dp of padding around the row and between its parts; at density 3 that is 36 px.
            int padding = (int) (12 * metrics.density);
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);

            select = new CheckBox(context);
            // A clickable check box would take the tap and toggle itself, out of step with the
            // entity's flag.
            select.setClickable(false);
            select.setFocusable(false);
            row.addView(select);

            // Without the icon the icon field stays null, so bindings for such rows must not touch
            // it.
            if (withIcon) {
                int size = (int) (40 * metrics.density);
                icon = new ImageView(context);
                icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(size, size);
                iconParams.leftMargin = padding;
                row.addView(icon, iconParams);
            }

            name = new TextView(context);
            name.setTextSize(15);
            // Zero width with weight 1 gives the name all the width left after the check box and
            // avatar.
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            nameParams.leftMargin = padding;
            row.addView(name, nameParams);
        }
    }
}

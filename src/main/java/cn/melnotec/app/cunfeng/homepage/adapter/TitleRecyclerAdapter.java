/*
 * Renders a row of title tabs from a list of GoodsListBarBean and marks one position as selected.
 * The selected title is drawn green with its indicator view shown, and every other title is gray
 * with the indicator hidden. The icon to the right of each title comes from the bean's image ids;
 * for position 1 while selected, the popWindow state set through setisPostor picks which image is
 * used. Taps are only forwarded to the registered callback with the position and holder, and the
 * highlight moves only when the caller calls setSelection. Both setters rebind every row through
 * notifyDataSetChanged.
 */
package cn.melnotec.app.cunfeng.homepage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melnotec.app.cunfeng.Interface.ClickHoderEventCallbackInterface;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.homepage.holder.TitleViewHolder;
import cn.melnotec.app.cunfeng.main.bean.GoodsListBarBean;

import java.util.List;

/**
 * @ClassName TitleRecyclerAdapter
 * @Description 标题RecyclerAdapter
 */
public class TitleRecyclerAdapter extends RecyclerView.Adapter<TitleViewHolder> {

    private Context context;

    /**
     * The caller's list is stored by reference, so later changes to it show up only after one of
     * the notify calls.
     */
    private List<GoodsListBarBean> list;
    /**
     * Index of the highlighted title; it starts at 0, so the first title is highlighted before any
     * setSelection call.
     */
    private int selected =0;
    private boolean is =false;

    private ClickHoderEventCallbackInterface clickHoderEventCallbackInterface;

    public TitleRecyclerAdapter(Context context, List<GoodsListBarBean> titleList){
        this.context = context;
        this.list = titleList;
    }

    /**
     * Rebinding the whole list, not just two rows, is what clears the old highlight and draws the
     * new one.
     */
    public void setSelection(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.tab_agriculture_products_custom,parent,false));
    }

    @Override
    public void onBindViewHolder(final TitleViewHolder holder, final int position) {
        holder.getTvTitle().setText(list.get(position).getTitle());
        if (selected==position) {
            holder.getTvTitle().setTextColor(context.getResources().getColor(R.color.color_green));
            holder.getView().setVisibility(View.VISIBLE);
            // Position 1 picks its icon by popWindow: 0 gives the not-selected image, 1 the
            // SelectShang image and 2 the selected image; for any other value no icon call is
            // made.
            if (position==1) {
                if (popWindow ==0) {
                    // An image id of -1 means the bean has no icon for this state, so no drawable
                    // is set.
                    if (list.get(position).getNoSelectImage() != -1) {
                        Drawable drawable = context.getResources().getDrawable(list.get(position).getNoSelectImage());
                        holder.getTvTitle().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        // The padding is in pixels and sets the gap between the title text and the
                        // icon on its right.
                        holder.getTvTitle().setCompoundDrawablePadding(14);
                    }
                }else if (popWindow ==1){
                    if (list.get(position).getSelectShangImage() != -1) {
                        Drawable drawable = context.getResources().getDrawable(list.get(position).getSelectShangImage());
                        holder.getTvTitle().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        holder.getTvTitle().setCompoundDrawablePadding(14);
                    }
                }else if (popWindow ==2){
                    if (list.get(position).getSelectImage() != -1) {
                        Drawable drawable = context.getResources().getDrawable(list.get(position).getSelectImage());
                        holder.getTvTitle().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        holder.getTvTitle().setCompoundDrawablePadding(14);
                    }
                }
            }else {
                if (list.get(position).getSelectImage() != -1) {
                    Drawable drawable = context.getResources().getDrawable(list.get(position).getSelectImage());
                    holder.getTvTitle().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    holder.getTvTitle().setCompoundDrawablePadding(14);
                }
            }
        }else{
            holder.getTvTitle().setTextColor(context.getResources().getColor(R.color.color_Hui));
            holder.getView().setVisibility(View.GONE);
            // While not selected, position 2 gets its not-selected icon only when popWindow is 0;
            // for other values no icon call is made for it.
            if (position==2) {
                if (popWindow ==0) {
                    if (list.get(position).getNoSelectImage() != -1) {
                        Drawable drawable = context.getResources().getDrawable(list.get(position).getNoSelectImage());
                        holder.getTvTitle().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        holder.getTvTitle().setCompoundDrawablePadding(14);
                    }
                }
            }else{
                if (list.get(position).getNoSelectImage() != -1) {
                    Drawable drawable = context.getResources().getDrawable(list.get(position).getNoSelectImage());
                    holder.getTvTitle().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    holder.getTvTitle().setCompoundDrawablePadding(14);
                }
            }
        }
        // A new listener is attached on every bind, so the captured position matches the row now
        // bound. The callback is called without a null check, so
        // setClickHoderEventCallbackInterface must run before any title can be tapped.
        holder.getTvTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickHoderEventCallbackInterface.onRecyclerClickListener(view,position,holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public void setIs(boolean is) {
        this.is = is;
    }

    /**
     * Defaults to 0, so until setisPostor is called a selected position 1 shows its not-selected
     * icon.
     */
    private int popWindow=0;

    /**
     * Stores the state that chooses position 1's icon, read in onBindViewHolder as 0, 1 or 2, and
     * then rebinds all rows.
     */
    public void setisPostor(int isShowPop) {
        this.popWindow =isShowPop;
        notifyDataSetChanged();
    }

    /**
     * 开放接口
     * @param clickHoderEventCallbackInterface
     */
    public void setClickHoderEventCallbackInterface(ClickHoderEventCallbackInterface clickHoderEventCallbackInterface) {
        this.clickHoderEventCallbackInterface = clickHoderEventCallbackInterface;
    }
}

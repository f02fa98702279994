/*
 * Builds an image list whose length comes from the list of strings passed in, while every row
 * loads the same fixed remote image through GlideUtils.loadTheAdaptiveImage, also passing the
 * divide_line2 drawable. A click callback can be handed in through setClickEventCallbackInterface
 * and is kept in a field.
 */
package cn.melnotec.app.cunfeng.mallpage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.melnotec.app.cunfeng.Interface.ClickEventCallbackInterface;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.mallpage.holder.GoodsDetailHolder;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

import java.util.List;

public class GoodsDetailListAdapter  extends RecyclerView.Adapter<GoodsDetailHolder> {
    private Context context;
    private List<String> list;
    public GoodsDetailListAdapter(Context context, List<String> list) {
        this.context=context;
        this.list=list;
    }
    @Override
    public GoodsDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsDetailHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_detail_list_adapter, parent, false));
    }
    @Override
    public void onBindViewHolder(GoodsDetailHolder holder, int position) {
        // Neither position nor the list's strings affect the image: three entries give three rows
        // showing the same picture.
        GlideUtils.loadTheAdaptiveImage(context,"http://img0.imgtn.bdimg.com/it/u=3292620467,2826596093&fm=26&gp=0.jpg",0,0,R.drawable.divide_line2, holder.getImageView());
    }
    @Override
    public int getItemCount() {
        // The count comes only from the list size, so the list passed to the constructor must not
        // be null.
        return list.size();
    }
    private ClickEventCallbackInterface clickEventCallbackInterface;
    public void setClickEventCallbackInterface( ClickEventCallbackInterface clickEventCallbackInterface) {
        this.clickEventCallbackInterface = clickEventCallbackInterface;
    }
}

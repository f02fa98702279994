/*
 * Shows a list of image URL strings as a grid of rounded images, one GoodsCommentsIconsHolder per
 * string, each inflated from the comment-icon item layout. The list is held by reference, so the
 * item count is read from it on each call.
 */
package cn.melnotec.app.cunfeng.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.mallpage.holder.GoodsCommentsIconsHolder;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

import java.util.List;

public class MainXcpListIconsGridAdpater extends RecyclerView.Adapter<GoodsCommentsIconsHolder> {
    private Context context;
    private List<String> list;
    public MainXcpListIconsGridAdpater(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public GoodsCommentsIconsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent to get its layout params but not attached, because
        // RecyclerView attaches the view itself.
        return new GoodsCommentsIconsHolder(LayoutInflater.from(context).inflate(R.layout.comments_icons_grid_adapter_item  , parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsCommentsIconsHolder holder, int position) {
        ImageView iv_image = holder.getIv_image();
        // The image load uses the application context from MyApplication rather than the adapter's
        // context.
        GlideUtils.loadFilletImage(MyApplication.getContext(), list.get(position), 14, 0,iv_image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

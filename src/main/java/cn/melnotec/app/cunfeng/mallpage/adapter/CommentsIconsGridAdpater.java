/*
 * Shows a comment's image URLs as rounded thumbnails, each row loading its own URL through
 * GlideUtils. Tapping a thumbnail opens ImagePagerActivity with the whole URL list and the tapped
 * index, so the viewer starts on that image and can move through the rest. The viewer shows the
 * image number, offers a download and uses icon_default_2 as its placeholder.
 */
package cn.melnotec.app.cunfeng.mallpage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.mallpage.holder.GoodsCommentsIconsHolder;
import cn.melnotec.app.cunfeng.photoview.ImagePagerActivity;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

import java.util.List;

public class CommentsIconsGridAdpater  extends RecyclerView.Adapter<GoodsCommentsIconsHolder> {
    private Context context;
    private List<String> list;
    public CommentsIconsGridAdpater(Context context,List<String> list){
        this.context=context;
        this.list=list;
    }
    @Override
    public GoodsCommentsIconsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsCommentsIconsHolder(LayoutInflater.from(context).inflate(R.layout.comments_icons_grid_adapter_item, parent, false));
    }
    @Override
    public void onBindViewHolder(GoodsCommentsIconsHolder holder, final int position) {
        ImageView iv_image = holder.getIv_image();
        GlideUtils.loadFilletImage(MyApplication.getContext(), list.get(position),16, 0, iv_image);
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time and the config receives the full list rather
                // than one URL, so a tap on the third thumbnail opens the viewer at index 2.
                PictureConfig pictureConfig = new PictureConfig.Builder()
                        .setListData( list)
                        .setPosition(position)
                        .setIsShowNumber(true)
                        .needDownload(true)
                        .setPlacrHolder(R.drawable.icon_default_2)
                        .build();
                ImagePagerActivity.startActivity(context, pictureConfig);
            }
        });
    }
    @Override
    public int getItemCount() {
        // The row count follows the list size, so the constructor must be given a non-null list.
        return list.size();
    }
}

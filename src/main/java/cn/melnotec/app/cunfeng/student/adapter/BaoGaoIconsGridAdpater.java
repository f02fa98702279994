/*
 * Shows a student's report images as a grid in a RecyclerView. Each URL in the list is loaded into
 * one cell, and tapping a cell opens a full-screen pager over the whole list, starting at that
 * image.
 */
package cn.melnotec.app.cunfeng.student.adapter;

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

/**
 *   学生的报告icons
 */

public class BaoGaoIconsGridAdpater extends RecyclerView.Adapter<GoodsCommentsIconsHolder> {

    private Context context;
    /**
     * Image URLs in display order. The caller's list is kept by reference, so later changes to it
     * show only after the adapter is notified.
     */
    private List<String> list;

    public BaoGaoIconsGridAdpater(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public GoodsCommentsIconsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsCommentsIconsHolder(LayoutInflater.from(context).inflate(R.layout.bao_gao_icons_grid_adapter_item,parent,false));
    }

    /**
     *  holder.getIv_image() 这里 ImageView
     */
    @Override
    public void onBindViewHolder(GoodsCommentsIconsHolder holder, final int position) {

        ImageView iv_image=holder.getIv_image();

        // The image is loaded with the application context rather than the adapter's context.
        GlideUtils.loadFilletImage(MyApplication.getContext(),list.get(position),14,0,iv_image);

        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager gets the full list plus the tapped position. With three URLs, a tap on
                // the second cell opens the pager at index 1, and the user can page to the others.
                PictureConfig pictureConfig = new PictureConfig.Builder().setListData(list)
                        .setPosition(position).setIsShowNumber(true).needDownload(true).setPlacrHolder(R.drawable.icon_default_2)
                        .build();

                ImagePagerActivity.startActivity(context, pictureConfig);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}

package cn.melnotec.app.cunfeng.mallpage.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;

/**
 * One cell of a picture grid (comments, posts, reports): keeps the ImageView found at creation.
 */
public class GoodsCommentsIconsHolder extends RecyclerView.ViewHolder {
    private ImageView iv_image;

    public GoodsCommentsIconsHolder(View itemView) {
        super(itemView);
        iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
    }

    public ImageView getIv_image() {
        return iv_image;
    }
}

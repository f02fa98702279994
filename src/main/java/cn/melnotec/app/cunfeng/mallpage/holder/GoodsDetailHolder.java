/*
 * Recycler view holder for a goods detail row that finds the icon image view once, in its
 * constructor, and hands it out through a getter.
 */
package cn.melnotec.app.cunfeng.mallpage.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;

public class GoodsDetailHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;

    public GoodsDetailHolder(View itemView) {
        super(itemView);

        imageView = (ImageView) itemView.findViewById(R.id.iv_icon);
    }

    public ImageView getImageView() {
        return imageView;
    }
}

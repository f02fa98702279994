/*
 * Loads banner images with Glide, fitting each whole image inside its view.
 */
package cn.melnotec.app.cunfeng.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载器：整图显示，不裁剪
 */
public class GlideImageLoader2 extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // fitCenter scales the image to fit entirely within the view, with no cropping. The same
        // default drawable shows while loading and on failure.
        Glide.with(context).load(path)
                .fitCenter()
                .placeholder(R.drawable.moren_logo)
                .error(R.drawable.moren_logo)
                .into(imageView);
    }
}

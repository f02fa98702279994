package cn.melnotec.app.cunfeng.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载器：按 ImageView 的缩放方式填满
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path is whatever the banner was given: a url String, a resource id or a File.
        Glide.with(context).load(path)
                .placeholder(R.drawable.moren_logo)
                .error(R.drawable.moren_logo)
                .into(imageView);
    }
}

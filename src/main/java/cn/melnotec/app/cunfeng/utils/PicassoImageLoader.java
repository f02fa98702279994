/*
 * Image loader for the image picker. It uses Glide to show local files by path and can clear
 * Glide's memory cache.
 */
package cn.melnotec.app.cunfeng.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 图片选择器的图片加载器（用 Glide 加载本地图片）
 */
public class PicassoImageLoader implements ImageLoader {

    /**
     * Remembered from the most recent displayImage call. Until then, clearMemoryCache does
     * nothing.
     */
    private Context appContext;

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        appContext = activity.getApplicationContext();
        // path must be a non-null file path, because it is wrapped as a file URI.
        DrawableRequestBuilder<Uri> request = Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .placeholder(R.drawable.moren_logo)
                .error(R.drawable.moren_logo)
                // Local files need no disk cache.
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // If either size is zero or negative, the override is skipped and Glide sizes the image to
        // the view.
        if (width > 0 && height > 0) {
            // Decode at the size the picker asks for; the view's scale type crops or fits.
            request = request.override(width, height);
        }
        request.into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        if (appContext != null) {
            // Glide's clearMemory must be called on the main thread.
            Glide.get(appContext).clearMemory();
        }
    }
}

/*
 * Banner image loader whose displayImage body is empty, so it draws nothing into the ImageView it
 * is given.
 */
package cn.melnotec.app.cunfeng.views;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class GilderBannerView extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
    }
}

// Stand-in for youth Banner 1.4.x (com.youth.banner.loader.ImageLoader): the usual loader, one
// ImageView per page; subclasses load the item (a URL, a resource ...) into it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}

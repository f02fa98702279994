/*
 * Static helpers that start Glide image loads into an ImageView and configure the shared
 * ImagePicker used for choosing photos. Every loader first swaps a null Context for
 * MyApplication.getContext(), then builds one Glide request from a source (a URL string or a
 * drawable resource id). It adds an optional bitmap transformation or caching choice and a
 * placeholder and error image, which is R.drawable.moren_logo unless the caller passes one, and
 * ends with into() on the target view. The pictureSelector overloads keep no state of their own;
 * each writes settings onto the ImagePicker singleton, so the most recent call decides how the
 * picker behaves.
 */
package cn.melnotec.app.cunfeng.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide加载图片
 */
public class GlideUtils {
    /**
     * 加载网络圆形头像图片
     *
     * @param url 图片url
     */
    public static void loadCircleImage(Context mContext, String url, ImageView imageView) {
        // A null Context falls back to the application context, so the request is tied to the
        // application rather than to one screen's lifecycle.
        Context context = mContext == null ? MyApplication.getContext() : mContext;
        // CropCircleTransformation crops the decoded bitmap to a circle; the same logo is shown
        // while loading and again if the load fails.
        Glide.with(context).load(url).bitmapTransform(new CropCircleTransformation(context))
                .placeholder(R.drawable.moren_logo)
                .error(R.drawable.moren_logo)
                .into(imageView);
    }

    /**
     * 加载网络图片
     *
     * @param url 图片url
     */
    public static void loadImage(Context mContext, String url, ImageView imageView) {
        Context context = mContext == null ? MyApplication.getContext() : mContext;
        // asBitmap() decodes a static bitmap, so an animated GIF shows only its first frame.
        // Skipping the memory cache while keeping the source on disk means every call decodes
        // again from the disk copy instead of reusing a decoded bitmap.
        Glide.with(context).load(url).asBitmap().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.moren_logo)
                .error(R.drawable.moren_logo)
                .into(imageView);
    }

    /**
     * 加载网络高斯模糊图片
     */
    public static void loadGSImage(Context mContext, String url, ImageView imageView) {
        Context context = mContext == null ? MyApplication.getContext() : mContext;
        // BlurTransformation(context, 14, 1) blurs with radius 14 and sampling 1, meaning the
        // bitmap is not scaled down before blurring; a larger sampling value would blur a smaller
        // copy.
        Glide.with(context).load(url)
                .bitmapTransform(new BlurTransformation(context, 14, 1))
                .placeholder(R.drawable.moren_logo)
                .error(R.drawable.moren_logo)
                .into(imageView);
    }

    /**
     * 加载本地的圆形头像
     */
    public static void loadCircleImage(Context mContext, int resId, ImageView imageView) {
        Context context = mContext == null ? MyApplication.getContext() : mContext;
        // Same circle crop as the URL version, but the source is a drawable resource id.
        Glide.with(context).load(resId).bitmapTransform(new CropCircleTransformation(context))
                .placeholder(R.drawable.moren_logo)
                .error(R.drawable.moren_logo)
                .into(imageView);
    }

    /**
     * 加载本地图片
     */
    public static void loadImage(Context mContext, int resId, ImageView imageView) {
        Context context = mContext == null ? MyApplication.getContext() : mContext;
        // No transformation is set, so the resource is sized only by Glide's default handling of
        // the view's scale type.
        Glide.with(MyApplication.getContext()).load(resId)
                .placeholder(R.drawable.moren_logo)
                .error(R.drawable.moren_logo)
                .into(imageView);
    }

    /**
     * Glide加载圆角图片
     *
     * @param context
     * @param resourceId   资源文件--drawable文件
     * @param radius       角度
     * @param margin       边框
     * @param imageView
     */
    public static void loadFilletImage(Context context, int resourceId, int radius, int margin, ImageView imageView) {
        Context contexts = context == null ? MyApplication.getContext() : context;
        // RoundedCornersTransformation rounds all four corners with a radius of radius pixels and
        // insets the image by margin pixels; both are taken as raw pixel values.
        Glide.with(contexts)
                .load(resourceId).bitmapTransform(new RoundedCornersTransformation(contexts, radius, margin, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.moren_logo)
                .error(R.drawable.moren_logo)
                .into(imageView);
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context,float dpValue) {
        // density is the display scale factor, 1.0 at mdpi.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: at
        // density 2.75, 10dp gives 27.5 + 0.5 = 28.0, so 28 px, where a bare cast would give 27.
        // For negative input the cast truncates toward zero, so -10dp gives -27.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Glide 加载网络图片（radius 与 margin 未使用）
     *
     * @param context
     * @param url          图片url
     * @param radius       角度
     * @param margin       边框
     * @param imageView
     */
    public static void loadFilletImage(Context context, String url, int radius, int margin, ImageView imageView) {
        Context contexts = context == null ? MyApplication.getContext() : context;
        // Builds the same request as loadImage(Context, String, ImageView): a static bitmap,
        // disk-cached source, no memory cache.
        Glide.with(contexts).load(url).asBitmap().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.moren_logo)
                .error(R.drawable.moren_logo)
                .into(imageView);
    }
    /**
     * 加载缩略图
     *
     * @param context
     * @param url
     * @param relus   相对全尺寸缩略
     * @param view
     */
    public static void loadThumbnail(Context context, String url, float relus, ImageView view) {
        // thumbnail(relus) first loads a copy at relus times the target size and shows it until
        // the full image is ready. For example, 0.1f on a 500 px wide view gives a preview about
        // 50 px wide. Glide accepts only multipliers between 0 and 1. centerCrop fills the view
        // and trims the overflow.
        Glide.with(context == null ? MyApplication.getContext() : context)
                .load(url)
                .centerCrop()
                .thumbnail(relus)
                .placeholder(R.drawable.moren_logo)
                .error(R.drawable.moren_logo)
                .into(view);
    }

    /**
     * Resource-id counterpart of the URL thumbnail loader; the same 0 to 1 range applies to relus.
     */
    public static void loadThumbnail(Context context, int resId, float relus, ImageView view) {
        Glide.with(context == null ? MyApplication.getContext() : context)
                .load(resId)
                .centerCrop()
                .thumbnail(relus)
                .placeholder(R.drawable.moren_logo)
                .error(R.drawable.moren_logo)
                .into(view);
    }
    /**
     * 网络图片圆角自适应（已定义好圆角）
     *
     * @param url              图片url
     * @param imageView        图片的布局
     * @param placeholderResId 默认的占位图
     */
    public static void loadTheAdaptiveImage(Context context, String url, int radius, int margin, final int placeholderResId, final ImageView imageView) {
        Context contexts = context == null ? MyApplication.getContext() : context;
        // The transformation rounds the corners; the listener below then resizes the view's height
        // to match the image's aspect ratio.
        Glide.with(contexts)
                .load(url)
                .bitmapTransform(new RoundedCornersTransformation(contexts, radius, margin, RoundedCornersTransformation.CornerType.ALL))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        // Returning false lets Glide go on to show the error drawable, which here
                        // is placeholderResId.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
                        if (imageView == null) {
                            return false;
                        }
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            // FIT_XY stretches the drawable to the view bounds, which keeps the
                            // aspect ratio once the height is set below.
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        // Height follows from width: the content width divided by the drawable's
                        // intrinsic width gives the scale, which is applied to the intrinsic
                        // height before the vertical padding is added back. For example, a 1080 px
                        // wide view with no padding and a 540×300 image gives a scale of 2.0 and a
                        // height of 600. The width comes from the current layout, so the view must
                        // already be measured; a width of 0 leaves a height equal to the padding
                        // alone.
                        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                        float scale = (float) vw / (float) resource.getIntrinsicWidth();
                        int vh = Math.round(resource.getIntrinsicHeight() * scale) + imageView.getPaddingTop() + imageView.getPaddingBottom();
                        params.height = vh;
                        // setLayoutParams requests a new layout, so the new height takes effect.
                        imageView.setLayoutParams(params);
                        // Returning false lets Glide still set the drawable on the view as usual.
                        return false;
                    }
                })
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(imageView);
    }
    // 配置图片选择器
    public static void pictureSelector(boolean showCamera, int pictureSize) {
        // Multi-select setup: up to pictureSize images, no cropping, no rectangle saving.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(showCamera);  //显示拍照按钮
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setSelectLimit(pictureSize);    //选中数量限制
        imagePicker.setCrop(false);        //是否允许裁剪
        imagePicker.setMultiMode(true);
    }
    // 配置图片选择器
    public static void pictureSelector(boolean showCamera, boolean SaveRectangle) {
        // Single-select setup: the flag named SaveRectangle is what turns cropping on, while
        // rectangle saving is always set to true here.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(showCamera);  //显示拍照按钮
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setCrop(SaveRectangle);        //是否允许裁剪
        // Settings an overload does not call, such as the select limit here, keep whatever value
        // the shared picker last held.
        imagePicker.setMultiMode(false);
    }

    // 配置图片选择器
    public static void pictureSelector(boolean showCamera, boolean SaveRectangle,CropImageView.Style style,int focusWidth,int focusHeight) {
        // Single-select setup with an explicit crop style and a crop-frame size in pixels;
        // rectangle saving is always off.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(showCamera);  //显示拍照按钮
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setCrop(SaveRectangle);        //是否允许裁剪
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(style);
        imagePicker.setFocusWidth(focusWidth);        //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(focusHeight);
    }
    // 配置图片选择器
    public static void pictureSelector(boolean showCamera, boolean SaveRectangle,boolean isCircle,int focusWidth,int focusHeight) {
        // Single-select setup without a style: isCircle is the value passed to setSaveRectangle,
        // SaveRectangle enables cropping, and the style stays as the shared picker already holds
        // it.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(showCamera);  //显示拍照按钮
        imagePicker.setSaveRectangle(isCircle); //是否按矩形区域保存
        imagePicker.setCrop(SaveRectangle);        //是否允许裁剪
        imagePicker.setMultiMode(false);
        imagePicker.setFocusWidth(focusWidth);        //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(focusHeight);
    }
}

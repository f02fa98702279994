/*
 * Decides whether an image may still be loaded for a context, by finding the Activity behind it
 * and refusing one that is finishing or destroyed.
 */
package cn.melnotec.app.cunfeng.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

/**
 * 生命周期判断：已销毁或正在结束的 Activity 不能再加载图片
 */
public class AndroidLifecycleUtils {

    /**
     * A null context, or any context with no Activity behind it such as the application context,
     * is treated as safe to load into and gives true.
     */
    public static boolean canLoadImage(Context context) {
        if (context == null) {
            return true;
        }
        Context c = context;
        // A view's context may wrap its activity (e.g. a ContextThemeWrapper).
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            Context base = ((ContextWrapper) c).getBaseContext();
            // Stops the loop if a wrapper returns itself as its base, which would otherwise spin
            // forever.
            if (base == c) {
                break;
            }
            c = base;
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            if (activity.isFinishing()) {
                return false;
            }
            // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }
}

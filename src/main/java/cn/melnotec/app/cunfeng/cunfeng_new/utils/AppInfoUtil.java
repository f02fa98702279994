package cn.melnotec.app.cunfeng.cunfeng_new.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.melnotec.app.cunfeng.utils.ExceptionUtil;

/**
 * Facts about the installed app.
 */
public class AppInfoUtil {

    /**
     * The versionName of this app, or "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionUtil.handle(e);
            return "";
        }
    }
}

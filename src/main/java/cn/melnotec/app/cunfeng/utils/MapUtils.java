/*
 * Opens Baidu Map's driving directions to a coordinate, or shows a toast if the map app is
 * missing.
 */
package cn.melnotec.app.cunfeng.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 调起地图导航
 */
public class MapUtils {

    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    /**
     * 已安装百度地图时，以 (lat, lng) 为终点打开其驾车导航，否则提示安装
     *
     * @param address 终点名称
     */
    public static void launchBaiDuAPK(Context context, double lat, double lng, String address) {
        // Checks the package first, so the intent is started only when Baidu Map is present.
        if (!isInstalled(context, BAIDU_MAP_PACKAGE)) {
            ToastUtils.showShort(context, "您尚未安装百度地图");
            return;
        }
        // The destination uses BD-09 coordinates. A null address becomes an empty name, and the
        // name is URI-encoded.
        String uri = "baidumap://map/direction?destination=latlng:" + lat + "," + lng
                + "|name:" + Uri.encode(address == null ? "" : address)
                + "&coord_type=bd09ll&mode=driving&src=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setPackage sends the intent only to Baidu Map.
        intent.setPackage(BAIDU_MAP_PACKAGE);
        // NEW_TASK lets a non-Activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which is reported as not
     * installed.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

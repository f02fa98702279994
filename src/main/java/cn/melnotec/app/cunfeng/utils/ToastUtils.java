package cn.melnotec.app.cunfeng.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtils {

    public static void showShort(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 服务器返回的 msg/data 可能不是字符串，按其文字显示
     */
    public static void showShort(Context context, Object msg) {
        show(context, msg == null ? null : String.valueOf(msg), Toast.LENGTH_SHORT);
    }

    public static void showInfo(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        show(context, (CharSequence) msg, duration);
    }

    private static void show(Context context, CharSequence msg, int duration) {
        // A fragment that has left its activity passes a null context; an empty message shows nothing.
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}

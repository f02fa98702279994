/*
 * Logs an exception together with its stack trace at error level.
 */
package cn.melnotec.app.cunfeng.utils;

import android.util.Log;

/**
 * 异常处理：记录异常及其堆栈
 */
public class ExceptionUtil {

    private static final String TAG = "ExceptionUtil";

    public static void handle(Exception e) {
        if (e == null) {
            return;
        }
        // The message may be null, so String.valueOf turns it into "null".
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}

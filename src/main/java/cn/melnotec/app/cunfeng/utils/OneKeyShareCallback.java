/*
 * Turns share and authorization callbacks into Handler messages. The result code goes in arg1,
 * arg2 is always 0, and the platform goes in obj. Each constructor call also replaces the static
 * handler, so it points to the most recent caller.
 */
package cn.melnotec.app.cunfeng.utils;

import android.os.Handler;
import android.os.Message;

import cn.melnotec.app.cunfeng.constant.Constant;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 分享、第三方授权回调：把结果发给页面的 Handler，what 为 105（Constant.MSG_SHARE_HANDLE），
 * arg1 为 1 成功、2 失败、3 取消，obj 为平台。
 */
public class OneKeyShareCallback implements PlatformActionListener {
    private static final String TAG = "OneKeyShareCallback";

    /** The handler of the latest callback; WXEntryActivity posts a WeChat share result to it. */
    public static Handler handler;

    /**
     * The handler this callback instance posts to.
     */
    private Handler mHandler;

    public OneKeyShareCallback(Handler handler) {
        this.mHandler = handler;
        // This overwrites any earlier screen's handler, so only the newest one receives results
        // posted through the static field.
        OneKeyShareCallback.handler = handler;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        send(1, platform);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        LogUtils.e(TAG, "分享/授权失败：" + throwable);
        send(2, platform);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        send(3, platform);
    }

    private void send(int result, Platform platform) {
        // obtainMessage takes what, arg1, arg2 and obj. sendMessage delivers the message on the
        // handler's own thread.
        Message msg = mHandler.obtainMessage(Constant.MSG_SHARE_HANDLE, result, 0, platform);
        mHandler.sendMessage(msg);
    }
}

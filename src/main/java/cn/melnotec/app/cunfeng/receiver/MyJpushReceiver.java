/*
 * Logs push-service broadcasts by action and opens the student message screen when the user taps a
 * notification. Each action string is compared to the intent's action in turn, so only the first
 * matching branch runs. Only the notification-received branch reads the JSON extra, and it parses
 * it into a BaseJpushBean just to log its type. Actions that match no branch are logged as
 * unhandled.
 */
package cn.melnotec.app.cunfeng.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.melnotec.app.cunfeng.base.BaseJpushBean;
import cn.melnotec.app.cunfeng.student.sminepage.StudentMessageActivity;
import cn.melnotec.app.cunfeng.utils.LogUtils;

import com.google.gson.Gson;

/**
 * 自定义接收器
 */
public class MyJpushReceiver extends BroadcastReceiver {
    private static final String TAG = "MyJPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch except the connection branch reads its values from this extras bundle.
        Bundle bundle = intent.getExtras();
        Gson gson = new Gson();
        LogUtils.i(TAG, "onReceive - " + intent.getAction());
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The registration id is only logged here and is not stored anywhere.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的标题: " + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
            String JsonMessage = bundle.getString("cn.jpush.android.EXTRA");
            // Gson returns null for a null or empty JSON string, so the parsed bean may be null.
            BaseJpushBean GetExtraBean = gson.fromJson(JsonMessage, BaseJpushBean.class);
            Log.d(TAG, "[MyReceiver] EXTRA_EXTRA: " + JsonMessage);
            // The ternary logs null instead of dereferencing a bean that failed to parse.
            Log.d(TAG, "[MyReceiver] EXTRA_EXTRA_TYPE: " + (GetExtraBean == null ? null : GetExtraBean.getType()));
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            Intent intentJump;
            intentJump = new Intent(context, StudentMessageActivity.class);
            // The receiver's context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intentJump.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentJump);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // If the extra is absent, the state is read as disconnected (false).
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }
}

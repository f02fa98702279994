// Stand-in for EaseUI's new-message notifier (com.hyphenate.easeui.model.EaseNotifier): shows a system
// notification for new chat messages (how many, and the latest one); a tap opens the app. It needs
// the context that EaseUI.init gives; before that it shows nothing.
package com.hyphenate.easeui.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;

public class EaseNotifier {

    private static final String CHANNEL_ID = "chat_message";
    private static final int NOTIFICATION_ID = 341;

    private Context appContext;

    public synchronized void init(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Only posts the notification. EaseUI's notifier also vibrates and plays a ringtone for new
     * messages; this stub never does either.
     */
    public synchronized void notify(List<EMMessage> messages) {
        if (appContext == null || messages.isEmpty()) {
            return;
        }
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        EMMessage latest = messages.get(messages.size() - 1);
        String content = latest.getBody() instanceof EMTextMessageBody
                ? ((EMTextMessageBody) latest.getBody()).getMessage() : "[" + latest.getType() + "]";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(messages.size() + "条新消息")
                .setContentText(latest.getFrom() + ": " + content)
                .setAutoCancel(true);
        Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (launch != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
            builder.setContentIntent(PendingIntent.getActivity(appContext, 0, launch, flags));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}

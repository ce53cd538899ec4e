/*
 * Posts a high-priority notification for an incoming RicerMessage, showing the sender and the
 * text. On Android 8.0 and later it first creates the given channel, then builds a PendingIntent
 * that opens ChatXiao. All notifications share one id, so a new message replaces the previous one
 * instead of stacking.
 */
package com.zalnetor.android.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zalnetor.android.R;
import com.zalnetor.android.pojo.RicerMessage;
import com.zalnetor.android.ui.kefu.ChatXiao;

/**
 * 收到客服消息时的系统通知：标题为发送人，内容为消息文字，点击打开客服消息列表 ChatXiao。
 */
public class NotificationUtils {

    private static final int NOTIFY_ID = 1;

    /**
     * @param channelId   通知渠道 id（Android 8.0 起需要渠道）
     * @param channelName 通知渠道名称
     */
    public void sendNotify(Context context, RicerMessage message, String channelId, String channelName) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            // Runs on every call. Registering a channel id that already exists does not create a
            // second channel.
            manager.createNotificationChannel(channel);
        }

        Intent intent = new Intent(context, ChatXiao.class);
        // Needed because the context may be an application or service context, which cannot start
        // an activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists only from API 23, hence the version check. The intent needs no
            // later changes.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Reusing NOTIFY_ID as the request code, together with FLAG_UPDATE_CURRENT, updates the
        // single existing PendingIntent instead of creating one per message.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID, intent, flags);

        // The priority and defaults set here only take effect below Android 8.0. From 8.0 on, the
        // channel's importance governs.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.huye)
                .setContentTitle(message.getSenderName())
                .setContentText(message.getContent())
                .setTicker(message.getContent())
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(NOTIFY_ID, builder.build());
    }
}

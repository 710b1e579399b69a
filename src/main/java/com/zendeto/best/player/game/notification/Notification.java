/*
 * Posts a status-bar notification that, when tapped, reopens the Unity player activity with the
 * title, content and id attached as extras. sendNotification builds a PendingIntent first,
 * registers the channel on Android O and later, then builds the notification and posts it under
 * the caller's id.
 */
package com.zendeto.best.player.game.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.unity3d.player.UnityPlayerActivity;
import com.zendeto.best.player.game.R;
import com.zendeto.best.player.game.utils.LOG;

public class Notification {
    private static final String TAG = Notification.class.getSimpleName();
    public static final String GAME_ACTION = ".NOTIFICATION";

    private static String CHANEL_NAME = "Game";
    private static String CHANEL_ID = "notification_chanel";

    public Notification() {
    }





    public static void sendNotification(Context context, String title, String content, int id) {
        LOG.D("WakeupReceiver", "send");

        String action = context.getPackageName() + GAME_ACTION;
        Intent intent = new Intent(context, UnityPlayerActivity.class);
        intent.setAction(action);
        intent.putExtra("from", "notification");
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        // The id doubles as the request code, so different ids give separate PendingIntents, while
        // reusing an id overwrites the extras of the earlier one because of FLAG_UPDATE_CURRENT.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // create NotificationChanel for Android O
        NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26, where a notification without a registered channel is
        // not shown; registering the same channel id again does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    CHANEL_ID, CHANEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // set notification
        NotificationCompat.Builder nBuilder;
        nBuilder = new NotificationCompat.Builder(context, CHANEL_ID)
                .setSmallIcon(R.mipmap.app_icon)
                .setLargeIcon(BitmapFactory.decodeResource(
                        context.getResources(), R.mipmap.nofitication_money, null))
                .setContentTitle(title)
                .setTicker(title)
                .setContentText(content)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // Priority matters only below Android O; from O on, the channel's IMPORTANCE_HIGH decides
        // how the notification appears.
        nBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

        // Posting again with an id that is still showing replaces that notification instead of
        // adding a second one.
        notificationManager.notify(id, nBuilder.build());
    }
}

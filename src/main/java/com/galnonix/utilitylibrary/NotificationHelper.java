/*
 * Builds notifications with NotificationCompat and posts them through the system
 * NotificationManager. A caller first builds a Notification with createNotification or
 * createNotificationWithStyle, then passes it to notifyWithChannel or notifyDefaultChannel. Those
 * register a channel under the notification's own channel id before posting, so the channelId
 * given at build time decides which channel is created.
 */
package com.galnonix.utilitylibrary;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.RingtoneManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

public class NotificationHelper {
  public static Notification createNotification(Context context, String title, String content,
      int icon, String channelId, @Nullable Bitmap bitmap, PendingIntent pendingIntent) {
    // Delegates with bigStyle false, so no BigTextStyle is applied.
    return createNotificationWithStyle(context, title, content, icon, channelId, bitmap, pendingIntent, false);
  }

  public static Notification createNotificationWithStyle(Context context, String title,
      String content, int icon, String channelId, @Nullable Bitmap bitmap,
      PendingIntent pendingIntent, boolean bigStyle) {
    // Every notification built here plays the default notification sound and is dismissed when
    // tapped, because of setAutoCancel(true).
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
        .setSmallIcon(icon)
        .setContentTitle(title)
        .setContentText(content)
        .setContentIntent(pendingIntent)
        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        .setAutoCancel(true);
    if(bitmap != null) {
      builder.setLargeIcon(bitmap);
    }

    if(bigStyle) {
      // The expanded view repeats content as big text, so a long message is not cut to one line.
      builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
    }

    return builder.build();
  }

  public static void notifyWithChannel(Context context, String channelName, int id,
      int importance, Notification notification) {
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if(notificationManager != null) {
      if(AndroidVersion.isOreoOrLater()) {
        // The channel id is read back from the notification, so it always matches the id given to
        // the builder; getChannelId is reached only inside this version check.
        NotificationChannel channel = new NotificationChannel(notification.getChannelId(),
            channelName, importance);
        notificationManager.createNotificationChannel(channel);
      }
      notificationManager.notify(id, notification);
    }
  }

  public static void notifyDefaultChannel(Context context, String channelName, int id,
      Notification notification) {
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if(notificationManager != null) {
      if(AndroidVersion.isOreoOrLater()) {
        NotificationChannel channel = new NotificationChannel(notification.getChannelId(),
            channelName, NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
      }
      notificationManager.notify(id, notification);
    }
  }
}

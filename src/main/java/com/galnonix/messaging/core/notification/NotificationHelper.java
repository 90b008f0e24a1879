/*
 * Creates the app's three notification channels (messages, uploads, downloads) and hands out
 * builders bound to each channel id. createChannels must run on Android O or later before
 * notifications are posted to these channels; below O it does nothing, and NotificationCompat
 * ignores channel ids there. Each builder takes its small icon and optional accent color from the
 * shared Settings singleton, so Settings.copyFrom has to run before the first builder is made.
 * Builders are returned unposted, and the caller adds content and notifies.
 */
package com.galnonix.messaging.core.notification;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build.VERSION_CODES;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.galnonix.messaging.views.R;
import com.galnonix.messaging.core.settings.Settings;
import com.galnonix.utilitylibrary.AndroidVersion;

public class NotificationHelper {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile NotificationHelper instance;
    /**
     * These ids link builders to channels; changing one makes createChannels register a new
     * channel, and the old one stays registered on devices that already created it.
     */
    private String messageChannelId = "messaging_chanel_id";
    private String uploadChannelId = "uplaod_attachment_chanel_id";
    private String downloadChannelId = "download_attachment_chanel_id";

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * NewApi is suppressed because the version check inside guards the O-only helpers. Creating a
     * channel that already exists does not reset the user's settings for it, so calling this on
     * every start leaves those settings in place.
     */
    @SuppressLint("NewApi")
    public void createChannels(Context context) {
        if(AndroidVersion.isOreoOrAbove()) {
            createDefaultChannel(context);
            createDownloadChannel(context);
            createUploadChannel(context);
        }
    }

    @RequiresApi(api = VERSION_CODES.O)
    private void createDefaultChannel(Context context) {
        String channelName = context.getString(R.string.notification_channel_default_name);

        // Default importance lets message notifications play a sound and appear in the status bar.
        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        createChannel(context, messageChannelId, channelName, importance, false);
    }

    @RequiresApi(api = VERSION_CODES.O)
    private void createDownloadChannel(Context context) {
        String channelName =
                context.getString(R.string.notification_channel_download_attachment_name);

        // Minimal importance shows download notifications without sound and without a status bar
        // icon.
        int importance = NotificationManager.IMPORTANCE_MIN;

        createChannel(context, downloadChannelId, channelName, importance, false);
    }

    @RequiresApi(api = VERSION_CODES.O)
    private void createUploadChannel(Context context) {
        String channelName = context
                .getString(R.string.notification_channel_upload_attachment_name);

        int importance = NotificationManager.IMPORTANCE_MIN;

        // Passing true also clears the channel sound, which the download channel does not do.
        createChannel(context, uploadChannelId, channelName, importance, true);
    }

    @RequiresApi(api = VERSION_CODES.O)
    private void createChannel(Context context, String channelId, CharSequence channelName,
                               int importance, boolean silentNotification) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

        if (silentNotification) {
            // Null sound and attributes remove the channel's default notification sound.
            channel.setSound(null, null);
        }

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // If the service lookup returns null, no channel is created and no error is raised.
        if(notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    public NotificationCompat.Builder buildMessageNotification(Context context) {
        NotificationCompat.Builder notification =
                new NotificationCompat.Builder(context, messageChannelId);

        // Icon comes from the shared Settings and is 0 if copyFrom never ran.
        notification.setSmallIcon(Settings.getInstance().getSmallIconRes());

        // -1 is the Settings "no color" default, so the system color stays; any other value,
        // including 0, is applied as the accent color.
        int color = Settings.getInstance().getColor();
        if (color != -1) {
            notification.setColor(color);
        }

        // Before O there are no channels, so the sound is set on each notification; on O and later
        // the message channel's default sound applies instead.
        if(!AndroidVersion.isOreoOrAbove()) {
            notification.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }

        return notification;
    }

    /**
     * No sound is set here, so on versions before O upload notifications are silent; on O and
     * later the silent upload channel decides.
     */
    public NotificationCompat.Builder buildUploadNotification(Context context) {
        NotificationCompat.Builder notification =
                new NotificationCompat.Builder(context, uploadChannelId);

        notification.setSmallIcon(Settings.getInstance().getSmallIconRes());

        int color = Settings.getInstance().getColor();
        if (color != -1) {
            notification.setColor(color);
        }

        return notification;
    }

    /**
     * Same setup as the upload builder, but bound to the download channel id.
     */
    public NotificationCompat.Builder buildDownloadNotification(Context context) {
        NotificationCompat.Builder notification =
                new NotificationCompat.Builder(context, downloadChannelId);

        notification.setSmallIcon(Settings.getInstance().getSmallIconRes());

        int color = Settings.getInstance().getColor();
        if (color != -1) {
            notification.setColor(color);
        }

        return notification;
    }
}

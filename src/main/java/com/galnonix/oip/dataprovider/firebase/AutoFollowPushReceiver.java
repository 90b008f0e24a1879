/*
 * Handles an auto-follow push by choosing between an immediate background task and a deferred
 * fallback. It first reads the channel UID from the push data, then asks AppVisibilityMonitor
 * whether the app is on screen. If it is, it runs AutoFollowChannelsTask on TaskExecutor.
 * Otherwise it shows a local notification, sets the forced-sync preference and schedules a future
 * auto-follow job. The stored context supplies the strings, the preferences and the task.
 */
package com.galnonix.oip.dataprovider.firebase;

import android.content.Context;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.AppVisibilityMonitor;
import com.galnonix.oip.dataprovider.notification.NotificationManager;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.processor.task.AutoFollowChannelsTask;
import com.galnonix.oip.dataprovider.processor.task.future.FutureScheduler;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.database.entity.Notification2;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public final class AutoFollowPushReceiver {
    private final Context context;

    public AutoFollowPushReceiver(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    public final void handleAutoFollow(RemoteMessage remoteMessage) {
        String channelUid;
        Map<String, String> data;
        // A null message or null data map leaves channelUid null. Only the background path uses
        // the value, and it turns null into an empty string.
        if (remoteMessage != null && (data = remoteMessage.getData()) != null) {
            channelUid = data.get("ChannelUID");
        } else {
            channelUid = null;
        }
        AppVisibilityMonitor appVisibilityMonitor = AppVisibilityMonitor.getInstance();
        // Only one of the two branches runs for each push. A visible app never gets the
        // notification, the preference flag or the scheduled job.
        if (appVisibilityMonitor.isAppVisible()) {
            TaskExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    new AutoFollowChannelsTask(AutoFollowPushReceiver.this.getContext()).execute();
                }
            });
        } else {
            // App is in the background: notify the user and sync on the next start.
            displayAutoFollowNotification(channelUid);
            syncDataLater();
        }
    }

    private final void displayAutoFollowNotification(String channelUid) {
        // Notification2 receives "" rather than null when the push carried no ChannelUID.
        if (channelUid == null) {
            channelUid = "";
        }
        String description = this.context.getString(AppResources.StringResources.push_autofollow_description_new_channel);
        // The title is the app name and the body is the new-channel description string. The
        // remaining arguments are passed exactly as written here.
        Notification2 notification = new Notification2(this.context.getString(AppResources.StringResources.app_name), description, "", null, channelUid, 13);
        NotificationManager.getInstance().showNotification(notification, null);
    }

    private final void syncDataLater() {
        // The preference flag and the scheduled job are both set, one after the other, on every
        // background auto-follow push.
        PreferenceUtility.setForcedSyncOnAppStart(this.context, true);
        new FutureScheduler().scheduleAutoFollow();
    }
}

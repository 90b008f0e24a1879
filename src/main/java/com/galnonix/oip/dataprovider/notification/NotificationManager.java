/*
 * Shows the app's single notification slot, id 101, either as one entity's notification or as a
 * count summary. showNotification debounces calls by 500 ms on a main-looper Handler. In a task
 * passed to TaskExecutor2 it then reads the new notifications from the database, fills the icon
 * name from the channel named by the body, and chooses a single or group notification by the
 * count. Every path posts to the same id, so each showing replaces the last one, and
 * dismissNotification cancels it.
 */
package com.galnonix.oip.dataprovider.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Notification2;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.utilitylibrary.NotificationHelper;
import com.galnonix.utilitylibrary.TaskExecutor2;

import java.util.List;

/**
 * This class is capable of creating and showing notification.
 */
public class NotificationManager {

    /**
     * Created lazily by the synchronized getInstance.
     */
    private static NotificationManager instance;

    /**
     * Debounce window in milliseconds: a new call within this time cancels the pending run of the
     * previous call.
     */
    private static final int DELAY_FOR_GROUP_MESSAGES = 500;
    private static final int OCTOPUS_NOTIFICATION_ID = 101;
    private static final int SINGLE_MESSAGE = 1;
    public static final int IN_CALL_NOTIFICATION_ID = 910;
    public static final int MISSED_CALL_NOTIFICATION_ID = 909;

    /**
     * Changed only through the test setter; when false, showNotification does nothing.
     */
    private boolean shouldShowNotifications = true;

    /**
     * Main-looper handler used both for the debounce delay and for posting the final notify.
     */
    private Handler mainHandler;

    private NotificationManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public synchronized static NotificationManager getInstance() {
        if (instance == null) {
            instance = new NotificationManager();
        }
        return instance;
    }

    /**
     * Main method for notification showing. It loads the notifications in db and shows
     * one or group notification.
     *
     * @param notification        - notification entity that needs to be shown in notification
     * @param notificationIconBmp - icon for notification.
     */
    public void showNotification(Notification2 notification, @Nullable Bitmap notificationIconBmp) {
        if (shouldShowNotifications) {
            // Clears every message on this handler, including a delayed run not yet started and a
            // final notify posted but not yet run, so only the latest call in a burst shows. For
            // example, calls at 0 ms and 300 ms leave one run at about 800 ms, using the second
            // entity.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.postDelayed(() -> TaskExecutor2.execute(() -> {
                DataProvider provider = DataProvider.getInstance();

                List<Notification2> undeletedNotifications = provider.getDatabase()
                        .getNotificationDao().getNewNotifications();

                // A non-empty body is looked up as a channel uid. If that channel exists, its
                // subtitle becomes the icon name on the passed entity, and the factory later
                // forwards it to the comment wall intents.
                if (!TextUtils.isEmpty(notification.getBody())) {
                    Channel botChannel = provider.getDatabase().getChannelDao()
                            .getChannelByUid(notification.getBody());
                    if (botChannel != null) {
                        notification.setIconName(botChannel.getSubtitle());
                    }
                }

                // auto follow notifications are shown regardless of the notification count
                if (isAutoFollowNotification(notification)) {
                    showNotification(notification, notificationIconBmp, undeletedNotifications.size());
                    return;
                }

                // Other notifications show only when at least one new notification is stored, and
                // the list size decides between single and group.
                if (!undeletedNotifications.isEmpty()) {
                    mainHandler.post(() -> showNotification(notification, notificationIconBmp, undeletedNotifications.size()));
                }
            }), DELAY_FOR_GROUP_MESSAGES);
        }
    }

    /**
     * Removes (dismiss) notification.
     */
    public void dismissNotification(Context context) {
        ((android.app.NotificationManager) context.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE)).cancel(OCTOPUS_NOTIFICATION_ID);
    }

    @SuppressLint("InlinedApi")
    private void showNotification(Notification2 notification, @Nullable Bitmap notificationIconBmp, int notificationsAmount) {
        Context context = DataProvider.getInstance().getApplicationContext();

        // A count of 1 shows the entity itself, while any other count, such as 4, shows the group
        // summary with that number. Each priority branch makes the same createNotification call,
        // which applies its own priority mapping.
        Notification notificationObject = null;
        if (isAutoFollowNotification(notification)) {
            notificationObject = NotificationFactory.createNotification(notification, notificationIconBmp);

        } else if (notificationsAmount == SINGLE_MESSAGE) {
            if (notification.getPriority() == 10) {
                notificationObject = NotificationFactory.createNotification(notification,
                        notificationIconBmp);
            } else if (notification.getPriority() == 12) {
                notificationObject = NotificationFactory.createNotification(notification,
                        notificationIconBmp);
            } else if (notification.getPriority() == 11) {
                notificationObject = NotificationFactory.createNotification(notification,
                        notificationIconBmp);
            } else if (notification.getPriority() == 16) {
                notificationObject = NotificationFactory.createNotification(notification,
                        notificationIconBmp);
            } else {
                notificationObject = NotificationFactory.createNotification(notification,
                        notificationIconBmp);
            }
        } else {
            notificationObject = NotificationFactory.createGroupNotification(notificationsAmount, notificationIconBmp);
        }

        // Always uses id 101, so this replaces whatever the manager showed before.
        NotificationHelper.notifyWithChannel(context,
                context.getString(AppResources.StringResources.default_notification_channel_name),
                OCTOPUS_NOTIFICATION_ID, android.app.NotificationManager.IMPORTANCE_HIGH, notificationObject);
    }

    // region Getters and Setters for test classes
    @VisibleForTesting
    public void setShouldShowNotifications(boolean shouldShowNotifications) {
        this.shouldShowNotifications = shouldShowNotifications;
    }

    // Priority 13 is auto follow, 14 is live stream
    private boolean isAutoFollowNotification(Notification2 notification) {
        return notification.getPriority() == 13 ||
                notification.getPriority() == 14;
    }
    // end region
}

/*
 * Collects notifications per channel in memory, then stores them in the database and shows one of
 * them as a system notification when performTask runs. Channels are kept in a map by database id
 * and their notifications in a map by channel uid: the first add for a channel puts it in both
 * maps, and later adds append to its list. Subclasses queue notifications in their constructors
 * and may override getTitle and getIcon. At display, the first notification of an enabled channel
 * met while walking the channel map is shown; priority 9 notifications can be shown but are not
 * stored.
 */
package com.galnonix.oip.dataprovider.processor.task.notification;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Notification2;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.notification.NotificationManager;
import com.galnonix.oip.dataprovider.processor.task.BaseTask;
import com.galnonix.utilitylibrary.logging.Logger;
import com.fenrania.androidgallery.utility.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic notification for adding notifications for new notifications and channels
 */

public class TaskAddNotifications extends BaseTask {

    private static final String TAG = "TaskAddNotifications";
    /**
     * Channels already met, by database id. Both maps are filled together, so an entry here means
     * a notification list exists for the channel's uid.
     */
    private ArrayMap<Integer, Channel> channelIdChannelsArrayMap = new ArrayMap<>();
    /**
     * Notifications waiting for performTask, grouped by channel uid.
     */
    private ArrayMap<String, List<Notification2>> channelUidNotificationsArrayMap = new ArrayMap<>();

    public TaskAddNotifications() {
    }

    /**
     * Add a notification for an already existing channel from its channel_id
     */
    public void addNotificationForChannelId(Integer channelId, String description, String title, String key, int priority) {
        // Passes null for the article uid, image URL, action label and action URL.
        addNotificationForChannelId(channelId, description, title, key, priority, null, null, null, null);
    }

    /**
     * Checks the in-memory map first and falls back to the channel DAO by id only for a channel
     * not yet seen. An unknown id is logged and the notification is dropped. Both paths set the
     * URL, image and action fields, and both fall back to the channel group for an empty title.
     */
    public void addNotificationForChannelId(Integer channelId, String description, String title,
                                            String key, int priority, String articleUid,
                                            String imageUrl, String actionLabel, String actionUrl) {
        Channel channel = channelIdChannelsArrayMap.get(channelId);
        if (channel == null) {
            // If the channel does not exist in the memory check if its in the database
            channel = DataProvider.getInstance().getDatabase().getChannelDao().getChannelById(channelId);
            // if it exists but it was downloaded this is a new channel, so just add a notification for it
            if (channel != null) {
                addNewChannelAndCommentReplyNotification(channel, description, title, key, priority, articleUid, imageUrl, actionLabel, actionUrl);
            } else {
                Logger.logError(TAG, "Channel does not exist for " + channelId);
            }
        } else {
            addNotificationForExistingChannelForCommentReply(channel, description, title, key, priority, articleUid, imageUrl, actionLabel, actionUrl);
        }
    }

    /**
     * Unlike the by-id path, this takes the channel object directly with no database lookup, sets
     * no article, image or action fields, and has no group fallback for an empty title. Later adds
     * use the channel stored in the map, not the one passed in.
     */
    public void addNotificationForChannel(Channel channel, String description, String title,
                                          String key, int priority) {
        Channel channelToGet = channelIdChannelsArrayMap.get(channel.getDatabaseId());
        if (channelToGet == null) {
            // Channel isn't in the map yet
            addNewChannelAndNotification(channel, description, title, key, priority);
        } else {
            // Channel is in the map, but notification for it isn't yet added
            addNotificationForExistingChannel(channelToGet, description, title, key, priority);

        }
    }

    /**
     * Starts a new list with this notification and registers the channel in both maps. Calling it
     * for a channel already in the maps would replace the list and lose its earlier notifications.
     */
    private void addNewChannelAndCommentReplyNotification(Channel newChannel, String description, String title,
                                                          String key, int priority, String articleUid,
                                                          String imageUrl, String actionLabel, String actionUrl) {
        List<Notification2> notifications = new ArrayList<>();

        // Fall back to the channel's group when no title is passed
        title = TextUtils.isEmpty(title) ? newChannel.getGroup() : title;

        // Title and icon go through the overridable getTitle and getIcon. The icon hook receives
        // the channel title, and the channel subtitle becomes the icon name.
        Notification2 notification = new Notification2(getTitle(title, priority), description,
                key, getIcon(newChannel.getTitle(), priority), newChannel.getUid(), priority);
        notification.setUrl(articleUid);
        notification.setImageUrl(imageUrl);
        notification.setActionLabel(actionLabel);
        notification.setActionUrl(actionUrl);
        notification.setIconName(newChannel.getSubtitle());
        notifications.add(notification);

        channelIdChannelsArrayMap.put(newChannel.getDatabaseId(), newChannel);
        channelUidNotificationsArrayMap.put(newChannel.getUid(), notifications);
    }

    /**
     * Same as the comment-reply variant, without the group fallback and the extra fields.
     */
    private void addNewChannelAndNotification(Channel newChannel, String description, String title,
                                              String key, int priority) {
        List<Notification2> notifications = new ArrayList<>();

        Notification2 notification = new Notification2(getTitle(title, priority), description,
                key, getIcon(newChannel.getTitle(), priority), newChannel.getUid(), priority);
        notification.setIconName(newChannel.getSubtitle());
        notifications.add(notification);

        channelIdChannelsArrayMap.put(newChannel.getDatabaseId(), newChannel);
        channelUidNotificationsArrayMap.put(newChannel.getUid(), notifications);
    }

    private void addNotificationForExistingChannel(Channel newChannel, String description, String title, String key, int priority) {
        Notification2 notification = new Notification2(getTitle(title, priority), description,
                key, getIcon(newChannel.getTitle(), priority), newChannel.getUid(), priority);
        notification.setIconName(newChannel.getSubtitle());
        // Relies on the list that the channel's first add created under its uid.
        channelUidNotificationsArrayMap.get(newChannel.getUid()).add(notification);
    }

    // Adds a notification with comment reply details for a channel that is already in the map
    private void addNotificationForExistingChannelForCommentReply(Channel newChannel, String description, String title, String key, int priority, String articleUid, String imageUrl, String actionLabel, String actionUrl) {

        // Fall back to the channel's group when no title is passed
        title = TextUtils.isEmpty(title) ? newChannel.getGroup() : title;

        Notification2 notification = new Notification2(getTitle(title, priority), description,
                key, getIcon(newChannel.getTitle(), priority), newChannel.getUid(), priority);
        notification.setUrl(articleUid);
        notification.setImageUrl(imageUrl);
        notification.setActionLabel(actionLabel);
        notification.setActionUrl(actionUrl);
        notification.setIconName(newChannel.getSubtitle());
        channelUidNotificationsArrayMap.get(newChannel.getUid()).add(notification);
    }

    @Override
    protected void performTask() {
        // With no channel queued, nothing is stored or shown.
        if (channelIdChannelsArrayMap.size() != 0) {
            setupNotifications();
        }
    }

    private void setupNotifications() {

        List<Notification2> allNotification2s = new ArrayList<>();
        Notification2 notification2ToDisplay = null;

        for (Channel channel : channelIdChannelsArrayMap.values()) {
            List<Notification2> notification2s = channelUidNotificationsArrayMap.get(channel.getUid());
            if (notification2s != null) {
                for (Notification2 n : notification2s) {
                    // Only the first notification of an enabled channel is chosen for display,
                    // while every notification is collected for storing. If channel A is disabled
                    // with two notifications and B is enabled with one, all three are collected
                    // and B's is shown.
                    if (channel.getEnabled() && notification2ToDisplay == null) {
                        notification2ToDisplay = n;
                    }

                    allNotification2s.add(n);
                }
            }
        }

        insetAndDisplayNotifications(notification2ToDisplay, allNotification2s);
    }

    /**
     * Stores the notifications first and shows one afterwards. If the insert throws a constraint
     * error, nothing is shown and the types of all collected notifications are reported instead.
     */
    private void insetAndDisplayNotifications(Notification2 notification, List<Notification2> allNotification2s) {
        try {
            OctopusDatabase db = DataProvider.getInstance().getDatabase();

            // Notifications of priority 9 are not stored
            List<Notification2> notificationsToInsert = new ArrayList<>();
            for (Notification2 n : allNotification2s) {
                if (n.getPriority() != 9) {
                    notificationsToInsert.add(n);
                }
            }

            db.getNotificationDao().insertNotifications(notificationsToInsert);

            if (notification != null) {
                Context context = DataProvider.getInstance().getApplicationContext();
                // Icon size in pixels from a dimension resource, truncated to int and used for
                // both width and height.
                int size = (int) context.getResources().getDimension(AppResources.DimenResources.notification_icon_size);
                Bitmap notificationIcon = ImageLoader.getBitmapFromPath(context, notification.getTitle(), size, size);

                // When no bitmap is returned for that path, a default drawable is decoded instead.
                if (notificationIcon == null) {
                    notificationIcon = loadDefaultIcon(context, notification);
                }
                NotificationManager.getInstance().showNotification(notification, notificationIcon);
            }
        } catch (SQLiteConstraintException exception) {
            // Builds one line per notification type for the non-fatal report; the insert is not
            // retried.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Notification ");
            for (Notification2 n : allNotification2s) {
                stringBuilder.append(n.getType()).append("\n");
            }
            Logger.reportNonFatal(TAG, stringBuilder.toString(), exception);
        }
    }

    private Bitmap loadDefaultIcon(Context context, Notification2 notification) {
        int resId;
        // Priority 12, which TaskAddCommentWallNotification uses, gets ic_default_profile; every
        // other priority gets octopus_icon_gray.
        if (notification.getPriority() == 12) {
            resId = AppResources.Drawable2.ic_default_profile;
        } else {
            resId = AppResources.Drawable2.octopus_icon_gray;
        }
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Subclass hook; the base returns the given title, and TaskAddCommentWallNotification returns
     * the sender name.
     */
    protected String getTitle(String title, int priority) {
        return title;
    }

    /**
     * Subclass hook that receives the channel title; the base uses that title as the icon value.
     */
    protected String getIcon(String channelTitle, int priority) {
        return channelTitle;
    }
}

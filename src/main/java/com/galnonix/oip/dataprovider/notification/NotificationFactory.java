/*
 * Builds the system Notification objects for app notification entities and decides where a tap
 * leads. createNotification maps the entity's priority code to one of the pending-intent builders
 * and a channel id, then passes the result to NotificationHelper. createGroupNotification does the
 * same for a count summary, which opens the notification list. Each builder wraps its target
 * intent in a TaskStackBuilder. Most of them also pass the intent through
 * filterForNotificationType, which can replace it with an intent for the subscription action.
 */
package com.galnonix.oip.dataprovider.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.core.app.TaskStackBuilder;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.Screen;
import com.galnonix.oip.database.entity.Notification2;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.channel.details.CommentWallActivity;
import com.galnonix.oip.display.chat.ChatActivity;
import com.galnonix.oip.display.chat.ChatBotPreviewActivity;
import com.galnonix.utilitylibrary.NotificationHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NotificationFactory {

    /**
     * Channel ids passed to NotificationHelper: auto follow and live stream notifications use the
     * second one, and all others use the first.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "NOTIFICATION_CHANNEL_ID";
    private static final String AUTO_FOLLOW_NOTIFICATION_CHANNEL_ID = "AUTO_FOLLOW_NOTIFICATION_CHANNEL_ID";

    /**
     * Android treats PendingIntents with the same request code and an equal intent as one, so with
     * FLAG_UPDATE_CURRENT a later notification replaces the extras of an earlier one. Auto follow
     * and live stream share 1002, and every other builder uses 1001.
     */
    private static final int REQUEST_CODE_NOTIFICATION = 1001;
    private static final int REQUEST_CODE_AUTOFOLLOW_NOTIFICATION = 1002;

    /**
     * Extra key under which a Type value is stored on the tap intent.
     */
    public static final String NOTIFICATION_TYPE = "notification_type";

    /**
     * Source-only set of tap destinations. They are used as the type argument of the builders and
     * as the NOTIFICATION_TYPE extra, and they are separate from the entity priority codes that
     * createNotification checks.
     */
    @IntDef({Type.NONE, Type.NOTIFICATION_LIST, Type.POST, Type.COMMENT_WALL_REPLY, Type.AUTOFOLLOW,
            Type.LIVE_STREAM, Type.POINTS_WON, Type.STORY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

        int NONE = 0;

        int NOTIFICATION_LIST = 1;

        int POST = 2;

        int COMMENT_WALL_REPLY = 3;

        int AUTOFOLLOW = 4;

        int LIVE_STREAM = 5;

        int POINTS_WON = 6;

        int STORY = 7;
    }

    private NotificationFactory() {
    }

    /**
     * Picks the tap intent and channel from the priority code. For example, priority 14 goes to
     * the live-stream intent on the auto follow channel, priority 15 to a plain POINTS_WON intent,
     * and a code not listed, such as 0, to the notification list on the default channel.
     */
    public static Notification createNotification(Notification2 notification, Bitmap iconBitmap) {
        Context context = DataProvider.getInstance().getApplicationContext();
        PendingIntent pendingIntent;
        String channelId = NOTIFICATION_CHANNEL_ID;

        // Priority levels: 13 auto follow, 14 live stream, 10 post, 12 comment reply,
        // 16 story, 11 bot, 15 points won
        if (notification.getPriority() == 13) {
            pendingIntent = getPendingIntentAutoFollow(context, notification);
            channelId = AUTO_FOLLOW_NOTIFICATION_CHANNEL_ID;
        } else if (notification.getPriority() == 14) {
            pendingIntent = getPendingIntentLiveStream(context, notification);
            channelId = AUTO_FOLLOW_NOTIFICATION_CHANNEL_ID;
        } else if (notification.getPriority() == 10) {
            pendingIntent = getPostNotificationPendingIntent(context, notification);
        } else if (notification.getPriority() == 12) {
            pendingIntent = getCommentWallReplyPendingIntent(context, notification);
        } else if (notification.getPriority() == 16) {
            pendingIntent = getStoryNotificationPendingIntent(context, notification);
        } else if (notification.getPriority() == 11) {
            pendingIntent = getBotPendingIntent(context, notification);
        } else if (notification.getPriority() == 15) {
            pendingIntent = getPendingIntent(context, Type.POINTS_WON);
        } else {
            pendingIntent = getPendingIntent(context, Type.NOTIFICATION_LIST);
        }

        // The entity type and channel uid are handed to NotificationHelper together with the
        // shared notification icon and the chosen channel.
        return NotificationHelper.createNotification(context, notification.getType(),
                notification.getChannelUid(), AppResources.Drawable2.icon_notification, channelId,
                iconBitmap, pendingIntent);
    }

    /**
     * Creates a group notification. It is not tied to a single notification, so it opens the
     * notification list.
     */
    public static Notification createGroupNotification(int groupSize, Bitmap iconBitmap) {
        Context context = DataProvider.getInstance().getApplicationContext();
        // The group size is formatted into the news_count_message string, for example 3 becomes
        // part of that text. An empty string goes where createNotification passes a channel uid.
        String description = context.getString(AppResources.StringResources.news_count_message, groupSize);
        return NotificationHelper.createNotification(context, description, "",
                AppResources.Drawable2.icon_notification, NOTIFICATION_CHANNEL_ID, iconBitmap,
                getPendingIntent(context, Type.NOTIFICATION_LIST));
    }

    // region Pending intent creation methods
    static PendingIntent getPendingIntent(final Context context, @Type int type) {
        // Used for the notification list and points won. The intent names only the notification
        // action, unless filterForNotificationType swaps it for the subscription action.
        Intent intent = filterForNotificationType(context, new Intent(
                context.getString(AppResources.StringResources.notification_intent_action)), type);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context.getApplicationContext());
        // addNextIntentWithParentStack also adds the parent activities declared for the resolved
        // target, so Back from the opened screen goes up the app's hierarchy instead of leaving
        // the app.
        stackBuilder.addNextIntentWithParentStack(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return stackBuilder.getPendingIntent(REQUEST_CODE_NOTIFICATION, PendingIntent.FLAG_UPDATE_CURRENT);

    }

    static PendingIntent getPendingIntentAutoFollow(final Context context, final Notification2 notification) {
        // For AUTOFOLLOW, filterForNotificationType always returns a new subscription-action
        // intent, so the extras below are put on that returned intent.
        Intent intent = filterForNotificationType(context, new Intent(
                context.getString(AppResources.StringResources.notification_intent_action)), Type.AUTOFOLLOW);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context.getApplicationContext());
        stackBuilder.addNextIntentWithParentStack(intent);
        intent.putExtra(NOTIFICATION_TYPE, Type.AUTOFOLLOW);
        // The entity body is sent as the channel uid.
        intent.putExtra("extra_channel_uid", notification.getBody());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return stackBuilder.getPendingIntent(REQUEST_CODE_AUTOFOLLOW_NOTIFICATION, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    static PendingIntent getPendingIntentLiveStream(final Context context, final Notification2 notification) {
        // Same path as auto follow, without a channel uid extra. Both use request code 1002 with
        // the same action and no component, so their PendingIntents match and update each other's
        // extras.
        Intent intent = filterForNotificationType(context, new Intent(
                context.getString(AppResources.StringResources.notification_intent_action)), Type.LIVE_STREAM);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context.getApplicationContext());
        stackBuilder.addNextIntentWithParentStack(intent);
        intent.putExtra(NOTIFICATION_TYPE, Type.LIVE_STREAM);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return stackBuilder.getPendingIntent(REQUEST_CODE_AUTOFOLLOW_NOTIFICATION, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    static PendingIntent getPostNotificationPendingIntent(final Context context, final Notification2 notification) {
        // Opens the comment wall on the POST screen, passing the entity body and icon name.
        Intent intent = CommentWallActivity.CommentWallIntentBuilder.createIntent(context,
                Screen.POST, notification.getBody(), notification.getIconName());

        // Set before filtering so that, when the simple home screen swaps the intent, the copied
        // extras still carry it.
        intent.putExtra("check_authorization", true);

        // With the simple home screen on, the result is a new subscription-action intent holding
        // only this intent's extras plus the type.
        intent = filterForNotificationType(context, intent, Type.POST);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context.getApplicationContext());
        stackBuilder.addNextIntentWithParentStack(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return stackBuilder.getPendingIntent(REQUEST_CODE_NOTIFICATION, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    static PendingIntent getStoryNotificationPendingIntent(final Context context, final Notification2 notification) {
        // Same steps as the post path, using the STORY screen and type.
        Intent intent = CommentWallActivity.CommentWallIntentBuilder.createIntent(context,
                Screen.STORY, notification.getBody(), notification.getIconName());

        intent.putExtra("check_authorization", true);
        intent = filterForNotificationType(context, intent, Type.STORY);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context.getApplicationContext());
        stackBuilder.addNextIntentWithParentStack(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return stackBuilder.getPendingIntent(REQUEST_CODE_NOTIFICATION, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    static PendingIntent getCommentWallReplyPendingIntent(final Context context, final Notification2 notification) {
        // Reply intent for the REPLIES screen, built from the body, icon name, action url and url,
        // with null for the remaining arguments.
        Intent intent = CommentWallActivity.CommentWallIntentBuilder.createReplyIntent(context,
                Screen.REPLIES, notification.getBody(), notification.getIconName(),
                notification.getActionUrl(), null, null, notification.getUrl(), null, null);

        intent.putExtra("check_authorization", true);
        intent = filterForNotificationType(context, intent, Type.COMMENT_WALL_REPLY);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context.getApplicationContext());
        stackBuilder.addNextIntentWithParentStack(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return stackBuilder.getPendingIntent(REQUEST_CODE_NOTIFICATION, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    static PendingIntent getBotPendingIntent(final Context context, final Notification2 notification) {
        Intent intent;
        // This path skips filterForNotificationType, so no NOTIFICATION_TYPE extra is added. The
        // simple home screen setting instead chooses between the chat bot preview, opened with the
        // body alone, and the full chat, opened with body and key.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context.getApplicationContext());

        if (PreferenceUtility.isSimpleHomeScreen(context)) {
            intent = ChatBotPreviewActivity.ChatBotPreviewIntentBuilder.createIntent(context,
                    notification.getBody());
            stackBuilder.addNextIntentWithParentStack(intent);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return stackBuilder.getPendingIntent(REQUEST_CODE_NOTIFICATION, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        intent = ChatActivity.createBotIntent(context, notification.getBody(), notification.getKey());
        // Set only on the full chat path.
        intent.putExtra("should_check_session_status", false);
        stackBuilder.addNextIntentWithParentStack(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return stackBuilder.getPendingIntent(REQUEST_CODE_NOTIFICATION, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Adds the type extra for POINTS_WON. When the simple home screen is on or the type is
     * AUTOFOLLOW or LIVE_STREAM, it returns a new subscription-action intent with a copy of the
     * given extras, dropping the original action and target. Otherwise it returns the same intent.
     */
    static Intent filterForNotificationType(Context context, Intent intent, @Type int type) {
        // Points won intents carry their notification type.
        if (type == Type.POINTS_WON) {
            intent.putExtra(NOTIFICATION_TYPE, type);
        }

        // For simple home screen, auto follow and live stream redirect to the subscription intent action
        if (PreferenceUtility.isSimpleHomeScreen(context) ||
                type == Type.AUTOFOLLOW || type == Type.LIVE_STREAM) {
            Bundle extras = intent.getExtras();
            Intent deepLinkIntent = new Intent(
                    context.getString(AppResources.StringResources.subscription_intent_action));
            // getExtras is null when nothing was put on the intent, as with the bare action
            // intents.
            if (extras != null) {
                deepLinkIntent.putExtras(extras);
            }
            // Written after the copy, so the given type wins over any type value copied from the
            // extras.
            deepLinkIntent.putExtra(NOTIFICATION_TYPE, type);
            intent = deepLinkIntent;
        }

        return intent;
    }
    // endregion
}

/*
 * Dispatches incoming push data. handleMessageData parses the "Code" entry into pushCode and
 * stores the message. resolvePushAction then routes by that code to a receiver class, the points
 * or redeem flows, or the CtsSdk message handler. Chat, status, activity and WAKEUP codes first
 * check that the engagement's chat is stored locally. If it is not, they sync the channel
 * synchronously, and they forward to CtsSdk only when one of those two checks succeeds. Because
 * routing reads the two instance fields, each handleMessageData call overwrites the state of the
 * previous one. The class also saves push tokens, triggers topic subscription and schedules
 * deferred subscription pushes.
 */
package com.galnonix.oip.dataprovider.firebase;

import android.content.Context;
import android.text.TextUtils;

import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.AuthNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.ChannelSyncNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.NetworkActionWithStatusCallback;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.processor.task.ChannelPushSubscriptionTask;
import com.galnonix.oip.dataprovider.processor.task.future.FutureScheduler;
import com.galnonix.oip.dataprovider.processor.task.notification.TaskAddRedeemNotification;
import com.galnonix.oip.dataprovider.processor.task.notification.engagement.TaskPointsRewardNotification;
import com.galnonix.oip.dataprovider.subscription.SubscriptionPushReceiver;
import com.galnonix.oip.dataprovider.thread.SyncTaskExecutor;
import com.galnonix.oip.dataprovider.user.User;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.logging.Logger;
import com.google.firebase.messaging.RemoteMessage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FirebaseManager {
    private static final String TAG = "FirebaseManager";
    /**
     * Holds the message currently being routed. resolvePushAction and the helpers it calls read
     * it.
     */
    private RemoteMessage message;
    /**
     * The parsed "Code" value. It is set just before the message field so resolvePushAction sees
     * both together.
     */
    private int pushCode;

    public void handleMessageData(Context context, RemoteMessage remoteMessage) {
        try {
            // When getPushCode returns null, unboxing throws NullPointerException here. The catch
            // below then handles it, so the message is never stored or routed.
            this.pushCode = getPushCode(remoteMessage).intValue();
            this.message = remoteMessage;
            resolvePushAction(context);
        } catch (NullPointerException e) {
            Logger.logNonFatal(TAG, e.getMessage());
        }
    }

    private Integer getPushCode(RemoteMessage remoteMessage) {
        try {
            // For example, "1500" yields 1500. A missing Code reaches parseInt as null and, like
            // "abc", throws NumberFormatException, which gives null.
            return Integer.valueOf(Integer.parseInt(remoteMessage.getData().get("Code")));
        } catch (NumberFormatException e) {
            Logger.reportNonFatal(TAG, "Unknown push code, " + remoteMessage.getData().get("Code"), e);
            return null;
        }
    }

    private void resolvePushAction(Context context) {
        int pushCode = this.pushCode;
        // A code of -1 is ignored without logging.
        if (pushCode != PushTypeCode.INVALID_CODE) {
            // WAKEUP (50) skips the switch entirely and uses the chat forwarding in the else
            // branch below.
            if (pushCode != PushTypeCode.WAKEUP) {
                // The nested switches work as one flat switch: every code appears once, so the
                // order of the groups does not change the result.
                switch (pushCode) {
                    case PushTypeCode.OCTOPUS_SERVER_MESSAGE:
                        proceedPushActionFromOctopusServer(context);
                        return;
                    case PushTypeCode.POINTS_CHANGE:
                        updatePoints(context);
                        return;
                    case PushTypeCode.PROFILE_CHANGE:
                        new User(context).updateUserFromPush(context, this.message.getData());
                        return;
                    case PushTypeCode.CHANNEL_FOLLOWED:
                        new ChannelFollowPushReceiver(context).channelFollowed(this.message.getData());
                        return;
                    case PushTypeCode.CHANNEL_UNFOLLOWED:
                        new ChannelFollowPushReceiver(context).channelUnfollowed(this.message.getData());
                        return;
                    case PushTypeCode.SUBSCRIBE_TOPIC_PUSH:
                    case PushTypeCode.POST_NEW_CONTENT_AVAILABLE:
                        // Both codes go to the same receiver, which gets the raw pushCode so it
                        // can tell them apart.
                        new SubscriptionPushReceiver().handleTopicPushData(this.message, this.pushCode);
                        return;
                    case PushTypeCode.AUTO_FOLLOW:
                        new AutoFollowPushReceiver(context).handleAutoFollow(this.message);
                        return;
                    case PushTypeCode.COMMENT_WALL_NOTIFICATION:
                        new CommentWallPushReceiver(context).handlePushData(this.message.getData());
                        return;
                    default:
                        // Chat pushes go to the messaging SDK once the channel is known locally.
                        switch (pushCode) {
                            case PushTypeCode.NEW_MESSAGE:
                            case PushTypeCode.NEW_END_USER_MESSAGE:
                            case PushTypeCode.NEW_PARTNER_MESSAGE:
                            case PushTypeCode.NEW_ENGAGEMENT_MESSAGE:
                            case PushTypeCode.NEW_SYSTEM_MESSAGE:
                                String chatEngagementUid = this.message.getData().get("ChatEngagementUid");
                                // The || short-circuits. The blocking network sync runs only when
                                // the chat is missing locally, and a failed sync drops the message
                                // after logging.
                                if (doesChannelExist(chatEngagementUid) || syncChannel(context, chatEngagementUid)) {
                                    CtsSdk.instance.getRemoteMessageHandler().onMessageReceived(context, this.message);
                                    // Only partner messages also set the chat thread flag after
                                    // being handed to the SDK. The other message codes just
                                    // return.
                                    if (this.pushCode == PushTypeCode.NEW_PARTNER_MESSAGE) {
                                        enableChatIfNeeded(chatEngagementUid);
                                        return;
                                    }
                                    return;
                                }
                                Logger.logNonFatal(TAG, "Channel sync error, channel uid " + chatEngagementUid);
                                return;
                            default:
                                switch (pushCode) {
                                    case PushTypeCode.STATUS_NOT_DELIVERED:
                                    case PushTypeCode.STATUS_DELIVERED:
                                    case PushTypeCode.STATUS_READ:
                                        String statusEngagementUid = this.message.getData().get("ChatEngagementUid");
                                        // Delivery and read statuses use the same local-or-sync
                                        // check, but they never touch the thread flag.
                                        if (doesChannelExist(statusEngagementUid) || syncChannel(context, statusEngagementUid)) {
                                            CtsSdk.instance.getRemoteMessageHandler().onMessageReceived(context, this.message);
                                            return;
                                        }
                                        Logger.logNonFatal(TAG, "Channel sync error, channel uid " + statusEngagementUid);
                                        return;
                                    default:
                                        switch (pushCode) {
                                            case PushTypeCode.ALL_MESSAGES_DELIVERED:
                                            case PushTypeCode.ALL_MESSAGES_READ:
                                            case PushTypeCode.TYPING_END_USER:
                                            case PushTypeCode.PARTNER_END_USER:
                                                String activityEngagementUid = this.message.getData().get("ChatEngagementUid");
                                                // Read-all, delivered-all and typing codes are
                                                // forwarded under the same condition as the status
                                                // codes.
                                                if (doesChannelExist(activityEngagementUid) || syncChannel(context, activityEngagementUid)) {
                                                    CtsSdk.instance.getRemoteMessageHandler().onMessageReceived(context, this.message);
                                                    return;
                                                }
                                                Logger.logNonFatal(TAG, "Channel sync error, channel uid " + activityEngagementUid);
                                                return;
                                            default:
                                                // Any code not listed above, other than -1 and 50,
                                                // is logged and then dropped.
                                                Logger.logNonFatal(TAG, "An unknown push code is received: " + this.pushCode);
                                                return;
                                        }
                                }
                        }
                }
            } else {
                String chatEngagementUid = this.message.getData().get("ChatEngagementUid");
                if (doesChannelExist(chatEngagementUid) || syncChannel(context, chatEngagementUid)) {
                    CtsSdk.instance.getRemoteMessageHandler().onMessageReceived(context, this.message);
                } else {
                    Logger.logNonFatal(TAG, "Channel sync error, channel uid " + chatEngagementUid);
                }
            }
        }
    }

    private boolean doesChannelExist(String channelUid) {
        // The lookup uses the chat DAO rather than the channel DAO, keyed by the engagement UID
        // from the push.
        return DataProvider.getInstance().getDatabase().getChatDao().getChatByUid(channelUid) != null;
    }

    private void enableChatIfNeeded(String channelUid) {
        // Passes true as the thread flag for this UID through the CtsSdk thread interface.
        CtsSdk.instance.getCtsThreadInterface().updateThreadFlag(channelUid, true);
    }

    private boolean syncChannel(Context context, String channelUid) {
        // Blocks the calling thread until the sync finishes. The boolean it returns decides
        // whether the message reaches CtsSdk.
        return new ChannelSyncNetworkCall(context, channelUid).executeSynchronously();
    }

    private void proceedPushActionFromOctopusServer(Context context) {
        String engagementUid = this.message.getData().get(FirebaseMessageData.ENGAGEMENT_UID);
        // An empty or missing EngagementUID does nothing. So does an engagement that is not stored
        // locally.
        if (!TextUtils.isEmpty(engagementUid)) {
            final Engagement engagement = DataProvider.getInstance().getDatabase().getEngagementDao().getEngagementByUid(engagementUid);
            if (engagement != null) {
                // The redeem notification task runs on SyncTaskExecutor, while the channel sync
                // below is started from the current thread.
                SyncTaskExecutor.execute(() -> new TaskAddRedeemNotification(engagement).execute());
                // The engagement's description is used as the channel id for the lookup. If no
                // channel matches, the sync is skipped and only the notification is queued.
                Channel channel = DataProvider.getInstance().getDatabase().getChannelDao().getChannelById(engagement.getDescription());
                if (channel != null) {
                    // The sync is fired with no callback, so its result is not observed.
                    new ChannelSyncNetworkCall(context, channel.getUid()).execute(null);
                }
            }
        }
    }

    private void updatePoints(final Context context) {
        final String pointBucketUid = this.message.getData().get("PointBucketUID");
        final String pointBucketValue = this.message.getData().get("PointValue");
        // Maps the point bucket to its channel through the point DAO. An empty or unknown result
        // means nothing happens.
        final String channelUid = DataProvider.getInstance().getDatabase().getPointDao().getChannelUid(pointBucketUid);
        if (!TextUtils.isEmpty(channelUid)) {
            new ChannelSyncNetworkCall(context, channelUid).execute(new NetworkActionWithStatusCallback() {
                @Override
                public void operationFinished(boolean success) {
                    // The notification is raised only after a successful sync. A failed sync drops
                    // it silently.
                    if (success) {
                        // The notification names the bucket's channel as stored after the sync.
                        TaskExecutor2.execute(() -> new TaskPointsRewardNotification(DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid(channelUid), pointBucketUid, Integer.parseInt(pointBucketValue)).execute());
                    }
                }
            });
        }
    }

    public void savePushToken(Context context, String token) {
        // A null or empty token is ignored. Otherwise the token is saved first and only then is
        // the device session recreated.
        if (!TextUtils.isEmpty(token)) {
            PreferenceUtility.setPushToken(context, token);
            new AuthNetworkCall().recreateDeviceSession(context, null);
        }
    }

    public void subscribeToTopics(Context context) {
        // Topic subscription starts only when an auth token key is stored, so it does nothing
        // before login.
        if (!TextUtils.isEmpty(PreferenceUtility.getAuthTokenKey(context))) {
            new ChannelPushSubscriptionTask(true).execute();
        }
    }

    public void scheduleFutureTaskIfNeeded(RemoteMessage remoteMessage) {
        // Only subscribe-topic pushes (2000) are deferred through FutureScheduler. Every other
        // code is left to handleMessageData.
        if (isSubscriptionPush(remoteMessage)) {
            scheduleSubscriptionTask(remoteMessage);
        }
    }

    /**
     * A missing or non-numeric Code, for which getPushCode returns null, is not a subscription
     * push.
     */
    private boolean isSubscriptionPush(RemoteMessage remoteMessage) {
        // A bad code also makes getPushCode report a non-fatal, so this check can log the same
        // push a second time.
        Integer code = getPushCode(remoteMessage);
        return code != null && code.intValue() == PushTypeCode.SUBSCRIBE_TOPIC_PUSH;
    }

    private void scheduleSubscriptionTask(RemoteMessage remoteMessage) {
        // The whole RemoteMessage is handed to FutureScheduler, which decides how it is stored and
        // when it runs.
        new FutureScheduler().scheduleNotification(remoteMessage);
    }

    /**
     * SOURCE retention drops the annotation at compile time; only the constants matter.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PushTypeCode {
        /**
         * These values are compared with the parsed "Code" entry; for example, "2000" matches
         * SUBSCRIBE_TOPIC_PUSH and "50" matches WAKEUP.
         */
        public static final int ALL_MESSAGES_DELIVERED = 30;
        public static final int ALL_MESSAGES_READ = 31;
        public static final int AUTO_FOLLOW = 3000;
        public static final int CHANNEL_FOLLOWED = 1500;
        public static final int CHANNEL_UNFOLLOWED = 1501;
        public static final int COMMENT_WALL_NOTIFICATION = 6000;
        public static final int INVALID_CODE = -1;
        public static final int NEW_END_USER_MESSAGE = 11;
        public static final int NEW_ENGAGEMENT_MESSAGE = 13;
        public static final int NEW_MESSAGE = 10;
        public static final int NEW_PARTNER_MESSAGE = 12;
        public static final int NEW_SYSTEM_MESSAGE = 14;
        public static final int OCTOPUS_SERVER_MESSAGE = 1000;
        public static final int PARTNER_END_USER = 41;
        public static final int POINTS_CHANGE = 1001;
        public static final int POST_NEW_CONTENT_AVAILABLE = 4000;
        public static final int PROFILE_CHANGE = 1100;
        public static final int STATUS_DELIVERED = 21;
        public static final int STATUS_NOT_DELIVERED = 20;
        public static final int STATUS_READ = 22;
        public static final int SUBSCRIBE_TOPIC_PUSH = 2000;
        public static final int TYPING_END_USER = 40;
        public static final int WAKEUP = 50;
    }

    public interface FirebaseMessageData {
        /**
         * These are data-map keys. Only ENGAGEMENT_UID is read through this interface in this
         * class; the other lookups repeat the same strings as literals, so renaming a key here
         * does not change them.
         */
        public static final String CHANNEL_UID = "ChannelUID";
        public static final String CHAT_ENGAGEMENT_UID = "ChatEngagementUid";
        public static final String CODE = "Code";
        public static final String COMMENT_UID = "CommentUID";
        public static final String DATE_OF_BIRTH = "DateOfBirth";
        public static final String END_USER_NAME = "EndUserName";
        public static final String END_USER_UID = "EndUserUID";
        public static final String ENGAGEMENT_UID = "EngagementUID";
        public static final String FROM_KEY = "from";
        public static final String GENDER = "Gender";
        public static final String IS_SILENT = "IsSilent";
        public static final String MESSAGE_UID = "MessageUid";
        public static final String POINT_BUCKET_POINT_VALUE = "PointValue";
        public static final String POINT_BUCKET_UID = "PointBucketUID";
        public static final String PROFILE_PHOTO_URL = "ProfilePhotoURL";
        public static final String REPLY_COMMENT_UID = "ReplyCommentUID";
        public static final String SENDER_NAME = "SenderName";
        public static final String SENDER_PHOTO_URL = "SenderPhotoURL";
        public static final String SEQUENCE_NUMBER = "SequenceNumber";
        public static final String TEXT = "Text";
        public static final String TOPIC_TYPE = "TopicType";
        public static final String TOPIC_UID = "TopicUID";
        public static final String TYPE = "type";
    }
}

/*
 * Supplies the live list of active notifications and sends a tapped notification to the screen it
 * points to. When the filter string is empty the list holds all active notifications, otherwise
 * only those for that channel. openNotification moves work to a background executor, which loads
 * the notification, resolves its channel from the notification's body, and then either posts a
 * channel-engagement pair to pairData, dispatches on the priority value to one of the opener
 * methods, opens channel details, or shows an unavailable-channel dialog. activateEngagements
 * sends keys in bulk off the main thread and marks the matching notifications activated only when
 * the network call returns a non-null result.
 */
package com.galnonix.oip.viewmodel.notification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.Screen;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.Loyalty;
import com.galnonix.oip.database.entity.Notification2;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.EngagementActionNetworkCall;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;
import com.galnonix.oip.display.channel.details.CommentWallActivity;
import com.galnonix.oip.display.chat.ChatActivity;
import com.galnonix.oip.display.chat.ChatBotPreviewActivity;
import com.galnonix.oip.display.loyalty.LoyaltyDetailsActivity;
import com.galnonix.oip.display.view.OipInfoDialog;
import com.galnonix.oip.utility.RecurrenceFilter;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.oip.viewmodel.engagement.EngagementLauncher;
import com.galnonix.oip.viewmodel.home.HomeButtonsGridItemViewModel;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import java.util.Date;
import java.util.List;

public class NotificationListViewModel extends DataViewModel<List<Notification2>> implements LifecycleObserver {

    /**
     * Channel filter for the list query; TextUtils.isEmpty treats both null and "" as no filter.
     */
    private String notificationFilter;
    /**
     * Filled with postValue because handleNotificationClick runs on a background thread; observers
     * get a value only when a currently valid recurring engagement is found for a tapped
     * notification.
     */
    private MutableLiveData<NotificationChannelPair> pairData = new MutableLiveData<>();

    public NotificationListViewModel(String notificationFilter) {
        this.notificationFilter = notificationFilter;
    }

    @Override
    public LiveData<List<Notification2>> createLiveData() {
        if (TextUtils.isEmpty(notificationFilter)) {
            return DataProvider.getInstance().getDatabase().getNotificationDao().getActiveNotifications();
        }
        return DataProvider.getInstance().getDatabase().getNotificationDao().getActiveNotificationsByChannel(notificationFilter);
    }

    public void openNotification(Context context, int notificationPriority) {
        // Everything in handleNotificationClick, including the DAO lookups, runs on the executor's
        // thread rather than on the caller's thread.
        TaskExecutor2.execute(() -> handleNotificationClick(notificationPriority, context));
    }

    private void handleNotificationClick(int notificationPriority, Context context) {
        // The int passed in is used as the notification id for this lookup; if no row matches, the
        // tap is silently ignored.
        Notification2 notification = DataProvider.getInstance().getDatabase().getNotificationDao().getNotificationById(notificationPriority);
        if (notification == null) {
            return;
        }
        // The channel uid comes from the notification's body field, not its key.
        Channel channel = DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid(notification.getBody());
        if (channel != null) {
            // Per-type routing happens only for a hidden or unused channel whose priority is
            // neither 8 nor 4; for example a visible channel, or any channel with priority 8, goes
            // straight to channel details, while a hidden channel with priority 5 goes on to the
            // engagement check and then to openLoyalty.
            if ((channel.getHidden() || channel.getUnused()) && notification.getPriority() != 8 && notification.getPriority() != 4) {
                // A recurring engagement matched by the notification's key and valid right now
                // takes precedence over the switch below.
                Engagement engagement = findValidEngagement(notification.getKey());

                if (engagement != null) {
                    pairData.postValue(new NotificationChannelPair(channel, engagement));
                    return;
                }

                // Priority values that are not listed, such as 7, 9 or 13, match no case, so the
                // tap does nothing.
                switch (notification.getPriority()) {
                    case 1:
                    case 2:
                    case 3:
                        // The cast requires the caller's context to be a FragmentActivity; any
                        // other context type throws ClassCastException here.
                        openEngagement((FragmentActivity) context, notification, channel);
                        break;
                    case 5:
                    case 6:
                        openLoyalty(context, notification, channel);
                        break;
                    case 10:
                        openPostComments(context, channel, notification);
                        break;
                    case 11:
                        openChat(context, notification);
                        break;
                    case 12:
                        openChannelDetails(context, channel, notification);
                        break;
                    case 14:
                        // Schedules a further background task, so the engagement lookup runs after
                        // this method has returned.
                        processEngagement(context, notification);
                        break;
                    case 15:
                        openPointsWall(context);
                        break;
                    case 16:
                        openStoryComments(context, notification);
                        break;
                }
            } else {
                //Just open the channel
                openChannelDetailsForResult(context, channel);
            }
        } else {
            // There is no channel row for the notification's body, so the user gets a dialog
            // instead of navigation.
            showUnavailableChannelDialog(context);
        }
    }

    /**
     * When the launcher builds engagement data, the engagement launches. Otherwise channel details
     * open, and the not-available toast appears only when the simple home screen preference is
     * off.
     */
    private void openEngagement(FragmentActivity fragmentActivity, Notification2 notification, @NonNull Channel channel) {
        EngagementLauncher engagementLauncher = new EngagementLauncher(notification.getKey(), notification.getBody());
        if(engagementLauncher.buildEngagementData() != null) {
            engagementLauncher.launch(fragmentActivity);
        } else {
            openChannelDetailsForResult(fragmentActivity, channel);
            if (!PreferenceUtility.isSimpleHomeScreen(fragmentActivity)) {
                UiUtils.showToast(fragmentActivity, AppResources.StringResources.engagement_not_available);
            }
        }
    }

    /**
     * Looks up the loyalty record by the notification's key and passes its id under
     * "extra_loyalty_id". If the record is missing, channel details open together with a
     * no-longer-available toast.
     */
    private void openLoyalty(Context context, Notification2 notification, @NonNull Channel channel) {
        Loyalty loyalty = DataProvider.getInstance().getDatabase().getLoyaltyDao().getLoyaltyByUid(notification.getKey());
        if(loyalty != null) {
            Intent intent = new Intent(context, LoyaltyDetailsActivity.class);
            intent.putExtra("extra_loyalty_id", loyalty.getId());
            context.startActivity(intent);
        } else {
            openChannelDetailsForResult(context, channel);
            UiUtils.showToast(context, AppResources.StringResources.loyalty_no_longer_available);
        }
    }

    private void openChannelDetails(Context context, Channel channel, Notification2 notification) {
        // If the activity reference yields null, nothing is started; the result arrives with
        // request code 1.
        FragmentActivity fragmentActivity = (FragmentActivity) ViewUtils.getActivityRef(context).get();
        if (fragmentActivity != null) {
            Intent intent = ChannelDetailsActivity.createIntentWithAuthorization(fragmentActivity, channel, notification, false);
            fragmentActivity.startActivityForResult(intent, 1);
        }
    }

    /**
     * Must run off the main thread: it first marks the notification read by its key in the
     * database, then posts the comment-wall launch to the main thread.
     */
    @WorkerThread
    private void openPostComments(Context context, Channel channel, Notification2 notification) {
        //Mark as read!
        DataProvider.getInstance().getDatabase().getNotificationDao().markReadByUid(notification.getKey());

        //Then call the wall
        TaskExecutor2.runOnMainThread(() -> startCommentWall(context, channel));
    }

    /**
     * The wall opens only if an activity is present and not finishing; it uses the POST screen,
     * keyed by the channel's key and titled with its subtitle.
     */
    private static void startCommentWall(@NonNull Context context, @NonNull Channel channel) {
        FragmentActivity fragmentActivity = (FragmentActivity) ViewUtils.getActivityRef(context).get();
        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
            Intent wallIntent
                    = CommentWallActivity.CommentWallIntentBuilder.createIntent(context, Screen.POST, channel.getKey(), channel.getSubtitle());
            fragmentActivity.startActivity(wallIntent);
        }
    }

    /**
     * With the simple home screen the body opens a bot preview; otherwise the full chat opens with
     * body and key, and the session status check is switched off through the extra.
     */
    private void openChat(Context context, Notification2 notification) {
        if (PreferenceUtility.isSimpleHomeScreen(context)) {
            context.startActivity(ChatBotPreviewActivity.Companion.createIntent(context, notification.getBody()));
        } else {
            Intent intent = ChatActivity.createBotIntent(context, notification.getBody(), notification.getKey());
            intent.putExtra("should_check_session_status", false);
            context.startActivity(intent);
        }
    }

    /**
     * The STORY comment wall opens for the notification's body and icon name, then the rows
     * matching that body are deleted on a background thread.
     */
    private void openStoryComments(Context context, Notification2 notification) {
        Intent commentIntent = CommentWallActivity.CommentWallIntentBuilder
                .createIntent(context, Screen.STORY, notification.getBody(), notification.getIconName());
        context.startActivity(commentIntent);
        deleteNotificationAsync(notification.getBody());
    }

    private void deleteNotificationAsync(String body) {
        TaskExecutor2.execute(() -> removeNotification(body));
    }

    private static void removeNotification(String body) {
        DataProvider.getInstance().getDatabase().getNotificationDao().deleteByBody(body);
    }

    private void openPointsWall(Context context) {
        Intent commentIntent = CommentWallActivity.CommentWallIntentBuilder
                .createScreenIntent(context, Screen.POINTS);
        context.startActivity(commentIntent);
    }

    private void processEngagement(Context context, Notification2 notification) {
        TaskExecutor2.execute(() -> handleEngagement(notification, context));
    }

    /**
     * The notification is marked read whether or not its engagement exists, so a missing
     * engagement still clears the unread state before the unavailable message appears.
     */
    private static void handleEngagement(Notification2 notification, Context context) {
        Engagement engagement = DataProvider.getInstance().getDatabase().getEngagementDao().getEngagementByUid(notification.getKey());
        DataProvider.getInstance().getDatabase().getNotificationDao().markReadByUid(notification.getKey());
        if (engagement != null) {
            new HomeButtonsGridItemViewModel().openEngagement(context, engagement);
        } else {
            new HomeButtonsGridItemViewModel().showEngagementUnavailable(context);
        }
    }

    /**
     * Opens channel details with the authorization-check intent, using the same request code 1 as
     * openChannelDetails.
     */
    private void openChannelDetailsForResult(Context context, Channel channel) {
        FragmentActivity fragmentActivity = (FragmentActivity) ViewUtils.getActivityRef(context).get();
        if (fragmentActivity != null) {
            Intent intent = ChannelDetailsActivity.createIntentWithAuthCheck(fragmentActivity, channel, false, true);
            fragmentActivity.startActivityForResult(intent, 1);
        }
    }

    /**
     * Builds an info dialog with a negative button and shows it under the
     * "UnavailableChannelDialog" tag in the activity's fragment manager.
     */
    private void showUnavailableChannelDialog(Context context) {
        FragmentActivity fragmentActivity = (FragmentActivity) ViewUtils.getActivityRef(context).get();
        new OipInfoDialog.OipInfoDialogBuilder()
                .setTitle(AppResources.StringResources.dialog_unavailable_channel_title)
                .setMessage(AppResources.StringResources.dialog_unavailable_channel_message)
                .setHasNegativeButton(true)
                .build().show(fragmentActivity.getSupportFragmentManager(), "UnavailableChannelDialog");
    }

    public void activateEngagements(List<String> engagementKeysToActivate) {
        TaskExecutor2.execute(() -> sendBulkEngagements(engagementKeysToActivate));
    }

    /**
     * If the bulk call returns null, no notification is marked activated, so the same keys can be
     * sent again later.
     */
    private static void sendBulkEngagements(List engagementKeysToActivate) {
        Context applicationContext = DataProvider.getInstance().getApplicationContext();
        if (new EngagementActionNetworkCall(applicationContext).activateBulkEngagements(engagementKeysToActivate) != null) {
            DataProvider.getInstance().getDatabase().getNotificationDao().markActivated(engagementKeysToActivate);
        }
    }

    /**
     * Exposes the mutable holder itself, so callers can post to it as well as observe it.
     */
    public MutableLiveData<NotificationChannelPair> getPairData() {
        return pairData;
    }

    /**
     * Immutable carrier that gives pairData observers the tapped notification's channel together
     * with its valid recurring engagement.
     */
    public static class NotificationChannelPair {
        private Channel channel;
        private Engagement engagement;

        public NotificationChannelPair(Channel channel, Engagement engagement) {
            this.channel = channel;
            this.engagement = engagement;
        }

        public Channel getChannel() {
            return channel;
        }

        public Engagement getEngagement() {
            return engagement;
        }
    }

    /**
     * Returns the recurring engagement for the key only if RecurrenceFilter accepts it at the
     * current time; both a missing row and an out-of-schedule engagement yield null.
     */
    private Engagement findValidEngagement(String channelKey) {
        Engagement engagement = DataProvider.getInstance().getDatabase().getEngagementDao().getRecurringByKey(channelKey);
        RecurrenceFilter recurrenceFilter = new RecurrenceFilter();
        if (engagement != null && recurrenceFilter.isValidAt(engagement, new Date())) {
            return engagement;
        } else {
            return null;
        }
    }
}

/*
 * Backs one channel card. It decides how a tap opens the channel and whether the card shows as
 * active. followStatus holds a pair of the followed flag and the message count. The card LiveData
 * updates one half, and the message-count stream updates the other when the card has a chat UID.
 * getFollowStatus maps the pair to followed or count above zero. Opening either follows and then
 * opens for the simple home screen, or runs a background database lookup that picks the comment
 * wall or the details screen on the main thread.
 */
package com.galnonix.oip.viewmodel.channel;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.messaging.userinfo.utility.NetworkUtils;
import com.galnonix.oip.AppResources;
import com.galnonix.oip.Screen;
import com.galnonix.oip.analytics.OipAnalytics;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.custom.ChannelCardData;
import com.galnonix.oip.database.entity.custom.ChannelDetailsNavigator;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.ChannelActionNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.NetworkActionWithStatusCallback;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;
import com.galnonix.oip.display.channel.details.CommentWallActivity;
import com.galnonix.oip.display.fragment.base.NetworkErrorDialogFragment;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;
import com.fenrania.android.core.engagements.preview.base.BaseViewModel;

import kotlin.Pair;

/**
 * The ViewModel associated with a channel card. It provides required data
 * and performs channel-related actions, such as displaying the channel chats of
 * the target channel, or performing a follow operation on it.
 *
 * It facilitates binding the channel card to/with other data of itself, helping in, for example,
 * determining if the channel is followed or has chat messages.
 */
public class ChannelCardViewModel extends BaseViewModel<ChannelCardData> {

    private MediatorLiveData<Pair<Boolean, Integer>> followStatus = new MediatorLiveData<>();

    public ChannelCardViewModel(ChannelCardData channel) {
        super(channel);
        initFollowState(channel);
    }

    private void initFollowState(ChannelCardData channel) {
        String chatUid = channel.getChatUid();
        // Seeded before the sources are added, because both update callbacks ignore changes while
        // the mediator has no value.
        followStatus.setValue(new Pair<>(false, 0));
        observeFollowing(followStatus);
        // Without a chat UID the count stays 0, so only the followed flag decides the status.
        if (chatUid != null) {
            observeCount(chatUid, followStatus);
        }
    }

    /**
     * Opens the channel.
     */
    public void openChannel(Context context) {
        FragmentActivity activity = (FragmentActivity) ViewUtils.getActivityRef(context).get();

        // Returns quietly when no activity can be obtained from the context.
        if (activity == null) {
            return;
        }

        if (PreferenceUtility.isSimpleHomeScreen(context)) {
            openChannelOrFollow(activity);
        } else {
            openChannelAsync(activity);
        }
    }

    private void openChannelAsync(FragmentActivity activity) {
        // The card is captured on the calling thread before the background lookup starts.
        final ChannelCardData channel = getValue();

        TaskExecutor2.execute(() -> resolveChannel(channel, activity));
    }

    private void resolveChannel(final ChannelCardData channel, FragmentActivity activity) {
        // The database read runs on the background thread, and navigation is handed back to the
        // main thread.
        final Channel resolvedChannel = DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid(channel.getUid());
        TaskExecutor2.runOnMainThread(() -> openResolvedChannel(activity, resolvedChannel, channel));
    }

    private void openResolvedChannel(FragmentActivity activity, Channel resolvedChannel, final ChannelCardData channel) {
        // The activity may have finished while the lookup ran, and then nothing is opened.
        if (activity.isFinishing()) {
            return;
        }
        if (isActiveChannel(resolvedChannel)) {
            openCommentWall(activity, channel);
        } else {
            openChannelDetails(activity);
        }
    }

    private boolean isActiveChannel(Channel resolvedChannel) {
        // Only a stored channel that is hidden and has order 2 qualifies. A channel missing from
        // the database goes to the details screen.
        return resolvedChannel != null && resolvedChannel.getHidden() && resolvedChannel.getOrder() == 2;
    }

    private void openChannelDetails(FragmentActivity activity) {
        // Started for a result, which comes back to the activity under request code 1.
        activity.startActivityForResult(ChannelDetailsActivity.createIntent(activity, getValue(), false), 1);
    }

    private void openCommentWall(FragmentActivity activity, ChannelCardData channel) {
        Intent intent = CommentWallActivity.Companion.createIntent(activity, Screen.POST,
                channel.getUid(), channel.getSubtitle());
        activity.startActivity(intent);
        // Once the comment wall is started, the channel's entries are deleted in the background by
        // channel id.
        deleteChannelAsync(channel.getId());
    }

    void deleteChannelAsync(final int channelId) {
        TaskExecutor.execute(() -> deleteChannelRecord(channelId));
    }

    private static void deleteChannelRecord(int channelId) {
        DataProvider.getInstance().getDatabase().channelEntryDao().deleteByChannelId(channelId);
    }

    private void openChannelOrFollow(FragmentActivity activity) {
        // Three cases. Subscribed and visible opens the shortcut details. Visible but unsubscribed
        // follows first. Hidden goes straight to the default opening.
        if (getValue().getSubscribed() && !getValue().getHidden()) {
            showChannelShortcut(activity, (Channel) getValue());
        } else if (!getValue().getHidden()) {
            followChannel(activity, new NetworkActionWithStatusCallback() {
                @Override
                public void operationFinished(boolean isActionSuccessful) {
                    // Network is checked before the success flag, so an offline failure shows the
                    // network dialog instead of the unavailable toast.
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        NetworkErrorDialogFragment.show(activity);
                        return;
                    }

                    if (isActionSuccessful) {
                        openDefault(activity);
                    } else {
                        UiUtils.showToast(activity, AppResources.StringResources.channel_not_available);
                    }
                }
            });
        } else {
            openDefault(activity);
        }
    }

    private void showChannelShortcut(Context context, Channel channel) {
        new ChannelDetailsNavigator(channel).openDetails(context);
    }

    protected void openDefault(FragmentActivity activity) {
        // Without the preference this uses the database-driven path. The preference path opens the
        // comment wall directly and, unlike openCommentWall, deletes no entries.
        if (!PreferenceUtility.shouldOpenInfluencerFlutterScreen(activity)) {
            openChannelAsync(activity);
        } else {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                ChannelCardData channelCard = getValue();
                Intent commentWallIntent = CommentWallActivity.Companion.createIntent(activity,
                        Screen.COMMENT_WALL, channelCard.getUid(), channelCard.getSubtitle());
                activity.startActivity(commentWallIntent);
            } else {
                NetworkErrorDialogFragment.show(activity);
            }
        }
    }

    /**
     * Follows the channel.
     */
    public void followChannel(Context context, NetworkActionWithStatusCallback listener) {
        new ChannelActionNetworkCall().follow(context, getValue().getUid(), listener);
        // Tracking fires right after the request is issued, without waiting for the callback, so a
        // follow that fails is still recorded.
        OipAnalytics.getInstance().getActionTracker().trackChannelFollowGrid(getValue().getUid(),
                getValue().getName());
    }

    public LiveData<Boolean> getFollowStatus() {
        // Each call returns a new mapped LiveData over the same shared pair.
        return Transformations.map(followStatus, ChannelCardViewModel.this::computeFollowState);
    }

    private Boolean computeFollowState(Pair<Boolean, Integer> status) {
        return isFollowedOrHasCount(status.getFirst(), status.getSecond());
    }

    private void observeCount(String chatUid, MediatorLiveData<Pair<Boolean, Integer>> mediator) {
        mediator.addSource(CtsSdk.instance.getCtsThreadInterface().observeMessageCount(chatUid),
                (Integer count) -> updateCount(mediator, count));
    }

    private static void updateCount(MediatorLiveData<Pair<Boolean, Integer>> mediator, Integer count) {
        Pair<Boolean, Integer> value = mediator.getValue();
        // A null count is ignored, and the followed half is kept: (true, 0) with count 3 becomes
        // (true, 3).
        if (count != null && value != null) {
            mediator.setValue(new Pair<>(value.getFirst(), count));
        }
    }

    private void observeFollowing(MediatorLiveData<Pair<Boolean, Integer>> mediator) {
        mediator.addSource(getLiveData(),
                (ChannelCardData channelCard) -> updateFollowing(mediator, channelCard));
    }

    private static void updateFollowing(MediatorLiveData<Pair<Boolean, Integer>> mediator, ChannelCardData channelCard) {
        Pair<Boolean, Integer> value = mediator.getValue();
        if (channelCard != null && value != null) {
            // Only the followed flag is replaced, and the count half is kept.
            mediator.setValue(new Pair<>(channelCard.getFollowed(), value.getSecond()));
        }
    }

    private boolean isFollowedOrHasCount(boolean followed, int count) {
        // Example: unfollowed with 2 messages gives true, and unfollowed with 0 gives false.
        return followed || count > 0;
    }
}

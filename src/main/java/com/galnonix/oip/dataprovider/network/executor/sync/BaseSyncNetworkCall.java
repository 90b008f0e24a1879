/*
 * Runs a multi-step channel sync against the server. syncAllChannels applies a cool-down and then
 * calls followAllAutoFollowedChannels, which fetches auto-followed channel UIDs. The subclass
 * hooks getHotAndNewChannels and getTagsAndContinueSync then fetch channels (and tags) and hand
 * them to syncData. syncData downloads the sync payload and, on the sync executor, stores the
 * last-fetch time, tags, merged channel lists and sync data before signalling success. The
 * autoFollowedChannelsUids set is shared across these callbacks: the follow and channel-chunk
 * responses fill it, and it is read and cleared when welcome notifications are generated after a
 * successful sync.
 */
package com.galnonix.oip.dataprovider.network.executor.sync;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.ChannelTag;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.base.ResponseError;
import com.galnonix.oip.dataprovider.network.request.RequestFollowAutoFollowedChannels;
import com.galnonix.oip.dataprovider.network.request.RequestSync;
import com.galnonix.oip.dataprovider.network.response.ResponseAutoFollowedChannels;
import com.galnonix.oip.dataprovider.network.response.ResponseChannel;
import com.galnonix.oip.dataprovider.network.response.ResponseChannelsChunk;
import com.galnonix.oip.dataprovider.network.response.ResponseEngagement;
import com.galnonix.oip.dataprovider.network.response.ResponseSync;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.processor.DataProcessor;
import com.galnonix.oip.dataprovider.processor.SyncDataManager;
import com.galnonix.oip.dataprovider.processor.task.ChannelPushSubscriptionTask;
import com.galnonix.oip.dataprovider.processor.task.notification.TaskAddChannelWelcomeNotification;
import com.galnonix.oip.dataprovider.subscription.PushOperationCallback;
import com.galnonix.oip.dataprovider.thread.SyncTaskExecutor;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseSyncNetworkCall {

    private static final String TAG = "SyncNetworkCall";
    private static final long SECONDS_TO_MS = 1000;

    /**
     * Notified when a full sync succeeds; it may be null, in which case only the
     * welcome-notification step runs.
     */
    final PushOperationCallback operationCallback;

    /**
     * UIDs of auto-followed channels gathered during one sync run. Because it is a HashSet, a UID
     * that arrives from both the follow response and the channel chunk is kept once. Only
     * generateWelcomeMessagesForAutoFollowedChannels clears it, and only when it is non-empty.
     */
    Set<String> autoFollowedChannelsUids = new HashSet<>();

    public BaseSyncNetworkCall(PushOperationCallback operationCallback) {
        this.operationCallback = operationCallback;
    }

    /**
     * Both subclasses start a channel request whose response goes to callbackHotAndNewChannels,
     * which continues the chain.
     */
    abstract void getHotAndNewChannels(Context context, boolean firstTry);

    /**
     * Each subclass ends in syncData with the chunk's channel list and a tag list (empty for the
     * influencer variant).
     */
    abstract void getTagsAndContinueSync(Context context, ResponseChannelsChunk channelResponse);

    protected void syncData(Context context, List<ResponseChannel> newAndHotChannels, List<ChannelTag> tagResponse) {
        // A stored last sync time above zero makes the request carry a timestamp; see
        // getRequestSync.
        RequestSync requestSync = getRequestSync(PreferenceUtility.getLastGlobalSyncTimeLong(context));

        DataProvider.getInstance().getApiExecutor().executeLargeDownload(context, requestSync, new ApiAction<ResponseSync>() {

            @Override
            public void onSuccess(ResponseSync originData) {
                // A null payload is only logged: no data is stored and operationCallback is not
                // notified.
                if (originData != null) {
                    // The steps inside are queued together on SyncTaskExecutor and run in the
                    // order written.
                    SyncTaskExecutor.execute(() -> {
                        // Stores the server's last-fetch value, which the next syncData uses for
                        // its timestamp and the next syncAllChannels uses for the cool-down.
                        PreferenceUtility.setLastGlobalSyncTime(context, originData.getLastFetch());

                        DataProvider.getInstance().getDatabase().getChannelTagDao().replaceAllTags(tagResponse);

                        // Must come before insertSyncData, because it appends the hot and new
                        // channels that are not already followed into the followed list that gets
                        // stored.
                        mergeLists(originData.getChannelsFollowed(), newAndHotChannels);

                        // Also appends to the followed list, and it runs after the merge, so
                        // broadcast entries are not deduplicated against the merged channels.
                        broadcastChannelResponseModification(originData);

                        new SyncDataManager().insertSyncData(originData);
                        new DataProcessor().analyzeData(null);
                        new ChannelPushSubscriptionTask(true).execute();
                        // Runs last, after every write above has been issued.
                        triggerCallbackSuccess();
                    });
                } else {
                    Logger.logNonFatal(TAG, "RequestSync wasn't successful!");
                }
            }

            @Override
            public void onFailure(int httpCode, String errorResponse) {
                // Shows a toast and hands the error to ResponseError; unlike the channel-chunk
                // failure, no restart action is passed.
                UiUtils.showToast(context, "RequestSync wasn't successful!");
                ResponseError responseError = new ResponseError(httpCode, errorResponse);
                responseError.handleError();

            }

            private void triggerCallbackSuccess() {
                if (operationCallback != null) {
                    operationCallback.success();
                }

                // Welcome notifications are queued on TaskExecutor only after insertSyncData has
                // returned and the callback has fired.
                TaskExecutor.execute(BaseSyncNetworkCall.this::generateWelcomeMessagesForAutoFollowedChannels);
            }

        });
    }

    /**
     * Any stored value above zero is formatted as an ISO 8601 timestamp and sent. Zero or a
     * negative value builds a request without a timestamp.
     */
    private RequestSync getRequestSync(long milliseconds) {
        RequestSync requestSync;

        if (milliseconds > 0) {
            String timestamp = DateTimeUtility.formatIso8601OrNull(new Date(milliseconds));
            requestSync = new RequestSync(timestamp);
        } else {
            requestSync = new RequestSync();
        }

        return requestSync;
    }

    /**
     * firstTry skips the cool-down. Otherwise, with a cool-down resource of 60 seconds the limit
     * is 60 * 1000 = 60000 ms, computed as a long because SECONDS_TO_MS is long. A call made 30000
     * ms after the stored last sync time then returns without any request.
     */
    public void syncAllChannels(Context context, boolean firstTry) {
        Date lastSync = PreferenceUtility.getLastGlobalSyncTime(context);
        Date date = new Date();

        if (!firstTry) {
            int timeFrame = context.getResources().getInteger(AppResources.Integer.consecutive_sync_cool_down_time_in_seconds);
            if (date.getTime() - lastSync.getTime() < timeFrame * SECONDS_TO_MS) {
                // everything up to date, no consecutive syncs before timeFrame
                return;
            }
        }

        followAllAutoFollowedChannels(context, firstTry);
    }

    /**
     * Shared response handler for both subclasses' channel requests.
     */
    protected ApiAction<ResponseChannelsChunk> callbackHotAndNewChannels(Context context) {
        return new ApiAction<ResponseChannelsChunk>() {

            @Override
            public void onSuccess(ResponseChannelsChunk channelResponse) {
                // The chunk is handed on before its auto-followed UIDs are collected; the set is
                // read only after the later sync download succeeds.
                getTagsAndContinueSync(context, channelResponse);

                for (ResponseChannel channel : channelResponse.getChannelList()) {
                    // Only channels flagged auto-followed and not locked are collected for welcome
                    // notifications.
                    if (channel.isAutoFollowed() && !channel.isLocked) {
                        autoFollowedChannelsUids.add(channel.getChannelUID());
                    }
                }
            }

            @Override
            public void onFailure(int httpCode, String errorResponse) {
                ResponseError responseError = new ResponseError(httpCode, errorResponse);
                // The action passed here restarts the sync from syncAllChannels with firstTry
                // true, so the cool-down check is skipped.
                responseError.handleError(() -> syncAllChannels(context, true));
            }
        };
    }

    /**
     * First network step. On success it adds the returned UIDs to the shared set and moves on to
     * the subclass channel request, passing isFirstTry along. On failure it hands the error to
     * ResponseError with no restart action, so the chain ends there.
     */
    private void followAllAutoFollowedChannels(Context context, boolean isFirstTry) {
        RequestFollowAutoFollowedChannels requestFollowAutoFollowedChannels = new RequestFollowAutoFollowedChannels();

        DataProvider.getInstance().getApiExecutor().execute(context, requestFollowAutoFollowedChannels, new ApiAction<ResponseAutoFollowedChannels>() {

            @Override
            public void onSuccess(ResponseAutoFollowedChannels autoFollowedChannels) {
                autoFollowedChannelsUids.addAll(autoFollowedChannels.autoFollowedChannels);

                getHotAndNewChannels(context, isFirstTry);
            }

            @Override
            public void onFailure(int httpCode, String errorResponse) {
                ResponseError responseError = new ResponseError(httpCode, errorResponse);
                responseError.handleError();
            }
        });
    }

    /**
     * Appends to followedList in place (so it must be mutable) each hot or new channel whose UID
     * is not already followed. Example: followed {A, B} and hot-and-new {B, C} give {A, B, C}.
     * addedChannels holds only the followed UIDs, so a UID repeated inside hotAndNewList is
     * appended each time.
     */
    void mergeLists(List<ResponseChannel> followedList, List<ResponseChannel> hotAndNewList) {
        Set<String> addedChannels = new HashSet<>();
        for (ResponseChannel followedChannel : followedList) {
            addedChannels.add(followedChannel.getChannelUID());
        }

        for (ResponseChannel channel : hotAndNewList) {
            if (!addedChannels.contains(channel.getChannelUID())) {
                followedList.add(channel);
            }
        }
    }

    @VisibleForTesting
    public void broadcastChannelResponseModification(ResponseSync originData) {
        List<ResponseEngagement> engagementsWrapper = originData.getBroadcastedEngagements();
        if (engagementsWrapper.isEmpty()) {
            return;
        }

        Map<String, ResponseChannel> broadCastedChannelResponse = new HashMap<>();

        for (ResponseEngagement engagementResponse : engagementsWrapper) {
            broadCastedChannelResponse.put(engagementResponse.getChannelUID(), engagementResponse.createBroadcastChannelResponseFromEngagementData());
        }

        originData.getChannelsFollowed().addAll(broadCastedChannelResponse.values());
    }

    @WorkerThread
    void generateWelcomeMessagesForAutoFollowedChannels() {
        if (!autoFollowedChannelsUids.isEmpty()) {
            OctopusDatabase database = DataProvider.getInstance().getDatabase();
            for (String uid : autoFollowedChannelsUids) {
                Channel channel = database.getChannelDao().getChannelByUid(uid);

                if (channel == null || TextUtils.isEmpty(channel.getLogo())) {
                    continue;
                }

                if (database.getNotificationDao().existsByUidAndType(channel.getUid(), 8)) {
                    continue;
                }

                TaskAddChannelWelcomeNotification addWelcomeNotification = new TaskAddChannelWelcomeNotification(channel);
                addWelcomeNotification.execute();
            }

            autoFollowedChannelsUids.clear();
        }
    }
}

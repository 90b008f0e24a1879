/*
 * Runs blocking server calls that pull broadcast and engagement data, topic subscription sequence
 * numbers and point summaries. The results are written into the local database through the sync
 * data managers. collectBroadcastData and the subscription queries use the executor's synchronous
 * call directly. collectEngagementDetails turns the asynchronous execute into a blocking call with
 * a CountDownLatch, which the callback or a TaskExecutor job counts down. Point summaries that
 * come with any response are routed through analyzePointData. The latch-based method would never
 * return if its callbacks were queued to the very thread that is waiting.
 */
package com.galnonix.oip.dataprovider.network.executor;

import android.content.Context;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.android.networking.ApiResult;
import com.galnonix.oip.database.dao.ChannelDao;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.base.ResponseCode;
import com.galnonix.oip.dataprovider.network.datamanager.BroadcastedEngagementSyncDataManager;
import com.galnonix.oip.dataprovider.network.datamanager.ChannelSyncDataManager;
import com.galnonix.oip.dataprovider.network.datamanager.EngagementSyncDataManager;
import com.galnonix.oip.dataprovider.network.datamanager.PointSyncDataManager;
import com.galnonix.oip.dataprovider.network.request.RequestCollectBroadcast;
import com.galnonix.oip.dataprovider.network.request.RequestCollectEngagement;
import com.galnonix.oip.dataprovider.network.request.RequestTopicSubscription;
import com.galnonix.oip.dataprovider.network.response.ResponseBroadcastFetch;
import com.galnonix.oip.dataprovider.network.response.ResponseEngagement;
import com.galnonix.oip.dataprovider.network.response.ResponseEngagementDetails;
import com.galnonix.oip.dataprovider.network.response.ResponsePointBucket;
import com.galnonix.oip.dataprovider.network.response.ResponseSync;
import com.galnonix.oip.dataprovider.network.response.ResponseTopicSubscription;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.processor.DataProcessor;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class SubscriptionActionNetworkCall {
    private final Context appContext;

    public SubscriptionActionNetworkCall(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Returns true when the response carries a broadcast engagement list, even an empty one, and
     * false when the result, its data or that list is null. The point summary is stored first,
     * then channels that are not known locally are created, then the engagements are synced
     * against the uid-to-id map.
     */
    public final boolean collectBroadcastData() {
        ApiResult result = DataProvider.getInstance().getApiExecutor()
                .executeSynchronousCall(this.appContext, new RequestCollectBroadcast());
        List<ResponseEngagement> broadcastedEngagements = null;
        // getData() is cast to ResponseBroadcastFetch, so a result holding any other type throws
        // ClassCastException here.
        if ((result != null ? (ResponseBroadcastFetch) result.getData() : null) != null) {
            broadcastedEngagements = ((ResponseBroadcastFetch) result.getData()).getBroadcastedEngagements();
        }

        if (broadcastedEngagements != null) {
            ResponseBroadcastFetch pointData = (ResponseBroadcastFetch) result.getData();
            this.analyzePointData(pointData != null ? pointData.getPointSummary() : null);
            ChannelSyncDataManager channelManager = new ChannelSyncDataManager();
            // This one map serves both to spot unknown channels and, below, to link each
            // engagement to its local channel id.
            Map<String, Integer> uidToIdMap = channelManager.getUidToIdMap();
            ResponseBroadcastFetch engagementData = (ResponseBroadcastFetch) result.getData();
            broadcastedEngagements = null;
            if (engagementData != null) {
                broadcastedEngagements = engagementData.getBroadcastedEngagements();
            }

            if (broadcastedEngagements != null) {
                for (ResponseEngagement engagement : broadcastedEngagements) {
                    // Create the broadcast channel if it is not known locally yet
                    if (uidToIdMap.get(engagement.getChannelUID()) == null) {
                        channelManager.insertChannel(engagement.createBroadcastChannelResponseFromEngagementData()
                                .generateModel());
                    }
                }
            }

            // The engagements are wrapped in a ResponseSync holding only that list, so the shared
            // sync manager can process them.
            ResponseSync sync = new ResponseSync();
            ResponseBroadcastFetch syncData = (ResponseBroadcastFetch) result.getData();
            sync.setBroadcastedEngagements(syncData != null ? syncData.getBroadcastedEngagements() : null);
            (new BroadcastedEngagementSyncDataManager(uidToIdMap)).analyzeData(sync);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Blocks the calling thread until the engagement request is over, then returns true only if
     * the details arrived and were not locked. A locked engagement, a null response or any failure
     * returns false. On success the database write has already finished before this returns,
     * because the latch is counted down only at the end of insertOrUpdateEngagement's task.
     */
    public final boolean collectEngagementDetails(final String channelUid, final String engagementUid) {
        CountDownLatch latch = new CountDownLatch(1);
        // The one-element array lets the anonymous callback store a result that this method reads
        // after the wait. It stays false unless operationFinished(true) is called.
        final boolean[] operationResult = {false};
        DataProvider.getInstance().getApiExecutor().execute(this.appContext,
                new RequestCollectEngagement(channelUid, engagementUid),
                this.collectEngagementCallback(latch, engagementUid, new NetworkOperationFinishedCallback() {
            @Override
            public final void operationFinished(boolean success) {
                operationResult[0] = success;
            }
        }));
        try {
            // Waits with no timeout until one of the callbacks, or the insert task, counts the
            // latch down.
            latch.await();
        } catch (InterruptedException e) {
            // The InterruptedException is rethrown unchanged rather than wrapped. await has
            // already cleared the thread's interrupt flag.
            throw sneakyThrow(e);
        }
        return operationResult[0];
    }

    /**
     * Builds the callback that drives the latch. Each path ends in one countDown call, made either
     * here or from the insert task.
     */
    private final ApiAction<ResponseEngagementDetails> collectEngagementCallback(final CountDownLatch latch, final String engagementUid, final NetworkOperationFinishedCallback callback) {
        return new ApiAction<ResponseEngagementDetails>() {
            @Override
            public void onSuccess(ResponseEngagementDetails response) {
                if(response != null && !response.engagementDetails.isLocked) {
                    // Success is reported as soon as unlocked details arrive, before they are
                    // stored.
                    callback.operationFinished(true);
                    insertOrUpdateEngagement(response, latch);
                } else {
                    // A null or locked response releases the waiting thread at once, and the
                    // result stays false.
                    latch.countDown();
                }

            }

            @Override
            public void onFailure(int statusCode, String message) {
                // A NOT_FOUND status deletes the local engagement with this uid on a TaskExecutor
                // task. The latch does not wait for that task, so the caller can return before the
                // delete completes.
                if(statusCode == ResponseCode.NOT_FOUND) {
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public final void run() {
                            DataProvider.getInstance().getDatabase().getEngagementDao().deleteEngagementByUid(engagementUid);
                        }
                    });
                }

                latch.countDown();
            }
        };
    }

    /**
     * Converts the details to an Engagement, stores the point summary, upserts the engagement
     * using the current channel ids and reprocesses its channel, all on one TaskExecutor task. The
     * latch must be non-null and is released only after these steps.
     */
    public final void insertOrUpdateEngagement(final ResponseEngagementDetails response, final CountDownLatch latch) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                Engagement engagement = response.engagementDetails.generateModel();
                analyzePointData(response.pointSummary);
                // The uid-to-id map is read inside the task, so it reflects the channels stored at
                // the moment the task runs.
                Map<String, Integer> uidToIdMap = new ChannelSyncDataManager().getUidToIdMap();
                new EngagementSyncDataManager(uidToIdMap).insertOrUpdateOneEngagement(engagement);
                ChannelDao channelDao = DataProvider.getInstance().getDatabase().getChannelDao();
                // Finds the channel that owns this engagement by the engagement's key and reruns
                // DataProcessor on it. A missing channel is skipped.
                Channel channel = channelDao.getChannelByEngagementUid(engagement.getKey());
                if(channel != null) {
                    (new DataProcessor()).analyzeData(channel);
                }

                latch.countDown();
            }
        });
    }

    /**
     * Returns the last sent sequence number of the first subscription whose topic id equals
     * topicUid. It returns INVALID_PUSH_INDEX when the result, its data, the list or a matching
     * non-null number is missing. topicUid must be non-null, because equals is called on it.
     */
    public final long getSubscriptionDataForTopicUid(String topicUid) {
        ApiResult result = DataProvider.getInstance().getApiExecutor()
                .executeSynchronousCall(this.appContext, new RequestTopicSubscription());
        if(result != null) {
            ResponseTopicSubscription subscriptionData = (ResponseTopicSubscription)result.getData();
            if(subscriptionData != null) {
                List<ResponseTopicSubscription.ResponseSingleSubscription> subscriptionList = subscriptionData.getSubscriptionList();
                if(subscriptionList != null) {
                    for (ResponseTopicSubscription.ResponseSingleSubscription subscription : subscriptionList) {
                        // A match with a null sequence number is skipped, so a later entry with
                        // the same topic id can still be returned.
                        if(topicUid.equals(subscription.getTopicID()) && subscription.getLastSentSequenceNumber() != null) {
                            return subscription.getLastSentSequenceNumber().longValue();
                        }
                    }
                }
            }
        }

        // This fallback is also returned when the request itself fails, so callers cannot tell a
        // failed call from an unknown topic.
        return PreferenceUtility.INVALID_PUSH_INDEX.longValue();
    }

    /**
     * Builds a map from topic id to last sent sequence number, leaving out entries with a null id
     * or number. An empty map is returned whenever the result, its data or the list is missing. If
     * a topic id appears twice, the later entry wins, because HashMap.put replaces the earlier
     * value.
     */
    public final Map<String, Long> getSubscriptionCollection() {
        HashMap<String, Long> subscriptions = new HashMap<>();
        ApiResult result = DataProvider.getInstance().getApiExecutor()
                .executeSynchronousCall(this.appContext, new RequestTopicSubscription());
        if(result != null) {
            ResponseTopicSubscription subscriptionData = (ResponseTopicSubscription)result.getData();
            if(subscriptionData != null) {
                List<ResponseTopicSubscription.ResponseSingleSubscription> subscriptionList = subscriptionData.getSubscriptionList();
                if(subscriptionList != null) {
                    for (ResponseTopicSubscription.ResponseSingleSubscription singleSubscription : subscriptionList) {
                        if(singleSubscription.getTopicID() != null && singleSubscription.getLastSentSequenceNumber() != null) {
                            subscriptions.put(singleSubscription.getTopicID(), singleSubscription.getLastSentSequenceNumber().longValue());
                        }
                    }
                }
            }
        }

        return subscriptions;
    }

    /**
     * A null list is ignored. Otherwise it is wrapped in a ResponseSync with only the point
     * summary set and handed to PointSyncDataManager.
     */
    public final void analyzePointData(List<? extends ResponsePointBucket> pointData) {
        if(pointData != null) {
            ResponseSync sync = new ResponseSync();
            // The raw cast lets a list of any ResponsePointBucket subtype be passed whatever the
            // setter's declared element type, and the compiler does not check it.
            sync.setPointSummary((List)pointData);
            (new PointSyncDataManager()).analyzeData(sync);
        }

    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception is thrown as it is. The declared
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}

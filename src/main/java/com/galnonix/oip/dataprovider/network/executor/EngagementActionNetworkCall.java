package com.galnonix.oip.dataprovider.network.executor;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.android.networking.ApiResult;
import com.galnonix.oip.database.dao.ChannelDao;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.base.ResponseError;
import com.galnonix.oip.dataprovider.network.datamanager.ChannelSyncDataManager;
import com.galnonix.oip.dataprovider.network.datamanager.EngagementSyncDataManager;
import com.galnonix.oip.dataprovider.network.request.RequestCollectEngagement;
import com.galnonix.oip.dataprovider.network.request.RequestEngagementActivate;
import com.galnonix.oip.dataprovider.network.request.RequestEngagementBulkActivate;
import com.galnonix.oip.dataprovider.network.request.RequestEngagementDetails;
import com.galnonix.oip.dataprovider.network.request.RequestFollowAndActivate;
import com.galnonix.oip.dataprovider.network.response.ResponseChannel;
import com.galnonix.oip.dataprovider.network.response.ResponseEngagementActivate;
import com.galnonix.oip.dataprovider.network.response.ResponseEngagementBulkActivate;
import com.galnonix.oip.dataprovider.network.response.ResponseEngagementDetails;
import com.galnonix.oip.dataprovider.processor.task.notification.TaskAddRedeemNotification;
import com.galnonix.oip.dataprovider.thread.SyncTaskExecutor;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.utilitylibrary.logging.Logger;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Activates engagements singly, after following a channel, or in bulk. It syncs the affected
 * channel and any redeem message into the database.
 */
public class EngagementActionNetworkCall
{
    private static final String TAG = "EngagementActionNetworkCall";

    private Context appContext;

    public EngagementActionNetworkCall(Context context)
    {
        // Only the application context is kept, so no Activity passed in is held.
        appContext = context.getApplicationContext();
    }

    /**
     * Activate a standard engagement
     *
     * @param engagementUid The unique identifier of the engagement
     * @param callback The callback to be triggered once the operation is complete
     */
    public void activateEngagementForUid(final int engagementId, final String engagementUid, final NetworkActionWithStatusCallback callback)
    {
        // Without a channel uid, the channel can be found only through the engagement id.
        activateEngagementForUid(engagementId, engagementUid, null, callback);
    }

    /**
     * Activate a standard engagement
     * Some engagements might have a redeem message depending on the API response.
     * @param engagementUid The unique identifier of the engagement
     * @param channelUid the unique identifier of the channel
     * @param callback The callback to be triggered once the operation is complete
     */
    public void activateEngagementForUid(final int engagementId, final String engagementUid, final String channelUid, final NetworkActionWithStatusCallback callback)
    {
        DataProvider.getInstance().getApiExecutor().execute(appContext, new RequestEngagementActivate(engagementUid), new ApiAction<ResponseEngagementActivate>()
        {
            @Override
            public void onSuccess(ResponseEngagementActivate response)
            {
                processEngagementActivationResponse(response, engagementId, channelUid, engagementUid, callback);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage)
            {
                // The failure is logged as non-fatal. ResponseError then reports the outcome to
                // the callback.
                Logger.logNonFatal(TAG, "Network error " + errorCode+" "+errorMessage);
                new ResponseError(errorCode,errorMessage).parseErrorAndTriggerResponse(callback);
            }
        });
    }


    /**
     * Follow the channel and then activate the collect engagement
     *
     * @param channelUid  The unique identifier of the channel
     * @param engagementUid  The unique identifier of the engagement
     * @param callback The callback to be triggered once the operation is complete
     */
    public void followChannelAndActivateEngagement(final String channelUid, String engagementUid, final NetworkActionWithStatusCallback callback)
    {
        DataProvider.getInstance().getApiExecutor().execute(appContext, new RequestFollowAndActivate(engagementUid), new ApiAction<ResponseEngagementActivate>()
        {
            @Override
            public void onSuccess(ResponseEngagementActivate response)
            {
                // No engagement id is known here, so 0 is passed. The channel uid fallback finds
                // the channel when the lookup by that id returns nothing.
                processEngagementActivationResponse(response, 0, channelUid, engagementUid, callback);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage)
            {
                new ResponseError(errorCode,errorMessage).parseErrorAndTriggerResponse(callback);
            }
        });

    }

    /**
     * Process the API response from activating an engagement
     *
     * @param response The API response
     * @param engagementUid The engagement corresponding to this response
     * @param callback The callback to be triggered once the operation is complete
     */
    void processEngagementActivationResponse(ResponseEngagementActivate response, final int engagementId, final String channelUid, final String engagementUid, final NetworkOperationFinishedCallback callback)
    {
        // A null response counts as failure. Any non-null response is reported as success, even
        // when no channel is found or the channel sync fails.
        if (response == null)
        {
            Logger.logWarning(TAG, "Engagement activation response is null.");
            postCallbackOnMainThread(callback, false);
            return;
        }

        // The channel lookups and the sync start on SyncTaskExecutor, away from the network
        // callback.
        SyncTaskExecutor.execute(() ->
        {
            final ChannelDao channelDao = DataProvider.getInstance().getDatabase().getChannelDao();
            Channel channel = channelDao.getChannelByEngagementId(engagementId);

            // Fall back to the given channel uid when no channel is found for the engagement
            if (channel == null && !TextUtils.isEmpty(channelUid)) {
                channel = channelDao.getChannelByUid(channelUid);
            }

            // Inside the sync branch the channel is non-null, so channelKey is always
            // channel.getKey(). channelUid is used only when no channel was found.
            final String channelKey = channel != null ? channel.getKey() : channelUid;
            int found = 0;
            if (channel!=null) {
                found = channel.getId();
            }
            // A found channel with an empty key skips the sync and reports success directly.
            if (channel != null && !TextUtils.isEmpty(channelKey))
            {
                final int channelId = found;

                // Sync the channel, then add the redeem message and report success
                ChannelSyncNetworkCall channelSyncNetworkCall = new ChannelSyncNetworkCall(appContext, channelKey, false, channel.getLastFetch());
                channelSyncNetworkCall.execute(new NetworkActionWithStatusCallback()
                {
                    @Override
                    public void operationFinished(boolean isSuccessful)
                    {
                        // The redeem message is added after the channel sync finishes, even when
                        // the sync failed. Success is reported regardless of isSuccessful.
                        if (!TextUtils.isEmpty(response.getRedeemMessage())) {
                            addRedeemMessage(engagementUid, response.getRedeemMessage(), channelId);
                        }

                        postCallbackOnMainThread(callback, true);
                    }
                });
            }
            else
            {
                postCallbackOnMainThread(callback, true);
            }
        });
    }

    /**
     * Add a redeem message for the specific engagement
     *
     * @param engagementUid The unique identifier of the engagement to add the redeem code
     * @param redeemCode The redeem message returned by the activation
     */
    void addRedeemMessage(final String engagementUid, final String redeemCode, int channelId)
    {
        // channelId is the database id of the found channel, or 0 when no channel was found. An
        // empty engagement uid or redeem code adds nothing.
        SyncTaskExecutor.execute(() ->
        {
            if (!TextUtils.isEmpty(engagementUid) && !TextUtils.isEmpty(redeemCode)) {
                TaskAddRedeemNotification taskAddRedeemNotification = new TaskAddRedeemNotification(engagementUid, redeemCode, channelId);
                taskAddRedeemNotification.execute();
            }
        });
    }

    /**
     * Callbacks are always delivered on the main thread. A null callback is ignored.
     */
    void postCallbackOnMainThread(final NetworkOperationFinishedCallback callback, final boolean isSuccessful)
    {
        if (callback!=null) {
            TaskExecutor.executeOnMain(() -> callback.operationFinished(isSuccessful));
        }
    }

    /**
     * Bulk activates the engagements with the given engagement IDs
     *
     * @param engagementIdList The list of Engagement IDs to attempt to activate
     * @return The API response of the bulk activation
     */
    public ResponseEngagementBulkActivate activateBulkEngagements(List<String> engagementIdList)
    {
        // This is a synchronous call and uses DataProvider's application context instead of the
        // one stored here.
        ApiResult<ResponseEngagementBulkActivate> apiResult = DataProvider.getInstance().getApiExecutor().executeSynchronousCall(
                DataProvider.getInstance().getApplicationContext(), new RequestEngagementBulkActivate(engagementIdList));
        return apiResult.getData();
    }

    public @Nullable
    List<Engagement> getEngagements(List<String> engagementIdList)
    {
        ApiResult<ResponseChannel> apiResult = DataProvider.getInstance().getApiExecutor().executeSynchronousCall(
                appContext, new RequestEngagementDetails(engagementIdList));
        ResponseChannel responseChannel = apiResult.getData();
        // Returns null when the response has no data or no engagements.
        if (responseChannel != null && responseChannel.getEngagements() != null) {
            return responseChannel.generateEngagementList();
        }

        return null;
    }

    /**
     * Fetches one engagement, writes it to the database, and returns the row as read back by key.
     */
    public @Nullable Engagement syncEngagement(String channelUid, String engagementUid)
    {
        ApiResult<ResponseEngagementDetails> apiResult = DataProvider.getInstance().getApiExecutor().executeSynchronousCall(
                appContext, new RequestCollectEngagement(channelUid, engagementUid));
        if (apiResult != null)
        {
            ResponseEngagementDetails response = apiResult.getData();
            // Nothing is written and null is returned when the result, its data, the details or
            // the engagement uid are missing.
            if (response != null &&
                    response.engagementDetails != null &&
                    !TextUtils.isEmpty(response.engagementDetails.getEngagementUID()))
            {
                Engagement engagement = response.engagementDetails.generateModel();
                Map<String, Integer> uidToIdMap = new ChannelSyncDataManager().getUidToIdMap();
                new EngagementSyncDataManager(uidToIdMap).insertOrUpdateOneEngagement(engagement);
                return DataProvider.getInstance().getDatabase().getEngagementDao().getEngagementByUid(engagement.getKey());
            }
        }

        return null;
    }

    /**
     * This loyalty UID is set to Terms field in the response
     */
    public String getLoyaltyUid(String engagementUid)
    {
        // Only the Terms field of the first engagement is used. A null or empty list gives null.
        List<Engagement> engagementList = getEngagements(Collections.singletonList(engagementUid));
        if (engagementList != null && !engagementList.isEmpty())
        {
            return engagementList.get(0).getTerms();
        }

        return null;
    }
}

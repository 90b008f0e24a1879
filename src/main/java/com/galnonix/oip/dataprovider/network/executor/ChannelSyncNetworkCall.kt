/*
 * Syncs one channel from the server and writes the response into local storage. It can run
 * asynchronously with an optional status callback, or synchronously with a boolean result. The
 * request includes the last fetch time as ISO 8601 when one was given. On asynchronous success it
 * first reports that the network part has finished. It then stores the new lastFetch and runs
 * saveSyncDataToDatabase on the sync executor, and finally posts operationFinished to the main
 * thread. saveSyncDataToDatabase always processes points first. It then stops unless the synced
 * channel is hidden; otherwise it runs loyalty, engagement, the welcome notification, general data
 * processing, geofence scheduling and push subscription, in that order.
 */
package com.galnonix.oip.dataprovider.network.executor

import android.content.Context
import com.galnonix.android.networking.ApiAction
import com.galnonix.oip.dataprovider.DataProvider
import com.galnonix.oip.dataprovider.network.base.ResponseError
import com.galnonix.oip.dataprovider.network.datamanager.EngagementSyncDataManager
import com.galnonix.oip.dataprovider.network.datamanager.LoyaltySyncDataManager
import com.galnonix.oip.dataprovider.network.datamanager.PointSyncDataManager
import com.galnonix.oip.dataprovider.network.request.RequestSyncChannelById
import com.galnonix.oip.dataprovider.network.response.ResponseChannelSync
import com.galnonix.oip.dataprovider.processor.DataProcessor
import com.galnonix.oip.dataprovider.processor.task.ChannelPushSubscriptionTask
import com.galnonix.oip.dataprovider.processor.task.notification.TaskAddChannelWelcomeNotification
import com.galnonix.oip.dataprovider.thread.SyncTaskExecutor
import com.galnonix.oip.dataprovider.thread.TaskExecutor
import com.galnonix.oip.location.GeofenceUtils
import com.galnonix.utilitylibrary.DateTimeUtility
import com.galnonix.utilitylibrary.logging.Logger
import java.util.Date
import java.util.HashMap

class ChannelSyncNetworkCall(private val context: Context, private val channelUid: String, private val showWelcomeMessage: Boolean, private val lastFetch: Date?) : BaseChannelNetworkOperations() {

    /**
     * A plain sync: no welcome message and no lastFetch, so the request is built without a date.
     */
    constructor(context: Context, channelUid: String) : this(context, channelUid, false, null)

    private val tag = "ChannelSyncNetworkCall"

    fun execute(callback: NetworkActionWithStatusCallback? = null) {
        DataProvider.getInstance().apiExecutor.execute(context, createRequestForChannelSync(), object : ApiAction<ResponseChannelSync> {
            override fun onSuccess(responseObject: ResponseChannelSync?) {
                if (responseObject != null) {
                    processResponse(responseObject, callback)
                } else {
                    Logger.logError(tag, "Server data is null")
                    callback?.onOperationFinishedBeforeProcessing(false)
                }
            }

            override fun onFailure(errorCode: Int, errorBody: String) {
                val error = ResponseError(errorCode, errorBody)
                // The retry runnable repeats this same call with the same callback, and the
                // callback is passed along as well.
                error.handleError(Runnable { execute(callback) }, callback)
            }
        })
    }

    fun processResponse(response: ResponseChannelSync, callback: NetworkActionWithStatusCallback?) {
        // The callback hears about network success before any database work starts, so data is not
        // stored yet at this point; operationFinished signals that it is.
        callback?.onOperationFinishedBeforeProcessing(true)
        SyncTaskExecutor.execute(Runnable {
            DataProvider.getInstance().database.channelDao.updateLastFetch(channelUid, response.lastFetch)
            saveSyncDataToDatabase(response)
            callback?.let {
                TaskExecutor.executeOnMain(Runnable {
                    callback.operationFinished(true)
                })
            }
        })
    }

    /**
     * Blocks the calling thread. It returns true only when a response with channel details was
     * saved, and unlike processResponse it does not update lastFetch.
     */
    fun executeSynchronously(): Boolean {
        val networkResultHolder = DataProvider.getInstance().apiExecutor.executeSynchronousCall(context, createRequestForChannelSync())
        networkResultHolder?.let {
            val response: ResponseChannelSync? = networkResultHolder.data as ResponseChannelSync?
            response?.let {
                if (response.channelsDetails != null) {
                    saveSyncDataToDatabase(networkResultHolder.data!! as ResponseChannelSync)
                    return true
                }
            }
        }
        return false
    }

    private fun createRequestForChannelSync(): RequestSyncChannelById {
        return if (lastFetch != null) {
            val formattedDate = DateTimeUtility.formatIso8601OrNull(lastFetch)
            RequestSyncChannelById(channelUid, formattedDate)
        } else {
            RequestSyncChannelById(channelUid)
        }
    }

    private fun saveSyncDataToDatabase(response: ResponseChannelSync) {
        val pointSyncDataManager = PointSyncDataManager()
        pointSyncDataManager.analyzeData(response)

        val responseChannel = response.channelsDetails
        // The returned channel supplies the uid, database id and hidden flag used below.
        val channelSyncedWithDb = getChannelSyncedWithDb(responseChannel)

        if (!channelSyncedWithDb.hidden) {
            return
        }

        val channelIdMap = HashMap<String, Int>()
        // The map holds only this one channel, from its uid to its database id, for the loyalty
        // and engagement managers.
        channelIdMap[channelSyncedWithDb.uid] = channelSyncedWithDb.databaseId

        //CHECK LOYALTY
        val loyaltySyncDataManager = LoyaltySyncDataManager(channelIdMap)
        loyaltySyncDataManager.analyzeSingleChannelData(response.channelsDetails, channelSyncedWithDb.databaseId)

        //CHECK ENGAGEMENT
        val engagementSyncDataManager = EngagementSyncDataManager(channelIdMap)
        engagementSyncDataManager.analyzeData(listOf(response.channelsDetails))

        //CHECK WELCOME MESSAGE
        var welcomeShown = DataProvider.getInstance().database.notificationDao.existsByUidAndType(channelSyncedWithDb.uid, 8)
        if (showWelcomeMessage && !welcomeShown) {
            TaskAddChannelWelcomeNotification(channelSyncedWithDb).execute()
        }

        val dataProcessor = DataProcessor()
        dataProcessor.analyzeData(channelSyncedWithDb)

        // CHECK GEOFENCE
        GeofenceUtils.scheduleGeofenceWork()

        ChannelPushSubscriptionTask(true).execute()
    }

}

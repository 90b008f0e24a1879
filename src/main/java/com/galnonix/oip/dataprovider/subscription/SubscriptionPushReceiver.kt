/*
 * Applies topic push messages in order, tracking one push index for the tenant in preferences and
 * one per channel in the channel's sortOrder. handleTopicPushData first reads the topic, data map,
 * SequenceNumber and tenant key into fields. It then takes the tenant path when the topic equals
 * the tenant key, and the channel path otherwise. On each path, an index exactly one above the
 * stored one runs the push action and stores the index if the action succeeds. An equal index is
 * dropped as a duplicate, and any other index starts a network fetch that stores the index once
 * the fetch succeeds. Each call overwrites the shared fields.
 */
package com.galnonix.oip.dataprovider.subscription

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import com.galnonix.oip.database.entity.Channel
import com.galnonix.oip.dataprovider.DataProvider
import com.galnonix.oip.dataprovider.network.executor.ChannelSyncNetworkCall
import com.galnonix.oip.dataprovider.network.executor.NetworkActionWithStatusCallback
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility
import com.galnonix.oip.dataprovider.processor.DataProcessor
import com.galnonix.oip.dataprovider.thread.TaskExecutor
import com.galnonix.oip.dataprovider.util.TenantAppUtility
import com.galnonix.utilitylibrary.logging.Logger
import com.google.firebase.messaging.RemoteMessage

open class SubscriptionPushReceiver {
    private val tag = "SubscriptionPushReceiver"

    private lateinit var data: Map<String, String>
    private var topic: String? = null
    private lateinit var tenantUid: String
    private val sequenceNumberKey = "SequenceNumber"
    /**
     * This keeps its previous value when a message has no SequenceNumber entry; it is -1 only
     * until the first message that has one.
     */
    private var pushIndex = -1L
    private val topicPrefix = "/topics/"
    /**
     * The value 4000 makes the channel path run the action without any index check; every other
     * code goes through sequencing.
     */
    private var pushCode: Int? = 2000

    fun handleTopicPushData(remoteMessage: RemoteMessage, code: Int = 2000) {
        extractValues(remoteMessage)
        pushCode = code

        // For example, a sender of "/topics/abc" becomes "abc" and takes the tenant path when the
        // tenant key is "abc".
        if (TextUtils.equals(topic, tenantUid)) {
            handleTenantData()
        } else {
            handleChannelData()
        }
    }

    private fun extractValues(message: RemoteMessage) {
        topic = extractTopicData(message)
        data = message.data

        if (data.containsKey(sequenceNumberKey)) {
            // A value that is not numeric makes toLong throw, which ends handling of this message.
            data[sequenceNumberKey]?.let { pushIndex = it.toLong() }
        }

        tenantUid = TenantAppUtility.INSTANCE.tenantKey
    }

    /**
     * Drops only a leading "/topics/", so "/topics/news" becomes "news". A null or empty sender,
     * or one without the prefix, is returned unchanged.
     */
    private fun extractTopicData(message: RemoteMessage): String? {
        var topic = message.from
        if (!TextUtils.isEmpty(topic)) {
            topic = if (topic!!.startsWith(topicPrefix)) {
                topic.removePrefix(topicPrefix)
            } else {
                topic
            }
        }
        return topic
    }

    private fun handleTenantData() {
        // For example, with a stored index of 41, a push of 42 is applied and 41 is a duplicate. A
        // push of 40 or 45 triggers a full fetch.
        if (isTenantPushIndexValid(pushIndex)) {

            if (executeTenantAction()) {
                updateTenantPushIndex()
            }
            // This runs even when the action fails, in which case the index is not stored.
            DataProcessor().analyzeData(null)

        } else if (isTenantPushIndexIdentical(pushIndex)) {
            // For the identical push indexes do nothing as we have already received and handled it (duplicate)
            Logger.logDebug(tag, "Push index is identical and should not be handled for channel tenant and push index $pushIndex")
        } else {
            triggerFullFetch()
        }
    }

    private fun handleChannelData() {
        val dataProvider = DataProvider.getInstance()
        // A channel uid that is not in the database gives null, and the message is dropped.
        val channel = dataProvider.database.channelDao.getChannelByUid(topic)
        channel?.let {
            if (pushCode == null || pushCode != 4000) {
                if (isChannelPushIndexValid(it, pushIndex)) {
                    // Push operations were valid, update to this push index
                    if (executeChannelAction()) {
                        updateChannelPushIndex(it)
                    }
                    DataProcessor().analyzeData(it)
                } else if (isChannelPushIndexIdentical(it, pushIndex)) {
                    // For the identical push indexes do nothing as we have already received and handled it (duplicate)
                    Logger.logDebug(tag, "Push index is identical and should not be handled for channel " + it.uid + " and push index " + pushIndex)
                } else {
                    // Channel index not valid. We will need to trigger a full fetch of the channel
                    triggerChannelFetch(it)
                }
            } else {
                // The result is ignored here, and neither the index nor analyzeData is touched.
                executeChannelAction()
            }
        }
    }

    @VisibleForTesting
    open fun executeChannelAction(): Boolean {
        return ChannelTopicAction(topic, data).pushAction()
    }

    open fun executeTenantAction(): Boolean {
        return TenantTopicAction(data).pushAction()
    }

    open fun triggerFullFetch() {
        val pushOperationCallback = object : PushOperationCallback {
            override fun success() {
                updateTenantPushIndex()
            }
        }
        DataProvider.getInstance().getSyncNetworkCall(pushOperationCallback).syncAllChannels(context, true)
    }

    fun updateTenantPushIndex() {
        PreferenceUtility.setTenantPushIndex(context, pushIndex)
    }

    fun updateChannelPushIndex(channel: Channel) {
        // On the main thread, the method re-posts itself to TaskExecutor, and the background run
        // then takes the else branch. The write happens only when pushIndex is above sortOrder, so
        // the stored index never moves backward.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Run the update on a background thread
            val backgroundThread = Runnable {
                updateChannelPushIndex(channel)
            }
            TaskExecutor.execute(backgroundThread)
        } else if (channel.sortOrder < pushIndex) {
            // Update DB in the background thread
            val dataProvider = DataProvider.getInstance()
            dataProvider.database.channelDao.updateLastPushIndex(channel.uid, pushIndex)
        }
    }

    private fun isTenantPushIndexValid(pushIndex: Long): Boolean {
        // Unlike the identical check, this asserts the stored index is non-null, so a null from
        // preferences throws.
        return PreferenceUtility.getTenantPushIndex(context)!! + 1 == pushIndex
    }

    private fun isTenantPushIndexIdentical(pushIndex: Long): Boolean {
        val currentIndex = PreferenceUtility.getTenantPushIndex(context)
        return currentIndex != null && currentIndex == pushIndex
    }

    private fun isChannelPushIndexValid(channel: Channel, pushIndex: Long): Boolean {
        return channel.sortOrder + 1 == pushIndex
    }

    private fun isChannelPushIndexIdentical(channel: Channel, pushIndex: Long): Boolean {
        return channel.sortOrder == pushIndex
    }

    open fun triggerChannelFetch(channel: Channel) {
        // The channel index is stored only when the fetch reports an HTTP success; a failure
        // leaves it unchanged.
        val syncCall = ChannelSyncNetworkCall(context, channel.uid)
        syncCall.execute(object : NetworkActionWithStatusCallback {
            override fun operationFinished(httpOk: Boolean) {
                if (httpOk) {
                    updateChannelPushIndex(channel)
                }
            }
        })
    }

    /**
     * This is looked up from DataProvider on every access rather than held by the receiver.
     */
    private val context: Context
        get() {
            val dataProvider = DataProvider.getInstance()
            return dataProvider.applicationContext
        }
}

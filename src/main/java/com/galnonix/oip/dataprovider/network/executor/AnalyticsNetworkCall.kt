/*
 * Sends analytics events to the server through the shared API executor and limits the app-enter
 * event to once per day. Every public event method goes through signalAnalytics. It drops the
 * event when a resource flag turns analytics off or when a partner app is installed. For app
 * entry, the last sent date is kept in preferences as yyyy-MM-dd. It is written only after a
 * successful send, so a failed send is tried again on the next entry.
 */
package com.galnonix.oip.dataprovider.network.executor

import android.text.TextUtils
import com.galnonix.android.networking.ApiAction
import com.galnonix.oip.AppResources
import com.galnonix.oip.dataprovider.DataProvider
import com.galnonix.oip.dataprovider.network.request.RequestAnalyticsEvent
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility
import com.galnonix.oip.dataprovider.util.PartnerAppUtility
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AnalyticsNetworkCall {
    private fun signalAnalytics(eventCode: String, successAction: ApiAction<ResponseEmpty>? = null, extra1: String? = null, extra2: String? = null) {
        val context = DataProvider.getInstance().applicationContext
        val shouldSend = context.resources.getBoolean(AppResources.AppBools.should_send_analytics)
        if (!shouldSend) return
        if (PartnerAppUtility.INSTANCE.isPartnerAppInstalled(DataProvider.getInstance().applicationContext)) return

        val apiExecutor = DataProvider.getInstance().apiExecutor
        apiExecutor.execute(DataProvider.getInstance().applicationContext, RequestAnalyticsEvent(eventCode, extra1, extra2), successAction)
    }

    fun analyticsAppEntered() {
        if (shouldSaveAnalyticsData()) {
            signalAnalytics(RequestAnalyticsEvent.Codes.Companion.APP_ENTER, object : ApiAction<ResponseEmpty> {
                override fun onSuccess(responseObject: ResponseEmpty?) {
                    saveAnalyticsDate()
                }

                override fun onFailure(errorCode: Int, errorBody: String) {}
            })

        }
    }

    fun analyticsSubscribed() {
        signalAnalytics(RequestAnalyticsEvent.Codes.Companion.SUBSCRIBED)
    }

    fun analyticsUnsubscribed() {
        signalAnalytics(RequestAnalyticsEvent.Codes.Companion.UNSUBSCRIBED)
    }

    fun analyticsChannelView(channelId: String?) {
        signalAnalytics(RequestAnalyticsEvent.Codes.Companion.CHANNEL_VIEW, extra1 = channelId)
    }

    fun analyticsBotView(botId: String?, channelId: String?) {
        signalAnalytics(RequestAnalyticsEvent.Codes.Companion.BOT_VIEW, extra1 = botId, extra2 = channelId)
    }

    fun saveAnalyticsDate() {
        PreferenceUtility.setAnalyticsLastEnteredData(DataProvider.getInstance().applicationContext, formatAnalyticsDate())
    }

    private fun formatAnalyticsDate(): String {
        val today = Date()
        // Locale.ENGLISH keeps the digits the same on every device locale, so stored dates stay
        // comparable.
        return SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(today)
    }

    private fun shouldSaveAnalyticsData(): Boolean {
        val lastDate: String? = PreferenceUtility.getAnalyticsLastEnteredDate(DataProvider.getInstance().applicationContext)
        // The fixed yyyy-MM-dd layout makes string order match date order: a stored date from
        // yesterday sorts below today's and allows a send, while today's compares equal and blocks
        // it.
        return TextUtils.isEmpty(lastDate) || lastDate!!.compareTo(formatAnalyticsDate()) < 0
    }

}

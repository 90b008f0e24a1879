package com.galnonix.oip.viewmodel.chat

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnonix.cts.database.entity.Thread
import com.galnonix.cts.database.provider.DataProvider
import com.galnonix.messaging.cts.CtsSdk
import com.galnonix.messaging.cts.thread3.CtsThread
import com.galnonix.oip.R
import com.galnonix.oip.dataprovider.network.executor.AnalyticsNetworkCall
import com.galnonix.oip.dataprovider.util.PartnerAppUtility
import com.galnonix.oip.database.entity.custom.ContentItem
import com.galnonix.oip.display.chat.ChatActivity
import com.galnonix.utilitylibrary.logging.Logger
import com.fenrania.android.core.engagements.preview.base.DataViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Represents an Engagement ViewModel for a ChatBot.
 *
 * View model for an engagement specifically related to bots.
 */
class ChatBotItemViewModel(chatBotEngagement: ContentItem) : DataViewModel<ContentItem>(),
    LifecycleObserver {

    private val channelUidKey = "ChannelUID"
    private val botUidKey = "BotUID"
    val tag = "ChatBotItemViewModel"
    var engagement = chatBotEngagement
        private set

    /**
     * Create live data containing the given engagement.
     *
     * @return Live data representing the given engagement in this ViewModel.
     */
    override fun createLiveData(): LiveData<ContentItem> {
        return MutableLiveData<ContentItem>().apply {
            // postValue hands the value over asynchronously, so observers see it on the main
            // thread only after this returns.
            postValue(engagement)
        }
    }

    /**
     * Open up a Bot screen [ChatActivity] for user to chat with Bot
     *
     * @param context to launch activity
     */
    fun openBotScreen(context: Context) {
        // The steps run in order inside one coroutine. The thread is synced with the chat client
        // before the activity starts, so the chat opens with a thread present.
        viewModelScope.launch {
            val thread = getChatThreadForBot()
            if (thread == null) {
                generateChatThreadParams(context, engagement)
            }
            launchChatActivityWithBot(context)
        }
        // This runs at once, without waiting for the coroutine, so a view is counted even if the
        // lookup or the launch later fails or is cancelled.
        trackBotView()
    }

    /**
     * Get [DataProvider] for retrieving [Thread] specific to bot
     *
     * @return [Thread]
     */
    private suspend fun getChatThreadForBot(): Thread? {
        return withContext(Dispatchers.IO) {
            DataProvider.getInstance().database.threadDao()
                .getThreadByUid(engagement.channelUid)
        }
    }

    /**
     * Generate thread parameters for the bot and pass them to the chat client
     *
     * @param context passed along with the [CtsThread]
     *
     * @param chatBotEngagement the bot engagement the thread is generated for
     */
    private suspend fun generateChatThreadParams(context: Context, chatBotEngagement: ContentItem) {
        withContext(Dispatchers.IO) {
            // channelUid fills the thread, group and participant ids, the same key
            // getChatThreadForBot looks the thread up by. The name serves as both participant name
            // and description.
            CtsSdk.instance.ctsThreadInterface
                .syncThread(
                    context,
                    CtsThread(
                        chatBotEngagement.channelUid,
                        chatBotEngagement.channelUid,
                        chatBotEngagement.channelUid,
                        chatBotEngagement.name,
                        chatBotEngagement.name,
                        chatBotEngagement.avatarUrl,
                        null
                    )
                )
        }
    }

    /**
     * Launch [ChatActivity] to chat with bot
     *
     * @param context to launch activity
     */
    private suspend fun launchChatActivityWithBot(context: Context) {
        // Starting an activity is done on the main thread, after the IO work above.
        withContext(Dispatchers.Main) {
            context.startActivity(
                ChatActivity
                    .createBotIntent(context, engagement.channelUid, engagement.botUid).apply {
                        putExtra("should_check_session_status", false)
                    }
            )
        }
    }

    /**
     * Analytics tracking for a viewing event
     */
    private fun trackBotView() {
        AnalyticsNetworkCall().analyticsBotView(engagement.channelUid, engagement.botUid)
    }

    /**
     * This method opens partner analytics for this engagement
     *
     * @param context from view
     */
    fun openPartnerAnalytics(context: Context) {
        val packageManager = context.packageManager
        val intent = Intent(
            context.getString(
                R.string.partner_open_analytics_action
            )
        )

        viewModelScope.launch {
            intent.putExtra(channelUidKey, engagement.channelUid)
            intent.putExtra(botUidKey, engagement.botUid)

            // resolveActivity returns null when no installed app handles the action; startActivity
            // would throw ActivityNotFoundException in that case.
            if (null != intent.resolveActivity(packageManager)) {
                context.startActivity(intent)
            } else {
                Logger.logDebug(tag, "No Intent available to handle action")
            }
        }
    }

    /**
     * Determines if analytics shortcut should be shown depending on whether partner analytics
     * application is installed and whether app should display analytics as a drawer option based
     * on *remove_analytics_from_drawer* boolean resource.
     */
    fun shouldShowPartnerAnalytics(context: Context): Boolean {
        // The resource flag is checked first, so the installed-app check is skipped when analytics
        // is removed from the drawer.
        return (!isAnalyticsRemovedFromDrawer(context) &&
                PartnerAppUtility.INSTANCE.isPartnerAppInstalled(context))
    }

    /**
     * Retrieves the remove analytics from drawer boolean resource and determines if app
     * should display analytics as a drawer option.
     */
    private fun isAnalyticsRemovedFromDrawer(context: Context): Boolean {
        return context.resources
            .getBoolean(R.bool.remove_analytics_from_drawer)
    }
}

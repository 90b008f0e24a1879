/*
 * Builds and posts message notifications and tracks whether a message thread screen is visible.
 * Subclasses call showNotification, which gets a builder from buildNotificationModel, fills in the
 * messages, alert mode and id, and hands the result to NotificationHelper. observeMessageThread
 * records threadUid and attaches an inner lifecycle observer whose ON_START and ON_STOP callbacks
 * set threadVisible. clearThreadUid resets the uid.
 */
package com.galnonix.messaging.cts.notification

import android.app.NotificationManager
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.galnonix.ctsmessaging.base.user.CtsUser
import com.galnonix.messaging.core.MessageModel
import com.galnonix.messaging.notification.NotificationHelper
import com.galnonix.messaging.notification.NotificationModel
import com.galnonix.utilitylibrary.logging.Logger

abstract class ShowNotificationBase(val tag: String) {

    /**
     * Holds the observer attached by the last observeMessageThread call so that a later call can
     * detach it.
     */
    private var lifecycleObserver: MessageThreadLifecycleObserver? = null
    var threadUid: String? = null
        private set
    /**
     * Set to true between ON_START and ON_STOP of the observed lifecycle, and false otherwise.
     */
    private var threadVisible = false

    fun showNotification(appContext: Context,
                         ctsUser: CtsUser,
                         contactName: String?,
                         onlyAlertOnce: Boolean,
                         newMessageModels: Array<MessageModel>, notificationId: Int) {
        // An empty batch leaves nothing to show, so any notification already posted under this id
        // is removed instead of being replaced.
        if (newMessageModels.isEmpty()) {
            Logger.logDebug(tag, "Message models list is empty, skip notification")
            cancelNotification(appContext, notificationId)
            return
        }

        // The whole batch uses the first message's conversationId as the thread uid for the tap
        // intent. For example, a batch whose first message belongs to conversation c1 opens thread
        // c1.
        val groupId = newMessageModels[0].conversationId
        val notificationBuilder: NotificationModel.NotificationModelBuilder = buildNotificationModel(appContext, contactName, groupId, ctsUser)
        notificationBuilder.setMessages(newMessageModels)
        notificationBuilder.setOnlyAlertOnce(onlyAlertOnce)
        notificationBuilder.setNotificationId(notificationId)

        NotificationHelper.show(appContext, notificationBuilder.build())
    }

    fun cancelNotification(appContext: Context, notificationId: Int) {
        val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
    }

    fun observeMessageThread(lifecycle: Lifecycle, threadUid: String) {
        Logger.logDebug(tag, "observeMessageThread")
        // Without this removal, each call would add one more observer, and every start or stop
        // would fire several times.
        if (lifecycleObserver != null) {
            lifecycle.removeObserver(lifecycleObserver!!)
        }

        this.threadUid = threadUid
        lifecycleObserver = MessageThreadLifecycleObserver()
        lifecycle.addObserver(lifecycleObserver!!)
    }

    fun clearThreadUid() {
        threadUid = null
    }

    protected fun setThreadVisible(threadVisible: Boolean) {
        this.threadVisible = threadVisible
    }

    protected fun buildNotificationModel(appContext: Context,
                                         contactName: String?,
                                         threadUid: String,
                                         ctsUser: CtsUser): NotificationModel.NotificationModelBuilder {
        val model = NotificationModel.NotificationModelBuilder()
        // The content intent is built from threadUid, contact name and user, while the group
        // intent uses only the context and contact name.
        val notificationIntentHolder: NotificationIntentHolder = NotificationIntentHolder.getInstance()
        model.setContentIntent(notificationIntentHolder
                .getMessageThreadIntent(appContext, threadUid, contactName, ctsUser))
        model.setGroupIntent(notificationIntentHolder.getInboxThread(appContext, contactName))

        return model
    }


    /**
     * It is an inner class so it can log with the outer tag and update the outer threadVisible
     * flag.
     */
    inner class MessageThreadLifecycleObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun start() {
            Logger.logDebug(tag, "MessageThreadLifecycleObserver start")
            setThreadVisible(true)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun stop() {
            Logger.logDebug(tag, "MessageThreadLifecycleObserver stop")
            setThreadVisible(false)
        }
    }
}

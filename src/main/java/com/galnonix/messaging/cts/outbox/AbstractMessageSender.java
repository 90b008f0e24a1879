package com.galnonix.messaging.cts.outbox;

import android.app.PendingIntent;
import android.content.Context;

import com.galnonix.ctsmessaging.base.user.CtsUser;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.core.notification.NotificationData;
import com.galnonix.messaging.cts.R;
import com.galnonix.messaging.cts.notification.NotificationIntentHolder;
import com.galnonix.messaging.send.handlers.SenderDelegate;
import com.galnonix.messaging.send.listeners.SendListener;
import com.galnonix.utilitylibrary.LifecycleUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Abstract base class for message senders. While the app is in the background, registered callbacks
 * are notified about the progress of sending.
 */
public abstract class AbstractMessageSender<T extends MessageModel> extends SenderDelegate<T> {

    /**
     * A concurrent queue lets listeners change while notifications iterate over it.
     */
    private ConcurrentLinkedQueue<SendListener> callbacks = new ConcurrentLinkedQueue<>();

    public AbstractMessageSender() {
        super();
    }

    @Override
    public void send(Context context, T content) {
        // Background state is sampled once, so the progress and completion notifications pair up
        // even if the app state changes during sending.
        final boolean inBackground = LifecycleUtils.isAppInBackground();
        // The conversation ID is passed as both the thread ID and the participant ID for the tap
        // intent.
        CtsUser receiver = new CtsUser(content.getConversationId(), content.getConversationName(),
                content.getConversationId());

        PendingIntent intent = NotificationIntentHolder.getInstance().getMessageThreadIntent(context,
                content.getConversationId(), content.getConversationName(), receiver);

        // Listeners hear about progress only when the app is in the background. Foreground sends
        // notify no one.
        if (inBackground) {
            NotificationData notification = new NotificationData(
                    content.getConversationName(),
                    context.getString(R.string.sending_message), intent, content.getSenderPhotoUri(),
                    R.color.main_color);
            notifyProgress(notification);
        }

        // notifyComplete runs even if sending throws.
        try {
            sendMessageContent(context, content);
        } finally {
            if (inBackground) {
                notifyComplete();
            }
        }
    }

    /**
     * Adds a callback to the list of callbacks.
     *
     * @param callback callback to be added.
     */
    public void addCallback(SendListener callback) {
        callbacks.add(callback);
    }

    /**
     * Removes a callback from the list of callbacks.
     *
     * @param callback callback to be removed.
     */
    public void removeCallback(SendListener callback) {
        callbacks.remove(callback);
    }

    /**
     * Notifies CallBacks about the current progress of processing.
     *
     * @param n notification to be broadcasted.
     */
    private void notifyProgress(NotificationData n) {
        for (SendListener callback : callbacks) {
            callback.onResult(n);
        }
    }

    /**
     * Notifies CallBacks about completion of background work.
     *
     */
    private void notifyComplete() {
        for (SendListener callback : callbacks) {
            callback.onStart();
        }
    }

    /**
     * Handles sending of the given message content to the server.
     *
     * @param context application context.
     * @param content content to be sent to the server.
     */
    protected abstract void sendMessageContent(Context context, MessageModel content);
}

/*
 * Sends a message by asking the handler provider for a delegate for that model, and applies status
 * changes that delegates report back. The constructor builds and initializes the handler before
 * any send. A status report goes from notifyStatusChanged through the statusListener lambda to
 * onStatusRequest. There a feature flag picks either a TaskExecutor2 task or the caller's thread
 * for applyStatus. sendAsync runs send on a thread pool that is created on first use and dropped
 * by shutdownExecutor.
 */
package com.galnonix.messaging.send;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.core.files.FeatureFlags;
import com.galnonix.messaging.send.executors.ScheduledExecutor;
import com.galnonix.messaging.send.listeners.SendListener;
import com.galnonix.messaging.send.handlers.HandlerProvider;
import com.galnonix.messaging.send.handlers.SenderDelegate;
import com.galnonix.messaging.send.handlers.StatusListener;
import com.galnonix.utilitylibrary.TaskExecutor2;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageSender<T extends MessageModel> {
    private ScheduledExecutor executor;
    protected HandlerProvider<T> handler;
    private StatusListener<T> statusListener;

    private List<StatusListener<T>> statusListeners;

    public MessageSender() {
        // Any notifyStatusChanged call goes through onStatusRequest, so the async flag applies to
        // every status report.
        statusListener = (model, status) -> onStatusRequest(model, status);
        statusListeners = new ArrayList<>();
        // createHandler runs inside this constructor, so a subclass's own field initializers and
        // constructor body have not run yet when it is called.
        handler = createHandler();
        handler.initialize();
    }

    @NonNull
    protected abstract HandlerProvider<T> createHandler();

    protected abstract void persistStatus(T model, int status);

    /**
     * Updates messages status to the provided status, and notifies any listeners
     */
    private void onStatusRequest(MessageModel model, final int status) {
        // With the flag on, the caller returns before the status is set, persisted or announced;
        // with it off, all three happen on the caller's thread.
        if (FeatureFlags.isAsyncStatusUpdateEnabled()) {
            TaskExecutor2.execute(() -> updateStatusAsync(model, status));
        } else {
            applyStatus((T) model, status);
        }
    }

    private void updateStatusAsync(final MessageModel model, final int status) {
        applyStatus((T) model, status);
    }

    private void applyStatus(T model, int status) {
        // The model is updated first so persistStatus and the listeners see the new value;
        // notifyListeners passes model.getStatus(), not the status argument.
        model.setMessageStatus(status);
        persistStatus(model, status);
        notifyListeners(model);
    }

    /**
     * Get the appropriate send handler for the message type and execute the send operation.
     */
    public void send(final Context context, final T model) {
        // The delegate is chosen per model, and its send runs on the calling thread unless
        // sendAsync was used.
        SenderDelegate<T> delegate = handler.handlerFor(model);
        delegate.send(context, model);
    }

    private void sendInternal(Context context, MessageModel model) {
        send(context, (T) model);
    }

    void sendAsync(final Context context, final T model) {
        getExecutor().execute(() -> sendInternal(context, model));
    }

    /**
     * @return a thread pool to perform async message send operations
     */
    private ScheduledExecutor getExecutor() {
        // Null both before the first async send and after shutdownExecutor, so a later sendAsync
        // builds a new pool.
        if (executor == null) {
            createExecutor();
        }

        return executor;
    }

    private void createExecutor() {
        int corePool = 10;
        executor = new ScheduledExecutor(corePool);
    }

    void shutdownExecutor() {
        if (executor != null) {
            executor.shutdown();
            // A shut-down pool rejects new tasks, so clearing the field lets the next getExecutor
            // create a fresh one.
            executor = null;
        }
    }

    public void addStatusListener(SendListener statusListener) {
        // The listener is registered with the handler, not added to statusListeners.
        handler.addListener(statusListener);
    }

    public void removeStatusListener(SendListener statusListener) {
        handler.removeListener(statusListener);
    }

    private void notifyListeners(T model) {
        for (StatusListener<T> resultListener : statusListeners) {
            resultListener.onStatusChanged(model, model.getStatus());
        }
    }

    public void notifyStatusChanged(T model, int status) {
        statusListener.onStatusChanged(model, status);
    }

    public void clearListeners() {
        statusListeners.clear();
    }
}

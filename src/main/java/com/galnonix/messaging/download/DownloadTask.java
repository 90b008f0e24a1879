/*
 * Base class for a download job tied to one attachment message; the message ID identifies the job
 * in the registry. run reports the task's notification to its listener, performs the subclass
 * download in execute, and then reports completion. setRegistry must therefore be called before
 * run, or the first listener call fails.
 */
package com.galnonix.messaging.download;

import android.content.Context;

import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.notification.NotificationData;

public abstract class DownloadTask<T extends AttachmentMessageModel> implements Runnable {
    protected final Context context;
    protected DownloadListener registry;
    private T message;

    protected DownloadTask(Context context, T message) {
        // The task keeps the application context rather than the caller's context, so it does not
        // keep the passed component alive.
        this.context = context.getApplicationContext();
        this.message = message;
    }

    public abstract void execute();

    protected void setRegistry(DownloadListener registry) {
        this.registry = registry;
    }

    protected long getMessageId() {
        return message.getMessageId();
    }

    public abstract NotificationData getNotification();

    @Override
    public void run() {
        registry.onProgressUpdate(getNotification());
        execute();
        // Completion is reported only if execute returns without throwing.
        finish();
    }

    private void finish() {
        registry.onTasksFinished();
    }

    protected T getMessage() {
        return message;
    }

    public interface DownloadListener {
        void onTasksFinished();

        void onError(String message);

        void onProgressUpdate(NotificationData notificationData);

        void onDownloadStarted(NotificationData downloadStartedNotification);
    }

}

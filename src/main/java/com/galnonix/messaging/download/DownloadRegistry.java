/*
 * A single shared registry keeps pending download tasks in a ConcurrentHashMap keyed by message ID
 * and starts the download service. Registering into an empty map launches the service. The service
 * then pulls tasks with getCurrentTask, checks them with isTaskActive, and removes each finished
 * or failed task with unregisterTask.
 */
package com.galnonix.messaging.download;

import android.content.Context;
import android.content.Intent;

import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.UiUtils;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadRegistry {

    private static DownloadRegistry instance;

    private ConcurrentHashMap<Long, DownloadTask> tasks;

    public DownloadRegistry() {
        tasks = new ConcurrentHashMap<>();
    }

    public static synchronized DownloadRegistry getInstance() {
        if (instance == null) {
            instance = new DownloadRegistry();
        }
        return instance;
    }

    /**
     * Only a registration into an empty map starts the service; otherwise it is already working
     * through the map. A task whose message ID is already present is not replaced, and the user
     * only sees a toast.
     */
    public void registerTask(Context context, DownloadTask task) {
        if (tasks.isEmpty()) {
            tasks.put(task.getMessageId(), task);
            updateService(context);
        } else if (!tasks.containsKey(task.getMessageId())) {
            tasks.put(task.getMessageId(), task);
        } else {
            UiUtils.showToast(context, R.string.downloading_attachment_in_progress);
        }
    }

    private void updateService(Context context) {
        if (!tasks.isEmpty()) {
            startServiceCompat(context, new Intent(context, DownloadAttachmentService.class));
        } else {
            context.stopService(new Intent(context, DownloadAttachmentService.class));
        }
    }

    /**
     * From Oreo on, the service is started with startForegroundService, which requires it to call
     * startForeground promptly; it does so in onCreate.
     */
    private void startServiceCompat(Context context, Intent intent) {
        if (AndroidVersion.isOreoOrLater()) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public DownloadTask getCurrentTask() {
        // Returns the entry whose key comes first in the map's iteration order, which need not be
        // the order of registration. On an empty map, next() throws NoSuchElementException, which
        // is why the service checks hasActiveTasks first.
        return tasks.get(tasks.keySet().iterator().next());
    }

    public boolean isTaskActive(long messageID) {
        return tasks.containsKey(messageID);
    }

    public boolean hasActiveTasks() {
        return !tasks.isEmpty();
    }

    public void unregisterTask(DownloadTask task) {
        tasks.remove(task.getMessageId());
    }
}

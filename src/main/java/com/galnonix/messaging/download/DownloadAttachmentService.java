/*
 * Runs attachment downloads as a foreground service and shows their progress in a single
 * notification. The registry starts the service when the first task is registered. Each start
 * command, finished task or failed task calls processNextTask, which takes the registry's current
 * task, sets this service as its listener and runs it on TaskExecutor2. Task callbacks rebuild the
 * notification and post a main-thread step in which Glide loads the large icon before the
 * notification is posted through startForeground. When the registry holds no tasks, the
 * notification is cancelled and the service stops itself.
 */
package com.galnonix.messaging.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galnonix.messaging.core.notification.NotificationData;
import com.galnonix.messaging.core.notification.NotificationHelper;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.ImageUtils;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;

public class DownloadAttachmentService extends Service implements DownloadTask.DownloadListener {
    /**
     * One fixed ID is used by startForeground, notify and cancel, so each update replaces the same
     * notification instead of adding another.
     */
    private static final int DOWNLOAD_NOTIFICATION_ID = 2018;
    private static final String TAG = "DownloadAttachmentService";

    /**
     * The task most recently taken from the registry; unregisterTask and the icon-loading
     * callbacks read it, so it must be set before any of its callbacks fire.
     */
    private DownloadTask currentTask;

    @Override
    public void onCreate() {
        super.onCreate();
        // A foreground notification is posted at creation, before any task has produced progress
        // data, because a service started with startForegroundService must call startForeground
        // promptly.
        showInitialNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        processNextTask();
        // START_STICKY lets the system recreate the service after it is killed; the new start
        // command runs processNextTask, which stops the service if the registry is empty by then.
        return START_STICKY;
    }

    private void showProgress(NotificationData notificationData) {
        showNotification(notificationData, 1);
    }

    @Override
    public void onProgressUpdate(NotificationData downloadNotificationData) {
        showNotification(downloadNotificationData, 1);
    }

    @Override
    public void onTasksFinished() {
        // The finished task must be removed before processNextTask, because getCurrentTask returns
        // the first key in the map and would hand back the same task again.
        DownloadRegistry.getInstance().unregisterTask(currentTask);
        processNextTask();
    }

    /**
     * Since we might have made multiple downloads we need to process the rest too.
     */
    private void processNextTask() {
        DownloadRegistry registry = DownloadRegistry.getInstance();
        if (DownloadRegistry.getInstance().hasActiveTasks()) {
            currentTask = registry.getCurrentTask();
            currentTask.setRegistry(this);
            TaskExecutor2.execute(currentTask);
        } else {
            // With no tasks left, the notification is cancelled, the service is stopped, and its
            // foreground state is removed together with its notification.
            cancelNotification();
            stopSelf();
            stopForeground(true);
        }
    }

    @Override
    public void onError(String message) {
        UiUtils.showToast(getApplicationContext(), message);
        // After the error toast, a failed task is removed and the queue moves on, just as it does
        // after a completed task.
        DownloadRegistry.getInstance().unregisterTask(currentTask);
        processNextTask();
    }

    @Override
    public void onDownloadStarted(NotificationData downloadStartedNotification) {
        showProgress(downloadStartedNotification);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A looper value of 1 makes postNotification use startForeground, and any other value uses
     * NotificationManager.notify; every caller in this class passes 1.
     */
    private void showNotification(NotificationData notificationData, int looper) {
        final android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());
        // The task is captured here so the later Glide callback checks the task that produced this
        // update, not whatever currentTask holds by then.
        final DownloadTask task = currentTask;

        // The bar is indeterminate whenever progress equals max: 0 of 0 shows a spinning bar, and
        // so does a finished 100 of 100.
        boolean indeterminate = notificationData.getMax() == notificationData.getProgress();

        final NotificationCompat.Builder notificationBuilder = NotificationHelper
                .getInstance().buildDownloadNotification(this)
                .setContentTitle(notificationData.getTitle())
                .setContentText(notificationData.getText())
                .setProgress(notificationData.getMax(), notificationData.getProgress(), indeterminate)
                .setContentIntent(notificationData.getPendingIntent());

        // Before Oreo, the priority is set on each notification; from Oreo on, the channel created
        // by NotificationHelper decides it.
        if (!AndroidVersion.isOreoOrLater()) {
            notificationBuilder.setPriority(Notification.PRIORITY_MIN);
        }
        if (AndroidVersion.isAtLeastLollipop()) {
            notificationBuilder.setColor(ContextCompat.getColor(this,
                    notificationData.getColorRes()));
        }

        // Icon loading and posting are handed to the main looper, so they always run on the main
        // thread, whatever thread sent the update.
        mHandler.post(() -> loadIconAndNotify(task, notificationData, notificationBuilder, looper));
    }

    private void loadIconAndNotify(DownloadTask task, NotificationData notificationData, NotificationCompat.Builder notificationBuilder, int looper) {
        //noinspection deprecation
        Glide
                .with(getApplicationContext())
                .asBitmap()
                .load(notificationData.getUri())
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        applyBitmap(bitmap, transition);
                    }

                    public void applyBitmap(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        notificationBuilder.setLargeIcon(bitmap);
                        // A notification is posted only while the task is still registered, so an
                        // icon that loads after the download has finished does not bring its
                        // notification back.
                        if (DownloadRegistry.getInstance().isTaskActive(task.getMessageId())) {
                            postNotification(notificationBuilder.build(), looper);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Logger.logError(TAG, "An error occurred during getting a bitmap from the uri");
                        // If the URI cannot be loaded, the default avatar is used instead; if that
                        // resource throws IllegalArgumentException, the finally block still posts
                        // the notification without the fallback icon.
                        if (DownloadRegistry.getInstance().isTaskActive(task.getMessageId())) {
                            try {
                                Bitmap b = ImageUtils.loadBitmap(DownloadAttachmentService.this, R.drawable.default_avatar_icon);
                                notificationBuilder.setLargeIcon(b);
                            } catch (IllegalArgumentException e) {
                                Logger.logError(TAG, "Bad resource");
                            } finally {
                                postNotification(notificationBuilder.build(), looper);
                            }
                        }
                    }
                });
    }

    private void postNotification(Notification notification, int looper) {
        if (looper == 1) {
            startForeground(DOWNLOAD_NOTIFICATION_ID, notification);
        } else {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.notify(DownloadAttachmentService.DOWNLOAD_NOTIFICATION_ID, notification);
            }
        }
    }

    private void cancelNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(DownloadAttachmentService.DOWNLOAD_NOTIFICATION_ID);
    }

    /**
     * The placeholder has an in-progress title, empty text and an indeterminate bar (max 0,
     * progress 0), and it is posted in foreground mode.
     */
    private void showInitialNotification() {
        NotificationCompat.Builder notificationBuilder = NotificationHelper
                .getInstance().buildDownloadNotification(this)
                .setContentTitle(getResources().getString(R.string.downloading_attachment_in_progress))
                .setContentText("")
                .setProgress(0, 0, true);

        if (!AndroidVersion.isOreoOrLater()) {
            notificationBuilder.setPriority(Notification.PRIORITY_MIN);
        }
        postNotification(notificationBuilder.build(), 1);
    }
}

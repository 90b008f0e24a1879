/*
 * Sends the messages in the shared SendMessageManager queue through its MessageSender and reflects
 * the progress in one notification. start snapshots the queue into an intent, and onStartCommand
 * routes the action to handleAction, which polls and sends. onCreate registers the service as the
 * sender's SendListener and onDestroy removes it, so the progress callbacks reach postNotification
 * in between. When the task is removed, the queue goes into a bundle and a one-shot alarm restarts
 * the service with the reboot action, which refills the queue and drains it.
 */
package com.galnonix.messaging.send;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.core.notification.NotificationData;
import com.galnonix.messaging.core.notification.NotificationHelper;
import com.galnonix.messaging.send.listeners.SendListener;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.LifecycleUtils;
import com.galnonix.utilitylibrary.ResourceUtils;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;

import java.util.ArrayList;

/**
 * The service takes the queued messages, hands them to the {@link MessageSender}
 * and shows the sending state in a notification.
 */
public class SendMessageService extends Service implements SendListener {

    /**
     * The same key names the list in the start intent and inside the restart bundle built by
     * onTaskRemoved.
     */
    private static final String KEY_MESSAGES = "keyNotSendMessages";
    /**
     * This is the type that showNotification sends to startForeground; any other type goes to
     * NotificationManager.notify.
     */
    private static final int NOTIFICATION_PROGRESS = 1;
    /**
     * Every foreground start and every notify uses this one id, so each update replaces the
     * notification shown before it.
     */
    private static final int NOTIFICATION_ID = 2019;
    /**
     * Set when a restart is scheduled; stays set only while this process still holds the queue.
     */
    private static boolean queueKeptInProcess = false;

    /**
     * Starts the service with the queued messages of the manager as an extra.
     *
     * @param context the context that called it
     */
    protected static void start(Context context) {
        Intent intent = new Intent(context, SendMessageService.class);
        intent.setAction("com.galnonix.messaging.send.actions.SEND_ANY_MESSAGE");

        // Converting the Queue to ArrayList in order to pass it to the Service's Intent.putExtra
        ArrayList<MessageModel> messageList = new ArrayList<>(SendMessageManager.getInstance().messageQueue);
        intent.putExtra(SendMessageService.KEY_MESSAGES, messageList);

        // From Oreo on, a background app must start services with startForegroundService. The
        // extra tells onStartCommand to call startForeground right away.
        if (AndroidVersion.isOreoOrLater() && LifecycleUtils.isAppInBackground()) {
            intent.putExtra("keyForegroundStart", true);
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra("keyForegroundStart", false)) {
            // A start through startForegroundService must reach startForeground soon.
            startForeground(NOTIFICATION_ID, NotificationHelper.getInstance().buildUploadNotification(this).build());
        }
        // A sticky restart can deliver a null intent, and handleAction throws without a
        // controller. In both cases the service only stays sticky and sends nothing.
        if (intent == null || !isControllerReady()) {
            return START_STICKY;
        }

        String action = intent.getAction();
        // A restart intent carries the queue in a bundle, which is put back before handleAction
        // drains it, unless this process still holds the queue.
        if ("com.galnonix.messaging.send.actions.reboot".equals(action)) {
            // The flag is still true only if onTaskRemoved ran in this same process, whose queue
            // still holds the messages; restoring them then would queue each one twice. After the
            // process dies, the static flag starts false again and the bundle is restored.
            if (!queueKeptInProcess) {
                restoreMessages(intent);
            }
            // Cleared so that a later reboot intent, delivered after the process has died,
            // restores its bundle.
            queueKeptInProcess = false;
        }
        handleAction(action);
        return START_STICKY;
    }

    /**
     * Reports a missing controller as a non-fatal log entry and returns false, so callers can skip
     * their work instead of failing.
     */
    private boolean isControllerReady() {
        if (SendMessageManager.getInstance().getController() == null) {
            Logger.logNonFatal("SendMessageService", "Controller has not been initialized!" +
                    "Check if Send Message Controller is set to Message Sender");
            return false;
        }
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!isControllerReady()) {
            return;
        }
        MessageSender messageSender = SendMessageManager.getInstance().getController();
        // Registers for the sender's onStart, onResult and onError callbacks; onDestroy removes
        // this registration.
        messageSender.addStatusListener(this);
    }


    /**
     * Resolves what to do depending on the action specified.
     *
     * @param action performed on the services
     */
    public void handleAction(String action) {
        SendMessageManager sendMessageManager = SendMessageManager.getInstance();
        MessageSender controller = sendMessageManager.getController();

        if (controller == null) {
            // onStartCommand checks the controller before calling here, so this throw is reached
            // only by other callers.
            throw new IllegalStateException("Controller isn't set");
        }

        if ("com.galnonix.messaging.send.actions.SEND_ANY_MESSAGE".equals(action)) {
            // Takes one message per start; each submit offers one message and starts the service
            // once. If the queue is already empty, poll returns null and that null goes to
            // sendAsync.
            MessageModel nextMessage = sendMessageManager.pollMessage();
            controller.sendAsync(getApplicationContext(), nextMessage);
        } else if ("com.galnonix.messaging.send.actions.reboot".equals(action)) {
            // A reboot sends everything queued, including messages that restoreMessages has just
            // added back.
            while (!sendMessageManager.getMessageQueue().isEmpty()) {
                controller.sendAsync(getApplicationContext(), sendMessageManager.pollMessage());
            }
        }
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        // In case the app is killed by the user,
        // restart the service and put all pending messages into a bundle,
        // so that we can continue send messages.

        Intent restartService = new Intent(getApplicationContext(),
                SendMessageService.class);
        restartService.setAction("com.galnonix.messaging.send.actions.reboot");

        Bundle messageBundle = new Bundle();
        ArrayList<MessageModel> messages = new ArrayList<>(SendMessageManager.getInstance().getMessageQueue());
        messageBundle.putParcelableArrayList(KEY_MESSAGES, messages);

        restartService.putExtra("restartServiceBundle", messageBundle);
        // The explicit package keeps the restart intent aimed at this app's own service.
        restartService.setPackage(getPackageName());
        // Set before the alarm is scheduled; onStartCommand reads it to decide whether to restore
        // the bundle.
        queueKeptInProcess = true;

        // Request code 1 with FLAG_ONE_SHOT makes the pending intent usable only once.
        PendingIntent restartServicePendingIntent =
                PendingIntent.getService(getApplicationContext(), 1, restartService, PendingIntent.FLAG_ONE_SHOT);

        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        if (alarmService != null) {
            // ELAPSED_REALTIME fires 1000 ms after now without waking a sleeping device.
            alarmService.set(
                    AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + 1000, // restart the service after one second
                    restartServicePendingIntent);
        } else {
            Logger.logError("SendMessageService", "Cannot obtain alarm system service.");
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        MessageSender messageSender = SendMessageManager.getInstance().getController();
        if (messageSender == null) {
            return;
        }

        // The executor is shut down first, then this listener is removed, then all remaining
        // listeners are cleared.
        messageSender.shutdownExecutor();
        messageSender.removeStatusListener(this);
        messageSender.clearListeners();
    }

    /**
     * In case the Service restarts, puts the pending messages back into the queue.
     *
     * @param intent the restart intent carrying the messages bundle
     */
    private void restoreMessages(Intent intent) {
        SendMessageManager sendMessageManager = SendMessageManager.getInstance();
        Bundle bundle = intent.getBundleExtra("restartServiceBundle");
        // The list has to come from the bundle under KEY_MESSAGES, where onTaskRemoved stored it.
        ArrayList<MessageModel> messages = bundle.getParcelableArrayList(KEY_MESSAGES);

        if (messages == null) {
            throw new IllegalStateException("Service cannot be started without any message to send");
        }

        // The restored messages go after anything already queued, in their saved order.
        sendMessageManager.addMessages(messages);
    }

    @Override
    public void onError(String result) {
        Logger.logDebug("SendMessageService", "Upload failed");
        UiUtils.showToast(getApplicationContext(), result);
        // Passing true drops the foreground state and removes the notification with it.
        stopForeground(true);
    }

    @Override
    public void onResult(@NonNull NotificationData data) {
        // Progress is posted as type NOTIFICATION_PROGRESS, so it goes through startForeground and
        // keeps the service in the foreground.
        postNotification(data, NOTIFICATION_PROGRESS);
    }


    @Override
    public void onStart() {
        // Leaves the foreground state when sending begins and removes the notification shown at
        // startup.
        stopForeground(true);
    }


    private void postNotification(NotificationData data, int type) {
        // The handler posts to the main looper because Glide's into() must run on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        int progressValue = data.getProgress();
        // The bar turns indeterminate once progress reaches the maximum. With a maximum of 100, a
        // progress of 100 gives true, while 40 gives false and a bar at 40 of 100.
        boolean indeterminateValue = data.getMax() == progressValue;

        NotificationCompat.Builder notificationBuilder = NotificationHelper.getInstance()
                .buildUploadNotification(this)
                .setContentTitle(data.getTitle())
                .setContentText(data.getText())
                .setContentIntent(data.getPendingIntent())
                .setProgress(data.getMax(), progressValue, indeterminateValue);

        // Before Oreo, the priority set here controls how prominent the notification is; from Oreo
        // on, the channel decides instead.
        if (!AndroidVersion.isOreoOrLater()) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
        }

        // setColor is applied only from Lollipop on, resolving the color resource carried by data.
        if (AndroidVersion.isLollipopOrLater()) {
            notificationBuilder.setColor(ContextCompat.getColor(this, data.getColorRes()));
        }

        if (type == NOTIFICATION_PROGRESS) {
            // Progress is shown at once without an icon, then shown again under the same id once
            // the icon is loaded. Other types appear only after the icon load.
            showNotification(notificationBuilder.build(), type);
        }

        handler.post(() -> SendMessageService.this.loadIconAndNotify(data, notificationBuilder, type));
    }

    private void loadIconAndNotify(NotificationData data, NotificationCompat.Builder notificationBuilder, int type) {
        // The URI from data is loaded as a bitmap, which becomes the large icon of the same
        // builder.
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(data.getUri())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Delegates to applyLargeIconAndNotify, which sets the bitmap and rebuilds
                        // the notification.
                        applyLargeIconAndNotify(resource, transition);
                    }

                    public void applyLargeIconAndNotify(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        notificationBuilder.setLargeIcon(resource);
                        showNotification(notificationBuilder.build(), type);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Logger.logError("SendMessageService", "An error occurred during getting a bitmap from the uri");
                        try {
                            // On failure, the default avatar drawable is used instead; a bad id
                            // throws IllegalArgumentException, which is caught.
                            notificationBuilder.setLargeIcon(ResourceUtils.loadBitmap(SendMessageService.this, AppResources.DrawableResources.default_avatar_icon));
                        } catch (IllegalArgumentException e) {
                            Logger.logError("SendMessageService", "Bad resource");
                        } finally {
                            // Placed in finally so the notification is shown whether or not the
                            // fallback icon loaded.
                            showNotification(notificationBuilder.build(), type);
                        }
                    }
                });
    }

    private void showNotification(Notification notification, int notificationType) {
        if (notificationType == NOTIFICATION_PROGRESS) {
            // For the progress type, startForeground both shows the notification and keeps the
            // service in the foreground.
            startForeground(NOTIFICATION_ID, notification);
        } else {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // getSystemService may return null; when it does, nothing is posted.
            if (notificationManager != null) {
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        }
    }
}

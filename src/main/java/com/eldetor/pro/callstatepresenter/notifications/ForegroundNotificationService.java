/*
 * A started, unbound service that puts the current call notification in the foreground and stops
 * itself once a stop action arrives or the call has disconnected. Each start command reads the
 * notification and its id from the CallNotificationManager singleton, so a controller must be set
 * there before the service starts. Every path returns START_NOT_STICKY, so the system does not
 * recreate the service after killing it.
 */
package com.eldetor.pro.callstatepresenter.notifications;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.galnonix.utilitylibrary.logging.Logger;
import com.eldetor.pro.callstatepresenter.CallStateManager;

/**
 * Service that keeps the call notification in the foreground.
 */
public class ForegroundNotificationService extends Service {

    private static final String TAG = "ForegroundNotificationService";

    /**
     * Compared with the start intent's action. An intent carrying it still goes through
     * startForeground first and only then stops the service.
     */
    public static String STOP_ACTION = "om.inchat.pro.callstatepresenter.action.stop.service";

    public ForegroundNotificationService() {
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ForegroundNotificationService.class);
        return intent;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logDebug(TAG,
                "onStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]");
        // A null intent stops the service without ever reaching startForeground.
        if (intent == null) {
            Logger.logDebug(TAG, "Start intent is null.");
            stopServiceSelf(startId);
            return START_NOT_STICKY;
        }
        String action = intent.getAction();

        final CallNotificationManager notificationManager = CallNotificationManager.getInstance();
        Logger.logDebug(TAG, "Starting foreground");
        // Runs before the stop check, so even a stop request briefly promotes the service with the
        // current notification.
        startForeground(notificationManager.getNotificationId(), notificationManager.getNotification());

        if (STOP_ACTION.equals(action) || CallStateManager.getInstance().isDisconnected()) {
            Logger.logDebug(TAG, "Stopping service, action: " + action);
            stopServiceSelf(startId);
        }

        return START_NOT_STICKY;
    }

    /**
     * stopSelfResult stops only when startId is the latest start id, so a newer start command
     * keeps the service running. The result is only logged.
     */
    private void stopServiceSelf(int startId) {
        if (stopSelfResult(startId)) {
            Logger.logDebug(TAG, "Service is stopped: " + startId);
        } else {
            Logger.logDebug(TAG, "Service will NOT be stopped: " + startId);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

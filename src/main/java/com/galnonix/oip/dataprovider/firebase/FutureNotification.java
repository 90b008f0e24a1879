/*
 * A WorkManager worker that rebuilds a RemoteMessage from its input Data and passes it to
 * PushFacade.handlePushMessage. This lets a push stored earlier go through the same path as a live
 * one.
 */
package com.galnonix.oip.dataprovider.firebase;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.galnonix.oip.PushFacade;
import com.galnonix.utilitylibrary.logging.Logger;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public final class FutureNotification extends Worker {
    public static final String tag = "FutureNotification";
    /**
     * An empty holder object with a private constructor. Nothing in this class uses it.
     */
    public static final Companion Companion = new Companion();

    public FutureNotification(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public Result doWork() {
        // Rebuild the scheduled push from the worker input and dispatch it.
        RemoteMessage.Builder remoteMessageBuilder = new RemoteMessage.Builder(tag);
        Data inputData = getInputData();
        Map<String, Object> keyValueMap = inputData.getKeyValueMap();
        // Entries with null values are skipped. Any other value is added as its toString; for
        // example, an int 2000 becomes "2000".
        for (Map.Entry entry : keyValueMap.entrySet()) {
            if (entry.getValue() != null) {
                remoteMessageBuilder.addData((String) entry.getKey(), entry.getValue().toString());
            }
        }
        // The builder is created with tag as its destination argument, so every rebuilt message
        // carries that value.
        RemoteMessage remoteMessage = remoteMessageBuilder.build();
        Logger.logDebug(tag, remoteMessage.getData().toString());
        PushFacade.handlePushMessage(getApplicationContext(), remoteMessage);
        // Success is returned once handlePushMessage returns, so WorkManager never retries this
        // work through a failure or retry result.
        return Result.success();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

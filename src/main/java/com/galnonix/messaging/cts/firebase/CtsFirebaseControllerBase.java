/*
 * Shared plumbing for push handling. dispatchMessage stores the incoming message and its parsed
 * Code in instance fields and then calls the subclass's handlePush, which reads them back. The
 * fields are overwritten on every push, so any work that runs later must copy what it needs first.
 * The class also keeps the call wake-up listeners and queues the WorkManager job that later
 * notifies them.
 */
package com.galnonix.messaging.cts.firebase;

import android.content.Context;
import android.os.Build;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;
import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public abstract class CtsFirebaseControllerBase {

    /**
     * Replaced by each dispatchMessage call. The getters below always read whichever message
     * arrived last.
     */
    protected RemoteMessage message;
    int pushCode;

    /**
     * A concurrent queue, so addListener can run while notifyCallWakeUp iterates. Iteration sees a
     * weakly consistent snapshot and never throws ConcurrentModificationException.
     */
    private ConcurrentLinkedQueue<CallWakeUpListener> listeners =
        new ConcurrentLinkedQueue<>();

    /**
     * Calls the listeners in the order they were added. A listener added twice is called twice.
     */
    protected void notifyCallWakeUp(CallInfo callInfo, int callType, int wakeUpType) {
        for (CallWakeUpListener listener : listeners) {
            listener.callWakeUpReceived(callInfo, callType, wakeUpType);
        }
    }

    public void addListener(CallWakeUpListener listener) {
        listeners.add(listener);
    }

    protected abstract void handlePush(Context context);

    abstract String getChatEngagementUid();

    /**
     * Catches only these two exceptions when they escape the synchronous part of handlePush.
     * Failures inside work handed to other threads are not caught here.
     */
    void dispatchMessage(Context context, RemoteMessage incomingMessage) {
        try {
            message = incomingMessage;
            // A missing Code makes parseInt throw NumberFormatException; the log shows the Code.
            pushCode = Integer.parseInt(message.getData().get("Code"));
            handlePush(context);
        } catch (NumberFormatException e) {
            Logger.reportNonFatal("CtsFirebaseControllerBase",
                "Unknown push code, " + message.getData().get("Code"), e);
        } catch (NullPointerException e) {
            Logger.reportNonFatal("CtsFirebaseControllerBase",
                "Chat with specific uid " + getChatEngagementUid() + " does not exist.", e);
        }
    }

    protected int getCallType() {
        // Throws NumberFormatException when CallType is absent or not numeric.
        return Integer.parseInt(message.getData().get("CallType"));
    }

    protected String getCallId() {
        return message.getData().get("CallId");
    }

    void enqueueWakeUpWork(Context context, Data inputData) {
        // Takes the wake lock through the application context, with a value of 10 * 1000 = 10000,
        // before the work is queued.
        UiUtils.acquireWakeLock(context.getApplicationContext(), 10 * 1000,
            "CtsFirebaseControllerBase");
        OneTimeWorkRequest.Builder workRequestBuilder =
            new OneTimeWorkRequest.Builder(CallWakeUpWorker.class);
        // Only on API 26 and above does the request get a zero initial delay and constraints.
        // Those constraints require a connected network and set a 7000 ms maximum content-trigger
        // delay. Older versions queue the request with no constraints.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            workRequestBuilder.setInitialDelay(0L, TimeUnit.MILLISECONDS);
            workRequestBuilder.setConstraints(new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setTriggerContentMaxDelay(7000L, TimeUnit.MILLISECONDS)
                .build());
        }
        workRequestBuilder.setInputData(inputData);

        // Uses the no-argument WorkManager.getInstance, so WorkManager must already be initialized
        // when a push arrives.
        WorkManager.getInstance()
            .beginWith(workRequestBuilder.build())
            .enqueue();
    }
}

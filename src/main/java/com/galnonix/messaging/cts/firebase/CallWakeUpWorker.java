/*
 * Background WorkManager job that turns a wake-up push into a CallInfo and hands it to the
 * registered wake-up listeners. The push side calls buildInputData to pack the call id, thread and
 * group uids and the two type codes into a Data object, and the job is queued with it. doWork
 * later unpacks those values under the same keys. It builds the CallInfo through
 * DefaultWakeUpDataProvider and passes it on through the CtsFirebaseManager singleton.
 */
package com.galnonix.messaging.cts.firebase;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.galnonix.utilitylibrary.logging.Logger;

public class CallWakeUpWorker extends Worker {

    public CallWakeUpWorker(
        @NonNull Context context,
        @NonNull WorkerParameters params) {
        super(context, params);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    @Override
    public Result doWork() {
        // Keys must match those written in buildInputData. A missing wake-up type reads as -1 and
        // a missing call type as 0.
        int wakeUpType = getInputData().getInt("wakeUpTypeExtra", -1);
        int callType = getInputData().getInt("callTypeExtra", 0);
        String callIdExtra = getInputData().getString("callIdExtra");
        String threadUidExtra = getInputData().getString("threadUidExtra");
        String groupUidExtra = getInputData().getString("groupUidExtra");
        Logger.logInfo("CallWakeUpWorker", "callWakeUpReceived Thread Uid:" + threadUidExtra+" \ncallWakeUpReceived WakeUpType:"+wakeUpType+"\ncallWakeUpReceived CallId:"+callIdExtra);

        WakeUpDataProvider wakeUpDataProvider = new DefaultWakeUpDataProvider();
        CallInfo callInfo =
            wakeUpDataProvider.createWakeUpData(getApplicationContext(), callIdExtra, threadUidExtra, groupUidExtra);
        // Listeners run on the worker's background thread, so they must not touch views directly.
        CtsFirebaseManager.getInstance().notifyCallWakeUp(callInfo, callType, wakeUpType);

        return Result.success();
    }

    /**
     * Packs the values that doWork reads back. A null uid is stored as a null string entry.
     */
    public static Data buildInputData(String callId, String threadUidExtra, String groupUidExtra, int callType, int wakeUpType) {
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putInt("wakeUpTypeExtra", wakeUpType);
        dataBuilder.putInt("callTypeExtra", callType);
        dataBuilder.putString("threadUidExtra", threadUidExtra);
        dataBuilder.putString("groupUidExtra", groupUidExtra);
        dataBuilder.putString("callIdExtra", callId);

        return dataBuilder.build();
    }
}

/*
 * WorkManager worker that FutureScheduler.scheduleLiveStream enqueues for a live stream's start
 * time. It reads the uid from its input data and fails the work if the uid is missing. Otherwise
 * it hands the engagement DAO's setLive call for that uid to TaskExecutor2.
 */
package com.galnonix.oip.dataprovider.processor.task.future;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.logging.Logger;

public class FutureLiveStreamWorker extends Worker {

    public static final String TAG = "FutureEngagementWorker";
    /**
     * Holds the same key string as FutureEngagementWorker's constant. FutureScheduler writes the
     * live stream uid under this class's constant.
     */
    static final String ENGAGEMENT_UID_EXTRA = "ENGAGEMENT_UID_EXTRA";

    public FutureLiveStreamWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public @NonNull
    Result doWork() {
        String engagementUid = getInputData().getString(ENGAGEMENT_UID_EXTRA);
        Logger.logDebug(TAG, "Triggered future live stream " + engagementUid);

        if (engagementUid == null) {
            Logger.logError(TAG, "Live stream uid should not be null!");
            return Result.failure();
        }

        // Success is returned without checking the outcome of setLive.
        TaskExecutor2.execute(() -> DataProvider.getInstance().getDatabase().getEngagementDao().setLive(engagementUid));

        return Result.success();
    }
}

/*
 * WorkManager worker that FutureScheduler.scheduleEngagement enqueues with a delay until an
 * engagement's start time. It reads the engagement uid from its input data and fails the work when
 * the uid is absent. Otherwise it runs DataProcessor.analyzeData and reports success.
 */
package com.galnonix.oip.dataprovider.processor.task.future;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.galnonix.oip.dataprovider.processor.DataProcessor;
import com.galnonix.utilitylibrary.logging.Logger;

public class FutureEngagementWorker extends Worker {

    public static final String TAG = "FutureEngagementWorker";
    /**
     * Input key shared with FutureScheduler, which writes the engagement uid under it.
     */
    static final String ENGAGEMENT_UID_EXTRA = "ENGAGEMENT_UID_EXTRA";

    public FutureEngagementWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public @NonNull
    Result doWork() {
        String engagementUid = getInputData().getString(ENGAGEMENT_UID_EXTRA);
        Logger.logDebug(TAG, "Triggered future engagement " + engagementUid);

        if (engagementUid == null) {
            Logger.logError(TAG, "Engagement uid should not be null!");
            return Result.failure();
        }
        // The uid only gates the run: analyzeData receives null, not the uid.
        new DataProcessor().analyzeData(null);
        return Result.success();
    }
}

/*
 * WorkManager worker that, once its delayed request fires, hands a new AutoFollowChannelsTask to
 * TaskExecutor and returns success. FutureScheduler.scheduleAutoFollow enqueues it under a unique
 * name.
 */
package com.galnonix.oip.dataprovider.processor.task.future;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.galnonix.oip.dataprovider.processor.task.AutoFollowChannelsTask;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;

public class FutureAutoFollowWorker extends Worker  {

    public static final String TAG = "FutureAutoFollowWorker";

    public FutureAutoFollowWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public @NonNull
    Result doWork() {
        TaskExecutor.execute(()->{
            new AutoFollowChannelsTask(getApplicationContext()).execute();
        });
        // Success is returned without checking the auto-follow task's outcome, so the work result
        // does not depend on that task.
        return Result.success();
    }


}

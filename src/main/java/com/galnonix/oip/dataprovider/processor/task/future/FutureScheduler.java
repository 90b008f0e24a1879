/*
 * Builds one-time WorkManager requests that run workers at a future moment: an engagement start, a
 * live stream start, a delayed push notification and a randomized auto-follow. Each request
 * requires a connected network. Start times in epoch milliseconds become a delay in whole seconds
 * from now, clamped at zero. Engagement, live stream and auto-follow work are enqueued as unique
 * work with KEEP, so a pending request of the same name stays and the new one is dropped.
 * Notifications are enqueued plainly, so every call adds a request.
 */
package com.galnonix.oip.dataprovider.processor.task.future;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.firebase.FutureNotification;
import com.galnonix.oip.utility.SentenceHelper;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class FutureScheduler {

    /**
     * Milliseconds per second, used to turn a millisecond difference into whole seconds.
     */
    private static final int MILLISECONDS = 1000;
    private static final int ONE_MINUTE = 1;
    /**
     * Unique name of the single auto-follow request; cancelAutoFollowTasks cancels by the same
     * name.
     */
    private static final String AUTO_FOLLOW_FUTURE_TASK = "AUTO_FOLLOW_FUTURE_TASK";

    public FutureScheduler() {
    }

    /**
     * startTime is in epoch milliseconds, as TaskFutureEngagement passes Date.getTime(). The
     * unique name is built from startTime alone, so a second engagement with the same start time
     * is dropped while the first is pending, even if its uid differs.
     */
    public void scheduleEngagement(long startTime, String engagementUid) {
        Data inputData = new Data.Builder()
                .putString(FutureEngagementWorker.ENGAGEMENT_UID_EXTRA, engagementUid)
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest simpleRequest = new OneTimeWorkRequest.Builder(FutureEngagementWorker.class)
                .setInputData(inputData)
                .setConstraints(constraints)
                .setInitialDelay(getStartTimeInSeconds(startTime), TimeUnit.SECONDS)
                .build();

        WorkManager.getInstance()
                .beginUniqueWork(getUniqueWorkName(startTime), ExistingWorkPolicy.KEEP, simpleRequest)
                .enqueue();
    }

    /**
     * Same flow as scheduleEngagement, but it runs FutureLiveStreamWorker and names the work by
     * uid and start time.
     */
    public void scheduleLiveStream(long startTime, String engagementUid) {
        Data inputData = new Data.Builder()
                .putString(FutureLiveStreamWorker.ENGAGEMENT_UID_EXTRA, engagementUid)
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest simpleRequest = new OneTimeWorkRequest.Builder(FutureLiveStreamWorker.class)
                .setInputData(inputData)
                .setConstraints(constraints)
                .setInitialDelay(getStartTimeInSeconds(startTime), TimeUnit.SECONDS)
                .build();

        // The name carries the live stream's uid and start time, apart from the "Engagement <time>"
        // name of scheduleEngagement, so an engagement or another live stream with an equal start
        // time is kept as well.
        WorkManager.getInstance()
                .beginUniqueWork("LiveStream " + engagementUid + " " + startTime, ExistingWorkPolicy.KEEP, simpleRequest)
                .enqueue();
    }

    /**
     * The parameter receives the start time despite its name; a startTime of 5000 gives
     * "Engagement 5000".
     */
    @NonNull
    private String getUniqueWorkName(long endTime) {
        return "Engagement " + endTime;
    }

    /**
     * Whole seconds from now until startTime, truncated toward zero. A start 90500 ms away gives
     * 90. A start in the past gives 0, so the work runs as soon as its constraints allow.
     */
    private int getStartTimeInSeconds(long startTime) {
        int startTimeInSeconds = (int) ((startTime - new Date().getTime()) / MILLISECONDS);
        if (startTimeInSeconds < 0) {
            startTimeInSeconds = 0;
        }
        return startTimeInSeconds;
    }

    /**
     * Copies the message's data map into the worker input and adds the sender under "from", then
     * runs FutureNotification one minute later once a network is connected. Because it uses plain
     * enqueue, repeated calls for the same message each add a request.
     */
    public void scheduleNotification(RemoteMessage remoteMessage) {
        Data.Builder data = new Data.Builder()
                .putAll(
                        Collections.unmodifiableMap(remoteMessage.getData()));
        data.putString("from", remoteMessage.getFrom());
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest simpleRequest = new OneTimeWorkRequest.Builder(FutureNotification.class)
                .setInputData(data.build())
                .setInitialDelay(ONE_MINUTE, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .build();

        WorkManager.getInstance().enqueue(simpleRequest);
    }

    public void scheduleAutoFollow() {

        Data inputData = new Data.Builder()
                .build();

        // Delay in seconds, picked between the configured minimum and maximum.
        int startTimeInSeconds = getRandomizedDelayAutoFollow();

        // Besides the network, the request waits for a battery that is not low; charging is not
        // required.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .setRequiresCharging(false)
                .build();

        OneTimeWorkRequest simpleRequest = new OneTimeWorkRequest.Builder(FutureAutoFollowWorker.class)
                .setInputData(inputData)
                .setConstraints(constraints)
                .setInitialDelay(startTimeInSeconds, TimeUnit.SECONDS)
                .build();

        // With KEEP, calling this again while an auto-follow request is pending keeps the earlier
        // request and its delay. Repeated calls therefore neither push the run later nor stack
        // runs.
        WorkManager.getInstance()
                .beginUniqueWork(AUTO_FOLLOW_FUTURE_TASK, ExistingWorkPolicy.KEEP, simpleRequest)
                .enqueue();
    }

    /**
     * Reads the minimum and maximum delay from integer resources through DataProvider's
     * application context, and lets SentenceHelper.randomInt2 pick a value from that range.
     */
    private int getRandomizedDelayAutoFollow() {
        Context context = DataProvider.getInstance().getApplicationContext();
        int maxDelay = context.getResources().getInteger(AppResources.Integer.autofollow_max_time_delay);
        int minDelay = context.getResources().getInteger(AppResources.Integer.autofollow_min_time_delay);
        return SentenceHelper.INSTANCE.randomInt2(minDelay, maxDelay);
    }

    /**
     * Cancels pending auto-follow work by its unique name and leaves all other scheduled work
     * alone.
     */
    public void cancelAutoFollowTasks() {
        WorkManager.getInstance().cancelUniqueWork(AUTO_FOLLOW_FUTURE_TASK);
    }
}

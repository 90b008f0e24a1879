/*
 * Task that takes a list of future engagements and schedules only the one that starts first, so
 * one engagement worker is queued for the nearest start. The constructor picks the earliest
 * engagement, and performTask hands its start time and key to FutureScheduler.
 */
package com.galnonix.oip.dataprovider.processor.task.future;

import androidx.annotation.VisibleForTesting;

import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.custom.NumberedEngagement;
import com.galnonix.oip.dataprovider.processor.task.BaseTask;

import java.util.Collections;
import java.util.List;

public class TaskFutureEngagement extends BaseTask {

    private Engagement firstEngagementInTheFuture;
    private FutureScheduler futureScheduler = new FutureScheduler();

    public TaskFutureEngagement(List<NumberedEngagement> futureEngagements) {
        if (!futureEngagements.isEmpty()) {
            // Collections.min with a start-date comparator. An empty list leaves the field null,
            // and performTask then does nothing.
            firstEngagementInTheFuture = Collections.min(futureEngagements, (o1, o2) -> {
                return o1.getStartDate().compareTo(o2.getStartDate());
            });
        }
    }

    @Override
    protected void performTask() {
        if (firstEngagementInTheFuture != null) {
            futureScheduler.scheduleEngagement(firstEngagementInTheFuture.getStartDate().getTime(), firstEngagementInTheFuture.getKey());
        }
    }

    /**
     * Lets tests swap in a scheduler before performTask runs.
     */
    @VisibleForTesting
    public void setFutureScheduler(FutureScheduler futureScheduler) {
        this.futureScheduler = futureScheduler;
    }

}

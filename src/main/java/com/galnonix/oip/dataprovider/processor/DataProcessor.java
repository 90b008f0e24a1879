/*
 * Pulls scheduled data from the database and hands it to notification and scheduling tasks.
 * analyzeData runs three passes in a fixed order: engagements, then loyalties, then point expiry,
 * and finally schedules geofence work. A null channel widens the engagement and loyalty queries to
 * all stored data, while a channel narrows them to that channel's database id. sortData splits the
 * items into active, future and expired lists by comparing them with a single timestamp.
 */
package com.galnonix.oip.dataprovider.processor;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.galnonix.oip.database.dao.EngagementDao;
import com.galnonix.oip.database.dao.LoyaltyDao;
import com.galnonix.oip.database.dao.PointDao;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Content;
import com.galnonix.oip.database.entity.Loyalty;
import com.galnonix.oip.database.entity.contract.Scheduled;
import com.galnonix.oip.database.entity.custom.NumberedEngagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.processor.task.future.TaskFutureEngagement;
import com.galnonix.oip.dataprovider.processor.task.notification.engagement.TaskAddEngagementsReminderNotification;
import com.galnonix.oip.dataprovider.processor.task.notification.engagement.TaskSetupEngagementNotifications;
import com.galnonix.oip.dataprovider.processor.task.notification.loyalty.TaskLoyaltyLevelAchievedNotification;
import com.galnonix.oip.dataprovider.processor.task.notification.loyalty.TaskLoyaltyWelcomeNotification;
import com.galnonix.oip.dataprovider.processor.task.notification.point.TaskPointExpireNotification;
import com.galnonix.oip.location.GeofenceUtils;
import com.galnonix.utilitylibrary.logging.Logger;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** This is a place to get all the tasks that need to be processed from database */
public class DataProcessor {

    private static final String TAG = "DataProcessor";

    /**
     * Point expiry and geofence scheduling ignore followedChannel, so they run the same way
     * whether or not a channel is given.
     */
    public void analyzeData(@Nullable Channel followedChannel) {
        Logger.logDebug(TAG, "Data processing start.");
        analyzeEngagements(followedChannel);
        analyzeLoyalties(followedChannel);
        analyzePoints();
        GeofenceUtils.scheduleGeofenceWork();
        Logger.logDebug(TAG, "Data processing end.");
    }

    /**
     * Both the active and the future list come from the same sortData call, so they share one
     * notion of now. The two active-list tasks are skipped when nothing is active.
     * TaskFutureEngagement still runs when the future list is empty.
     */
    private void analyzeEngagements(@Nullable Channel followedChannel) {
        SortedCollectionByDate<NumberedEngagement> engagementSorted = sortData(getEngagements(followedChannel));
        List<NumberedEngagement> listActive = engagementSorted.getListActive();
        if (!listActive.isEmpty()) {
            new TaskSetupEngagementNotifications(listActive).execute();
            TaskAddEngagementsReminderNotification.getTask(listActive).execute();
        }
        new TaskFutureEngagement(engagementSorted.getListFuture()).execute();
    }

    /**
     * Only the active list is used here. Loyalties that have not started yet, are already past
     * their end, or lack either date are dropped.
     */
    private void analyzeLoyalties(@Nullable Channel followedChannel) {
        List<Loyalty> loyaltiesForChannel = queryLoyaltyData(followedChannel);
        List<Loyalty> loyaltiesForChannelSorted = sortData(loyaltiesForChannel).getListActive();
        if (!loyaltiesForChannelSorted.isEmpty()) {
            new TaskLoyaltyWelcomeNotification(loyaltiesForChannelSorted).execute();
            TaskLoyaltyLevelAchievedNotification.getTask(loyaltiesForChannelSorted).execute();
        }
    }

    private void analyzePoints() {
        TaskPointExpireNotification task = TaskPointExpireNotification.getTask(queryPointDataForExpiration());
        task.execute();
    }

    private List<NumberedEngagement> getEngagements(@Nullable Channel followedChannel) {
        // engagement types that are analyzed
        List<Integer> types = Arrays.asList(1, 6, 12);

        EngagementDao engagementDao = DataProvider.getInstance().getDatabase().getEngagementDao();
        List<NumberedEngagement> engagements;
        // Without a channel, the location-count query covers every engagement of the listed types.
        // With a channel, only that channel's engagements are fetched, keyed by its database id.
        if (followedChannel == null) {
            engagements = engagementDao.getEngagementsWithLocationCountByTypes(types);
        } else {
            engagements = engagementDao.getChatEngagementsByTypes(followedChannel.getDatabaseId(), types);
        }
        return engagements;
    }

    private List<Content> queryPointDataForExpiration() {
        PointDao pointDao = DataProvider.getInstance().getDatabase().getPointDao();
        return pointDao.getRemindablePoints();
    }

    private List<Loyalty> queryLoyaltyData(@Nullable Channel followedChannel) {
        LoyaltyDao loyaltyDao = DataProvider.getInstance().getDatabase().getLoyaltyDao();
        List<Loyalty> loyalties;
        // A null channel means all loyalties, matching the engagement pass.
        if (followedChannel == null) {
            loyalties = loyaltyDao.getAllLoyalties();
        } else {
            loyalties = loyaltyDao.getLoyaltiesForChannel(followedChannel.getDatabaseId());
        }
        return loyalties;
    }

    @VisibleForTesting
    public <T extends Scheduled> SortedCollectionByDate<T> sortData(List<T> engagements) {
        SortedCollectionByDate<T> sortedCollectionByDate = new SortedCollectionByDate<>();
        // Taking one timestamp before the loop keeps every item judged against the same instant.
        // For example, an item starting yesterday and ending tomorrow goes to the active list, and
        // one starting tomorrow goes to the future list. An item whose start equals now counts as
        // active. Items with a null start or end date land in no list at all.
        Date now = new Date();
        for (T item : engagements) {
            sortedCollectionByDate.sort(item, now);
        }
        return sortedCollectionByDate;
    }
}

/*
 * Builds a feed of eleven notifications for the channel found by getCocaColaChannelName() after
 * retyping the second stored engagement and saving the update. generate() uses the path that sets
 * type 1, and the public method sets type 12 instead; otherwise the two paths match. Each loops i
 * from 10 down to 0, back-dates i above 2 by a day, and lets setNotificationType pick the uid and
 * priority from i. At least two engagements and one loyalty for the channel must already be
 * stored, or the get() calls throw. Notifications are written through DataProvider's database, not
 * getDb().
 */
package com.galnonix.oip.dataprovider.generator;

import android.content.Context;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.Notification2;
import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.dataprovider.DataProvider;

import java.util.Date;

public final class NotificationGenerator extends AbstractGenerator {

    private final int magicNumber = 10;
    private final int numberOfNowEngagements = 2;
    /**
     * 1440 minutes is 24 × 60, one day; it is used negated to back-date notifications.
     */
    private final int delayTimeForOneDay = 1440;
    /**
     * Loop value given the channel uid; loyaltyNotificationPosition marks the value given the
     * loyalty uid.
     */
    private final int channelWelcomeNotificationPosition = 2;
    private int loyaltyNotificationPosition = 0;
    /**
     * Used as a list index, so it selects the second engagement returned by getAllEngagements().
     */
    private final int firstNonChatEngagementType = 1;

    public NotificationGenerator(Context context) {
        super(context);
    }

    @Override
    public void generate() throws Throwable {
        createCocaColaNotification();
    }

    /**
     * Creates message engagement notifications for CocaCola channel
     */
    public void createCocaColaNotificationWithMessageEngagement() throws Throwable {
        Channel channel = getDb().getChannelDao().getChannelByName(getCocaColaChannelName());

        // Change second engagement to message engagement
        Engagement engagement = getDb().getEngagementDao().getAllEngagements().get(firstNonChatEngagementType);
        engagement.setType(new EngagementType(12));
        getDb().getEngagementDao().updateEngagement(engagement);

        String engagementNotificationTypeUid = engagement.getUid();
        String loyaltyNotificationTypeUid = getDb().getLoyaltyDao().getLoyaltiesForChannel(channel.getDatabaseId()).get(0).getUid();

        for (int i = magicNumber; i >= 0; i--) {
            Notification2 notification = new Notification2();
            notification.setChannelUid(channel.getUid());
            notification.setDescription("NotificationText" + i);
            notification.setImage(exportFileFromAssets("mock-data/coca-cola-logo-big.png"));
            notification.setTime(new Date());

            notification.setTitle(getCocaColaChannelName());

            if (i > numberOfNowEngagements) {
                notification.setTime(getTimeDelayedFromNow(-delayTimeForOneDay));
            }

            setNotificationType(i, notification, loyaltyNotificationTypeUid, channel, engagementNotificationTypeUid);

            DataProvider.getInstance().getDatabase().getNotificationDao().insertNotification(notification);
        }
    }

    private void createCocaColaNotification() throws Throwable {
        Channel channel = getDb().getChannelDao().getChannelByName(getCocaColaChannelName());

        // Get second engagement
        Engagement engagement = getDb().getEngagementDao().getAllEngagements().get(firstNonChatEngagementType);
        engagement.setType(new EngagementType(1));
        getDb().getEngagementDao().updateEngagement(engagement);

        String engagementNotificationTypeUid = engagement.getUid();
        String loyaltyNotificationTypeUid = getDb().getLoyaltyDao().getLoyaltiesForChannel(channel.getDatabaseId()).get(0).getUid();

        // Counts from 10 down to 0, giving eleven notifications: i = 10 to 3 are back-dated a day
        // and inserted first, and i = 2, 1 and 0 keep the current time.
        for (int i = magicNumber; i >= 0; i--) {
            Notification2 notification = new Notification2();
            notification.setChannelUid(channel.getUid());
            notification.setDescription("NotificationText" + i);
            notification.setImage(exportFileFromAssets("mock-data/coca-cola-logo-big.png"));
            notification.setTime(new Date());

            notification.setTitle(getCocaColaChannelName());

            if (i > numberOfNowEngagements) {
                notification.setTime(getTimeDelayedFromNow(-delayTimeForOneDay));
            }

            setNotificationType(i, notification, loyaltyNotificationTypeUid, channel, engagementNotificationTypeUid);

            DataProvider.getInstance().getDatabase().getNotificationDao().insertNotification(notification);
        }
    }

    /**
     * E.g. i = 0 gets the loyalty uid with priority 5, i = 2 gets the channel uid with priority 8,
     * and every other i gets the engagement uid with priority 1.
     */
    private void setNotificationType(int i, Notification2 notification, String loyaltyNotificationTypeUid, Channel channel, String engagementNotificationTypeUid) {
        if (i == loyaltyNotificationPosition) {
            notification.setUid(loyaltyNotificationTypeUid);
            notification.setPriority(Integer.valueOf(5));
        } else if (i == channelWelcomeNotificationPosition) {
            notification.setUid(channel.getUid());
            notification.setPriority(Integer.valueOf(8));
        } else {
            notification.setUid(engagementNotificationTypeUid);
            notification.setPriority(Integer.valueOf(1));
        }
    }
}

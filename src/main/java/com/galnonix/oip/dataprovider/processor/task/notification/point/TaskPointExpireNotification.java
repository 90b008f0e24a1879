/*
 * Turns stored point entries into expiry notifications for the channels they belong to. getTask
 * keeps only the points whose warning day has arrived. performTask then builds one message per
 * point, finds the point's channels through the point DAO, and queues a notification for each
 * channel that has not already received the same text. It finishes by executing the queued batch.
 * The message is the point's url followed by its expiry date in display form, so the text itself
 * works as the duplicate key.
 */
package com.galnonix.oip.dataprovider.processor.task.notification.point;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Content;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.processor.task.BaseTask;
import com.galnonix.oip.dataprovider.processor.task.notification.TaskAddNotifications;
import com.galnonix.utilitylibrary.logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TaskPointExpireNotification extends BaseTask {
    @VisibleForTesting
    public static final String SERVER_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    @VisibleForTesting
    public static final String DISPLAY_FORMAT_YYYY_MM_DD = "dd.MM.yyyy";
    private static final String TAG = "TaskPointExpireMessage";

    private Collection<Content> pointList;
    private TaskAddNotifications taskAddNotifications;

    private TaskPointExpireNotification(Collection<Content> pointList) {
        this.pointList = pointList;
        this.taskAddNotifications = new TaskAddNotifications();
    }

    public static TaskPointExpireNotification getTask(Collection<Content> contents) {
        List<Content> expirePoints = getExpirePoints(contents);
        return new TaskPointExpireNotification(expirePoints);
    }

    private static List<Content> getExpirePoints(Collection<Content> contents) {
        List<Content> expirePoints = new ArrayList<Content>();

        for (Content content : contents) {
            if (isPointGoingToExpire(content)) {
                expirePoints.add(content);
            }
        }

        return expirePoints;
    }

    @Override
    public void performTask() {
        for (Content point : pointList) {
            String message = getMessage(point);
            if (!TextUtils.isEmpty(message)) {
                List<Channel> channels = DataProvider.getInstance().getDatabase().getPointDao().getChannelsForPoint(point.getId(), point.getKey());
                for (Channel channel : channels) {
                    addPointExpireNotification(channel, message);
                }
            }
        }
        // Runs once, after every point and channel has been visited, so all new notifications go
        // out as one batch, even when none were added.
        taskAddNotifications.execute();
    }

    private void addPointExpireNotification(Channel channel, String message) {
        final String channelUid = channel.getUid();
        // notification type used for expiring points
        final int type = 4;
        // The existence check matches the channel uid, the type and the full message. Rerunning
        // the task for an unchanged point therefore adds nothing, but a point whose expiry date
        // moves gets a new notification because its text changes.
        if (shouldAddNotification(channelUid, type, message)) {
            taskAddNotifications.addNotificationForChannel(channel, message, channel.getGroup(), channelUid, type);
        }
    }

    private boolean shouldAddNotification(String channelUid, int type, String message) {
        return !DataProvider.getInstance().getDatabase().getNotificationDao()
                .existsByUidTypeAndDescription(channelUid, type, message);
    }

    private String getMessage(Content point) {
        String message = point.getUrl();
        try {
            // If the description fails to parse, the exception is thrown before the concatenation
            // is assigned, so the bare url is returned as the message.
            message += " " + calculateDateToExpireMessage(point.getDescription(), point.getScore());
        } catch (ParseException e) {
            Logger.reportNonFatal(TAG, e.getMessage(), e);
        }
        return message;
    }

    private static Date formatDate(String dateToFormat) throws ParseException {
        final SimpleDateFormat formatter = new SimpleDateFormat(SERVER_FORMAT_YYYY_MM_DD, Locale.getDefault());
        return formatter.parse(dateToFormat);
    }

    @VisibleForTesting
    public static String calculateDateToExpireMessage(String datePoints, int tillDaysToExpire) throws ParseException {
        Date jcDate = formatDate(datePoints);
        Calendar cal = Calendar.getInstance();
        cal.setTime(jcDate);
        cal.add(Calendar.DAY_OF_YEAR, tillDaysToExpire);

        final SimpleDateFormat simpleDateformat = new SimpleDateFormat(DISPLAY_FORMAT_YYYY_MM_DD, Locale.getDefault());
        return simpleDateformat.format(cal.getTime());
    }

    /**
     * Entries without a url, a description or a rank are never flagged. Descriptions that fail to
     * parse are reported and treated as not expiring.
     */
    private static boolean isPointGoingToExpire(Content content) {
        try {
            if (TextUtils.isEmpty(content.getUrl()) || TextUtils.isEmpty(content.getDescription()) || content.getRank() == null) {
                return false;
            }
            final Calendar nowCal = Calendar.getInstance();
            final int nowDayOfYear = nowCal.get(Calendar.DAY_OF_YEAR);
            final int nowYear = nowCal.get(Calendar.YEAR);

            nowCal.setTime(formatDate(content.getDescription()));
            // The warning day is start plus score minus rank, while the message shows start plus
            // score, so rank works as a lead time. For example, score 30 and rank 7 flag the point
            // from day 23 onward, and the message names day 30.
            final int daysToExpire = content.getScore() - content.getRank();
            nowCal.add(Calendar.DAY_OF_YEAR, daysToExpire);
            final int expireDayOfYear = nowCal.get(Calendar.DAY_OF_YEAR);
            final int expireYear = nowCal.get(Calendar.YEAR);
            // The year is compared first, then the day of year. An expiry in an earlier year
            // counts as reached, and within the same year it counts from that day on.
            return nowYear > expireYear || (nowYear == expireYear && nowDayOfYear >= expireDayOfYear);
        } catch (ParseException e) {
            Logger.reportNonFatal(TAG, e.getMessage(), e);
        }
        return false;
    }
}

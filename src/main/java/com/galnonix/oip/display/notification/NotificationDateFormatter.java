/*
 * Classifies dates against the device clock and builds relative-time labels. The day checks
 * compare calendar year and day of year in the default time zone. The label methods fall through
 * from hours to minutes to a "now" string, and use plural resources from the application context
 * that DataProvider holds.
 */
package com.galnonix.oip.display.notification;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.dataprovider.DataProvider;

import java.util.Calendar;
import java.util.Date;

public class NotificationDateFormatter {

    public boolean isToday(Date date) {
        return isSameDay(new Date(), date);
    }

    public boolean isSameDay(Date firstDate, Date secondDate) {
        final Calendar firstDateCalendar = Calendar.getInstance();
        final Calendar secondDateCalendar = Calendar.getInstance();

        firstDateCalendar.setTime(firstDate);
        secondDateCalendar.setTime(secondDate);

        // Both fields must match: 23:59 and 00:01 of the next day differ, and the same day of year
        // in two different years differs.
        return firstDateCalendar.get(Calendar.YEAR) == secondDateCalendar.get(Calendar.YEAR) &&
                firstDateCalendar.get(Calendar.DAY_OF_YEAR) == secondDateCalendar.get(Calendar.DAY_OF_YEAR);

    }

    public boolean isYesterday(Date date) {
        final Date yesterday = new Date();
        final Calendar yesterdayOfDate = Calendar.getInstance();
        final Calendar secondDateCalendar = Calendar.getInstance();

        yesterdayOfDate.setTime(yesterday);
        // Calendar.add rolls across year boundaries, so on January 1 this gives December 31 of the
        // previous year, and the year comparison still matches it.
        yesterdayOfDate.add(Calendar.DAY_OF_YEAR, -1);

        secondDateCalendar.setTime(date);

        return yesterdayOfDate.get(Calendar.YEAR) == secondDateCalendar.get(Calendar.YEAR) &&
                yesterdayOfDate.get(Calendar.DAY_OF_YEAR) == secondDateCalendar.get(Calendar.DAY_OF_YEAR);
    }


    public String formatHoursAgo(Date now, Date givenTime) {
        long diff = now.getTime() - givenTime.getTime();
        // Integer division truncates: a 90 minute gap gives 1 hour, and a 59 minute gap gives 0,
        // which falls through to the minute label.
        int hours = (int) (diff / (60 * 60 * 1000));

        if (hours < 1) {
            return formatMinutesAgo(now, givenTime);
        }

        // The quantity string is chosen by the count for plural grammar, and String.format then
        // inserts the same count into it.
        return String.format(DataProvider.getInstance().getApplicationContext().getResources()
                .getQuantityString(AppResources.Plurals.hours_ago, hours), hours
        );
    }

    public String formatMinutesAgo(Date now, Date givenTime) {
        long diff = now.getTime() - givenTime.getTime();
        int minutes = (int) (diff / (60 * 1000));
        // Anything under one full minute shows the "now" string, for example 59999 ms. A givenTime
        // later than now also gives a negative or zero count and shows it.
        if (minutes < 1) {
            return DataProvider.getInstance().getApplicationContext().getString(AppResources.StringResources.time_now);
        }
        return String.format(
                DataProvider.getInstance().getApplicationContext().getResources()
                        .getQuantityString(AppResources.Plurals.minutes_ago, minutes), minutes
        );
    }

}

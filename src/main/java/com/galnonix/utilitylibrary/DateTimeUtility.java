/*
 * Formats dates, times and durations into display and file-name strings, and parses ISO-8601-style
 * timestamps back into Date objects. Each call builds its own SimpleDateFormat from a pattern and
 * the default locale, so no formatter state is shared between calls. Parsing comes at three
 * levels: parseDate(format, value) rethrows the checked ParseException unchecked, parseSafe turns
 * that into a logged null, and parseTimestamp falls back from a strict three-digit-fraction parse
 * to parseWithMillis and finally to the current time. formatRelativeDate picks between a clock
 * time, the "yesterday" string and a calendar date using the isToday, isYesterday and isSameYear
 * checks.
 */
package com.galnonix.utilitylibrary;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnonix.utilitylibrary.logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * This class contains date and time formatting and parsing methods.
 */
@SuppressWarnings("WeakerAccess")
public class DateTimeUtility
{
    /**
     * Used by formatDateTime to swap each period produced by its patterns for a comma.
     */
    public static final CharSequence COMMA = ",";
    public static final CharSequence DECIMAL_POINT = ".";

    /**
     * Returns the current date in "yyyy-MM-dd" format.
     *
     * @return The current date.
     */
    public static String getToday()
    {
        return formatDate("yyyy-MM-dd", new Date());
    }

    public static Date parseIso8601(String value) {
        // Parses in the default time zone; when the text does not fit the pattern, parseSafe logs
        // the error and null is returned.
        return parseSafe(value, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    }

    public static String formatUtc(Date dateTime) {
        return formatDateInZone(dateTime, "UTC");
    }

    public static Date parseUtc(@NonNull String utc) {
        return parseTimestamp(utc, "UTC");
    }

    public static String formatIso8601(final Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.getDefault()).format(date);
    }

    @Nullable
    public static String formatIso8601OrNull(final Date date) {
        SimpleDateFormat dateFormat = null;
        // A null date yields null instead of reaching format; otherwise the time is rendered in
        // UTC.
        if (date != null) {
            dateFormat =
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            dateFormat.setLenient(false);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return dateFormat.format(date);
        }
        return null;
    }

    /**
     * Splits the seconds into whole hours, remaining minutes and remaining seconds: 3725 gives 1,
     * 2 and 5, so "01h:02m:05s", while 125 drops the hour field and gives "02m:05s".
     */
    public static String formatDuration(final long seconds) {
        final long hours = TimeUnit.SECONDS.toHours(seconds);
        final long minutes =
                TimeUnit.SECONDS.toMinutes(seconds - hours * 60 * 60);
        final long restSeconds = TimeUnit.SECONDS.toSeconds(seconds
                - (hours * 60 * 60) - (minutes * 60));

        if (hours > 0) {
            return String
                    .format(Locale.getDefault(), "%02dh:%02dm:%02ds", hours, minutes, restSeconds);
        }

        if (minutes > 0) {
            return String.format(Locale.getDefault(), "%02dm:%02ds", minutes, restSeconds);
        }

        // Reached when neither hours nor minutes is positive, so 45 seconds gives "00:45s".
        return String.format(Locale.getDefault(), "%02d:%02ds", minutes, restSeconds);
    }

    /**
     * Checks run from the narrowest window outward: today gives the clock time from formatTime,
     * yesterday the localized resource string, and anything else a month-and-day date that gains
     * the year only when it differs from the current one.
     */
    public static String formatRelativeDate(final Context context, final Date dateTime) {
        final long dateTimeMs = dateTime.getTime();

        if (isToday(dateTimeMs)) {
            return formatTime(context, dateTime);
        }

        if (isYesterday(dateTimeMs)) {
            return context.getString(AppResources.StringResources.yesterday);
        }

        return formatDate(isSameYear(dateTimeMs)
                ? "MMM dd." : "yyyy MMM dd.", dateTime);
    }

    /**
     * The server's form: ISO-8601 in UTC, as formatUtc.
     */
    public static String formatDate(final Date value) {
        return formatUtc(value);
    }

    public static String formatDate(final String pattern, final Date value) {
        // A new SimpleDateFormat per call means no formatter instance is shared across threads;
        // the default time zone applies.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(value);
    }

    public static String formatFileTimestamp(Date fileDate) {
        // "kk" prints the hour as 1 to 24, so midnight appears as 24 rather than 00.
        return new SimpleDateFormat("yyyyMMdd_kkmmss",
                Locale.getDefault()).format(fileDate);
    }

    public static String formatFileNameMillis(Date date) {
        // Adds milliseconds to a 0-23 hour, so two names made in the same second still differ when
        // their milliseconds do.
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS",
                Locale.getDefault()).format(date);
    }

    public static String formatDateInZone(Date date, String zoneId) {
        // The zone id sets the clock fields; TimeZone.getTimeZone falls back to GMT for an id it
        // does not recognize.
        SimpleDateFormat sdf =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone(zoneId));
        return sdf.format(date);
    }

    public static String formatTimeUnit(TimeUnit value, long totalAmount) {
        // Converts any unit to whole seconds first, truncating, so 90500 milliseconds becomes 90
        // seconds and formats as "01m:30s".
        long totalSeconds = value.toSeconds(totalAmount);
        return formatDuration(totalSeconds);
    }

    /**
     * Java does not allow a catch of ParseException alone here because nothing in the try block
     * declares it, hence the broad catch with the instanceof test.
     */
    private static Date parseSafe(String value, String format) {
        try {
            return parseDate(format, value);
        } catch (Exception ex) {
            // parseDate throws ParseException without declaring it; anything else passes through
            if (!(ex instanceof ParseException)) {
                throw ex;
            }
            Logger.logErrorDetails("DateTimeUtility", "Error while parsing", ex);
            return null;
        }
    }

    /**
     * Each field is what remains after the larger units: 3725000 ms gives 3725 total seconds,
     * hours 1, minutes 62 - 60 = 2 and seconds 3725 - 3600 - 120 = 5, so "01:02:05"; below one
     * hour the hour field is omitted, as in "02:05".
     */
    public static String formatMillis(long millis) {
        long totalseconds  = TimeUnit.MILLISECONDS.toSeconds(millis);
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - (hours * 60);
        long seconds = totalseconds - (hours * 60 * 60) - (minutes * 60);
        if (hours > 0) {
            return String.format(Locale.getDefault(),"%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    public static String formatTime(@NonNull final Context context, final Date time) {
        // Follows the device's 12/24-hour setting, read through the application context.
        return formatDate(DateFormat.is24HourFormat(context.getApplicationContext())
                        ? "HH:mm" : "hh:mm a", time);
    }

    public static String formatDateTime(final Context context, final Date dateTime)
    {
        // Every period in the formatted text becomes a comma, turning the "dd." day separator into
        // "dd,"; a period inside a localized month abbreviation is replaced as well.
        String dateTimeString = formatDate(DateFormat.is24HourFormat(context.getApplicationContext()) ?
                "MMM dd. HH:mm" : "MMM dd. hh:mm a", dateTime);
        return dateTimeString.replace(DECIMAL_POINT, COMMA);
    }

    public static Date parseTimestamp(String timestamp, @Nullable String zoneId)
    {
        // Does not return null: empty or null text gives the current time, and so does text that
        // both parsing routes reject, since a result of 0 ms is taken as failure.
        if (TextUtils.isEmpty(timestamp))
            return new Date();

        long millis = System.currentTimeMillis();
        // The strict pattern reads a fraction of other than three digits as a count of
        // milliseconds (".05" as 5), so only ".SSSZ" takes it.
        if (AndroidVersion.supportsFullIsoParsing() && timestamp.length() - timestamp.indexOf('.') == 5) {
            // The length check counts the characters from the point to the end: ".123Z" is five,
            // so only a three-digit fraction followed by one trailing character takes the strict
            // path.
            try {
                millis = parseDateInZone("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", timestamp, zoneId).getTime();
                return new Date(millis != 0 ? millis : System.currentTimeMillis());
            }
            catch (ParseException ex) {
                // falls back to the millisecond-tolerant parsing below
            }
        }

        // Reached when the strict path is skipped or rejects the text.
        millis = parseWithMillis(timestamp, zoneId);
        if (millis == 0) {
            millis = System.currentTimeMillis();
        }

        return new Date(millis);
    }

    /**
     * Returns 0 rather than throwing when parsing fails or nothing follows the point, which
     * parseTimestamp reads as failure. The fraction is scaled to exactly three digits before the
     * strict pattern is applied: ".05Z" gives 5, multiplied once to 50 and written as ".050Z",
     * while ".123456Z" gives 123456, divided three times to 123.
     */
    private static long parseWithMillis(String timestamp, String zoneId) {
        long millis = 0;
        try {
            int posDecimalPoint = timestamp.indexOf('.');
            // Without a point the seconds-only pattern is used.
            if (posDecimalPoint < 0)
                millis = parseDateInZone("yyyy-MM-dd'T'HH:mm:ss'Z'",
                        timestamp, zoneId).getTime();

            if (posDecimalPoint >= 0) {
                String secondsPart = timestamp.substring(posDecimalPoint + 1)
                        .replace("Z", "");
                if (!TextUtils.isEmpty(secondsPart)) {
                    int milliseconds = 0;
                    try {
                        // A fraction that is not a number, or exceeds int range, leaves
                        // milliseconds at 0 after logging, and parsing continues with ".000".
                        milliseconds = Integer.parseInt(secondsPart);
                    } catch (NumberFormatException nex) {
                        Logger.logErrorDetails("DateTimeUtility",
                                "Cannot parse milliseconds: ", nex);
                    }

                    for (int i = secondsPart.length(); i > 3; i--)
                        milliseconds /= 10;
                    for (int i = secondsPart.length(); i < 3; i++)
                        milliseconds *= 10;
                    millis = parseDateInZone(
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            timestamp.substring(0, posDecimalPoint + 1) +
                                    String.format(Locale.getDefault(), "%03d",
                                            milliseconds) + "Z", zoneId).getTime();
                }
            }
        } catch (ParseException ex) {
            Logger.logErrorDetails("DateTimeUtility",
                    "Formatting milliseconds problem: ", ex);
        }
        return millis;
    }

    /**
     * Returns true if the timestamp in milliseconds is within today's date.
     *
     * @param timestampMs The timestamp in milliseconds.
     *
     * @return True if the timestamp is within today.
     */
    private static boolean isToday(final long timestampMs)
    {
        Calendar timestampCal = Calendar.getInstance();

        // A timestamp of zero or below leaves timestampCal at the current time, so it counts as
        // today; the comparison uses the default time zone.
        if (timestampMs > 0) {
            timestampCal.setTimeInMillis(timestampMs);
        }

        Calendar cal = Calendar.getInstance();

        return cal.get(Calendar.DAY_OF_MONTH) == timestampCal.get(Calendar.DAY_OF_MONTH)
                && cal.get(Calendar.MONTH) == timestampCal.get(Calendar.MONTH)
                && cal.get(Calendar.YEAR) == timestampCal.get(Calendar.YEAR);
    }

    private static boolean isYesterday(final long timestampMs)
    {
        Calendar timestampCal = Calendar.getInstance();

        // As in isToday, a timestamp of zero or below is read as now and therefore never matches
        // yesterday.
        if (timestampMs > 0) {
            timestampCal.setTimeInMillis(timestampMs);
        }

        Calendar cal = Calendar.getInstance();
        // The day before today, also across a month or year boundary.
        cal.add(Calendar.DAY_OF_YEAR, -1);

        return cal.get(Calendar.DAY_OF_MONTH) == timestampCal.get(Calendar.DAY_OF_MONTH)
                && cal.get(Calendar.MONTH) == timestampCal.get(Calendar.MONTH)
                && cal.get(Calendar.YEAR) == timestampCal.get(Calendar.YEAR);
    }

    private static boolean isSameYear(final long timestampMs) {
        Calendar timestampCal = Calendar.getInstance();

        // A timestamp of zero or below is read as now and so counts as the current year.
        if (timestampMs > 0) {
            timestampCal.setTimeInMillis(timestampMs);
        }

        Calendar cal = Calendar.getInstance();

        return cal.get(Calendar.YEAR) == timestampCal.get(Calendar.YEAR);
    }

    /**
     * The server's form: ISO-8601 in UTC, as parseUtc.
     */
    public static Date parseDate(final String value) {
        return parseUtc(value);
    }

    public static Date parseDate(final String format, final String value) {
        // Strict parsing in the default zone; a mismatch surfaces as the original ParseException
        // thrown unchecked through sneakyThrow, so callers wanting a null result go through
        // parseSafe.
        SimpleDateFormat searchDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        searchDateFormat.setLenient(false);
        try {
            return searchDateFormat.parse(value);
        } catch (ParseException ex) {
            throw sneakyThrow(ex);
        }
    }

    public static Date parseDateInZone(
            final String format, final String value, @Nullable final String timezoneId)
            throws ParseException {
        // A null or empty zone id keeps the default zone; non-lenient parsing rejects out-of-range
        // fields such as minute 61 instead of rolling them over.
        SimpleDateFormat searchDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        searchDateFormat.setLenient(false);
        if (!TextUtils.isEmpty(timezoneId)) {
            searchDateFormat.setTimeZone(TimeZone.getTimeZone(timezoneId));
        }
        return searchDateFormat.parse(value);
    }

    public static boolean isSameMinute(String minute1, String minute2) {
        // Compares the two instants down to the minute in the default zone, ignoring seconds and
        // milliseconds; text that fails to parse yields false.
        Date minute1Date = parseIso8601(minute1);
        Date minute2Date = parseIso8601(minute2);
        if (minute1Date == null || minute2Date == null) {
            return false;
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(minute1Date);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(minute2Date);
        if (cal1.get(Calendar.DAY_OF_MONTH) != cal2.get(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        if (cal1.get(Calendar.MONTH) != cal2.get(Calendar.MONTH)) {
            return false;
        }
        if (cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR)) {
            return false;
        }
        if (cal1.get(Calendar.HOUR_OF_DAY) != cal2.get(Calendar.HOUR_OF_DAY)) {
            return false;
        }
        if (cal1.get(Calendar.MINUTE) != cal2.get(Calendar.MINUTE)) {
            return false;
        }
        return true;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased at run time,
        // so the checked exception leaves unchanged; the RuntimeException return type lets callers
        // write "throw sneakyThrow(ex)", though no value is ever returned.
        throw (T) thrown;
    }
}

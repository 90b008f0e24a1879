/*
 * Room type converters that map java.util.Date to and from epoch-millisecond Long values, passing
 * null through unchanged.
 */
package com.galnonix.cts.database;

import androidx.room.TypeConverter;

import java.util.Date;

public class DateConverter {
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}

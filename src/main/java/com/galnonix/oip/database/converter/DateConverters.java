package com.galnonix.oip.database.converter;

import java.util.Date;

/**
 * Reads a stored epoch-millisecond column back as a Date; null stays null.
 */
public class DateConverters {
    public static Date toDate(Long timestamp) {
        return RoomConverters.toDate(timestamp);
    }
}

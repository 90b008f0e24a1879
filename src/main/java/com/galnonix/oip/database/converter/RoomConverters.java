package com.galnonix.oip.database.converter;

import androidx.room.TypeConverter;

import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.database.entity.custom.LoyaltyType;

import java.util.Date;

/**
 * The type converters of OctopusDatabase: dates are stored as epoch milliseconds, a loyalty type
 * and an engagement type as their int codes.
 */
public class RoomConverters {
    @TypeConverter
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static LoyaltyType intToAge(int type) {
        return new LoyaltyType(type);
    }

    @TypeConverter
    public static int ageToInt(LoyaltyType loyaltyType) {
        return loyaltyType == null ? 0 : loyaltyType.getType();
    }

    @TypeConverter
    public static EngagementType intToPriority(int code) {
        return new EngagementType(code);
    }

    @TypeConverter
    public static int priorityToInt(EngagementType type) {
        return type == null ? 0 : type.getCode();
    }
}

/*
 * Joins engagements to locations, one row per pair: the composite primary key keeps a pair from
 * being stored twice, and the two single-column indexes serve lookups from either side.
 */
package com.galnonix.oip.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

/**
 * Links an engagement to one of its locations.
 */
@Entity(tableName = "EngagementLocation", primaryKeys = {"engagementId", "locationId"}, indices = {@Index("engagementId"), @Index("locationId")})
public class EngagementLocation {
    // Plain int, so an unset id is stored as 0.
    @ColumnInfo(name = "engagementId")
    private int engagementId;

    @ColumnInfo(name = "locationId")
    private int locationId;

    public int getEngagementId() {
        return engagementId;
    }

    public void setEngagementId(int engagementId) {
        this.engagementId = engagementId;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }
}

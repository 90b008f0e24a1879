/*
 * Joins Channel and Location rows many-to-many. The id pair is the primary key, so a given channel
 * and location are linked at most once, and each id has its own index for lookups from either
 * side.
 */
package com.galnonix.oip.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

/**
 * Links a channel to one of its locations.
 */
@Entity(tableName = "ChannelLocation", primaryKeys = {"channelId", "locationId"}, indices = {@Index("channelId"), @Index("locationId")})
public class ChannelLocation {
    @ColumnInfo(name = "channelId")
    private int channelId;

    @ColumnInfo(name = "locationId")
    private int locationId;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }
}

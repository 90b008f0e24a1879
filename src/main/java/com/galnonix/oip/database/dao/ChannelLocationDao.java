/*
 * Room data access for ChannelLocation rows, which link a channel id to a location id, with
 * inserts that replace on conflict.
 */
package com.galnonix.oip.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.galnonix.oip.database.entity.ChannelLocation;

import java.util.List;

@Dao
public interface ChannelLocationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertChannelLocation(ChannelLocation item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertChannelLocations(List<ChannelLocation> items);

    /**
     * Removes every location link of one channel.
     */
    @Query("DELETE FROM channelLocation WHERE channelId = :channelId")
    void deleteLocationsForChannel(int channelId);

    @Query("SELECT * FROM channelLocation WHERE channelId = :channelId")
    List<ChannelLocation> getLocationsForChannel(int channelId);
}

/*
 * Declares how events are stored and found: an upsert returning the new row id, and a lookup of
 * one event by event code and channel id.
 */
package com.galnonix.oip.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.galnonix.oip.database.entity.Event;

@Dao
public interface EventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Event event);

    @Query("SELECT * FROM event WHERE eventCode = :eventCode AND channelId = :channelId")
    Event findByEventCodeAndChannelId(int eventCode, Integer channelId);
}

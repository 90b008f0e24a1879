/*
 * Declares the storage operations for links between an engagement id and a location id: upserting
 * one or many links, and reading or deleting every link of one engagement.
 */
package com.galnonix.oip.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.galnonix.oip.database.entity.EngagementLocation;

import java.util.List;

@Dao
public interface EngagementLocationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EngagementLocation engagementLocation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<EngagementLocation> engagementLocations);

    /**
     * Removes every link of the engagement; an id with no links deletes nothing.
     */
    @Query("DELETE FROM engagementLocation WHERE engagementId = :engagementId")
    void deleteByEngagementId(int engagementId);

    @Query("SELECT * FROM engagementLocation WHERE engagementId = :engagementId")
    List<EngagementLocation> findByEngagementId(int engagementId);

}

package com.galnonix.oip.database.dao;

import com.galnonix.oip.database.entity.custom.ScheduledEngagement;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.galnonix.oip.database.entity.Location;
import com.galnonix.oip.database.entity.custom.GeoLocation;

import java.util.List;

@Dao
public interface LocationDao {
    /**
     * Room re-runs this query and emits a new list whenever location or channellocation changes.
     */
    @Query("SELECT location.* FROM location JOIN channellocation ON location.id = channellocation.locationId WHERE channellocation.channelId = :channelId")
    LiveData<List<Location>> findLiveByChannelId(int channelId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Location location);

    /**
     * Only channels with isFollowing = 1 are included, and a location on several followed channels
     * appears once per channel. Aliases must match GeoLocation fields.
     */
    @Query("SELECT location.latitude, location.longitude, channel.icon as locationIcon, channel.name as title, channel.description as description, channel.uid as channelUid, location.radius as radius FROM location JOIN channellocation ON location.id = channellocation.locationId JOIN channel ON channellocation.channelId = channel.id WHERE channel.isFollowing = 1 ")
    LiveData<List<GeoLocation>> getChannelLocations();

    @Query("SELECT * FROM location")
    List<Location> getAll();

    /** Deletes the locations that no channel and no engagement links to any more. */
    @Query("DELETE FROM Location WHERE id NOT IN (SELECT locationId FROM ChannelLocation) AND id NOT IN (SELECT locationId FROM EngagementLocation)")
    void deleteOrphanLocations();

    /**
     * The coupon of an engagement, CouponDao's getEngagementDetails: the first commit's engagement
     * launcher reached the coupon DAO through this getter.
     */
    ScheduledEngagement findByEngagementId(int engagementId);
}

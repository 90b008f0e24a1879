/*
 * Room access to the Banner table for one channel: rows are read by channelId, and whole
 * collections are inserted, deleted or updated in a single call each.
 */
package com.galnonix.oip.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.galnonix.oip.database.entity.ChannelMetadata;

import java.util.Collection;
import java.util.List;

@Dao
public interface BannerDao {
    @Query("SELECT * FROM Banner WHERE channelId = :channelId")
    List<ChannelMetadata> getBannersByChannel(int channelId);

    @Insert(onConflict = 1)
    void insertBanners(Collection<ChannelMetadata> banners);

    @Delete
    void deleteBanners(Collection<ChannelMetadata> banners);

    @Update
    void updateBanners(Collection<ChannelMetadata> banners);
}

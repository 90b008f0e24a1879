/*
 * Room access to a channel's social network links, keyed by channelId and, for single lookups, by
 * a type string. Lists can be read once or observed as LiveData, which re-queries after each write
 * to the table; observeLinks is another name for the observed list.
 */
package com.galnonix.oip.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.galnonix.oip.database.entity.SocialNetwork;

import java.util.Collection;
import java.util.List;

@Dao
public interface SocialNetworkDao {
    /**
     * Returns a single row, and null when no row has that channel and type.
     */
    @Query("SELECT * FROM SocialNetwork WHERE channelId = :channelId AND type = :type")
    SocialNetwork getByChannelAndType(int channelId, String type);

    @Query("SELECT * FROM SocialNetwork WHERE channelId = :channelId")
    List<SocialNetwork> getSocialNetworksForChannel(int channelId);

    @Delete
    void deleteSocialNetworks(Collection<SocialNetwork> socialNetworks);

    @Insert(onConflict = 1)
    void insertSocialNetworks(List<SocialNetwork> socialNetworks);

    @Query("SELECT * FROM SocialNetwork WHERE channelId = :channelId")
    LiveData<List<SocialNetwork>> observeSocialNetworksForChannel(int channelId);

    @Update
    void updateSocialNetworks(List<SocialNetwork> socialNetworks);

    @Insert(onConflict = 1)
    long insertSocialNetwork(SocialNetwork socialNetwork);

    /** The channel info screen's name for {@link #observeSocialNetworksForChannel(int)}. */
    default LiveData<List<SocialNetwork>> observeLinks(int channelId) {
        return observeSocialNetworksForChannel(channelId);
    }
}

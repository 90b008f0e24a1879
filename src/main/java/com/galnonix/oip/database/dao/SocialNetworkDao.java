package com.galnonix.oip.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.galnonix.oip.database.entity.ChannelTag2;

import java.util.Collection;
import java.util.List;

@Dao
public interface SocialNetworkDao {
    @Query("SELECT * FROM SocialNetwork WHERE channelId = :channelId AND type = :type")
    ChannelTag2 getByChannelAndType(int channelId, String type);

    @Query("SELECT * FROM SocialNetwork WHERE channelId = :channelId")
    List<ChannelTag2> getSocialNetworksForChannel(int channelId);

    @Delete
    void deleteSocialNetworks(Collection<ChannelTag2> socialNetworks);

    /**
     * REPLACE on conflict, so an entry with an existing key is overwritten.
     */
    @Insert(onConflict = 1)
    void insertSocialNetworks(List<ChannelTag2> socialNetworks);

    /**
     * Emits again whenever the SocialNetwork table changes.
     */
    @Query("SELECT * FROM SocialNetwork WHERE channelId = :channelId")
    LiveData<List<ChannelTag2>> observeSocialNetworksForChannel(int channelId);

    @Update
    void updateSocialNetworks(List<ChannelTag2> socialNetworks);

    @Insert(onConflict = 1)
    long insertSocialNetwork(ChannelTag2 socialNetwork);

    /** The channel info screen's name for {@link #observeSocialNetworksForChannel(int)}. */
    default LiveData<List<ChannelTag2>> observeLinks(int channelId) {
        return observeSocialNetworksForChannel(channelId);
    }
}

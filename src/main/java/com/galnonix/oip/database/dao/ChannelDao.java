/*
 * Room data access for the Channel table, giving single and bulk writes, plain reads, and LiveData
 * reads that Room reruns whenever a table they read changes. Many read queries build
 * ChannelCardData rows from the same select list: all Channel columns, the uid of the channel's
 * default Chat as chatUid, and an areNewItemsAvailable flag worked out from the channel's
 * Engagement rows. The default methods only forward to other queries in this interface, so they
 * return the same data. Queries that filter by name or tags pass the argument straight to LIKE.
 */
package com.galnonix.oip.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.custom.ChannelCardData;
import com.galnonix.oip.database.entity.custom.ChannelWithItems;
import com.galnonix.oip.database.entity.custom.Community;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

@Dao
public interface ChannelDao {
    /**
     * With REPLACE, a row that clashes on a key is deleted and the new one is inserted; the
     * returned long is the row id of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertChannel(Channel channel);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertChannels(Collection<Channel> channels);

    @Query("SELECT * FROM Channel")
    List<Channel> getAllChannels();

    /**
     * Rows are matched by primary key, and a channel with no stored row is not inserted.
     */
    @Transaction
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateChannel(Channel channel);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateChannels(Collection<Channel> channels);

    @Delete
    void deleteChannels(Collection<Channel> channels);

    /**
     * The LEFT JOINs keep channels that have no engagements or no default chat, so chatUid can be
     * null and sum() gives null, which the CASE turns into 0. Each engagement adds a row, and
     * GROUP BY folds them back to one row per channel; for example, isNew values 0, 1 and 0 sum to
     * 1, so the flag is 1. The filter needs its own wildcards, such as "%news%", or it matches
     * only the whole name.
     */
    @Query("SELECT Channel.* , chat.uid as chatUid,  CASE WHEN sum(Engagement.isNew) > 0 THEN 1 ELSE 0 END  as areNewItemsAvailable FROM Channel LEFT JOIN Engagement ON Channel.id = Engagement.channelId LEFT JOIN Chat ON channel.id = chat.channelId AND chat.isChannelDefault = 1 WHERE isFollowing = 1 AND isCarrierChannel = 0 AND channel.name LIKE :filter GROUP BY Channel.id ORDER BY contentUpdatedAt DESC ")
    LiveData<List<ChannelCardData>> observeFollowedChannelCardsByName(String filter);

    /**
     * A negative limit returns every row, as SQLite does.
     */
    @Query("SELECT Channel.* , chat.uid as chatUid,  CASE WHEN sum(Engagement.isNew) > 0 THEN 1 ELSE 0 END  as areNewItemsAvailable FROM Channel LEFT JOIN Engagement ON Channel.id = Engagement.channelId LEFT JOIN Chat ON channel.id = chat.channelId AND chat.isChannelDefault = 1 WHERE isCarrierChannel = 1 GROUP BY Channel.id ORDER BY contentUpdatedAt DESC LIMIT :limit")
    LiveData<List<ChannelCardData>> observeCarrierChannelCardsLimited(int limit);

    @Query("SELECT Channel.* , chat.uid as chatUid,  CASE WHEN sum(Engagement.isNew) > 0 THEN 1 ELSE 0 END  as areNewItemsAvailable FROM Channel LEFT JOIN Engagement ON Channel.id = Engagement.channelId LEFT JOIN Chat ON channel.id = chat.channelId AND chat.isChannelDefault = 1 WHERE isCarrierChannel = 1 AND channel.name LIKE :filter GROUP BY Channel.id ORDER BY contentUpdatedAt DESC")
    LiveData<List<ChannelCardData>> observeCarrierChannelCardsByName(String filter);

    /**
     * The transaction makes every read Room does to fill ChannelWithItems see one state of the
     * database.
     */
    @Transaction
    @Query("SELECT * FROM Channel WHERE Id = :id")
    LiveData<ChannelWithItems> observeChannelDetails(int id);

    /**
     * Returns null when no channel has this id.
     */
    @Query("SELECT * FROM Channel WHERE Id = :id")
    Channel getChannelById(int id);

    /**
     * Only the first grouped row is returned, so if several channels share the uid, a carrier
     * channel wins, then the most recently created one.
     */
    @Query("SELECT Channel.* , chat.uid as chatUid,  CASE WHEN sum(Engagement.isNew) > 0 THEN 1 ELSE 0 END  as areNewItemsAvailable FROM Channel LEFT JOIN Engagement ON Channel.id= Engagement.channelId LEFT JOIN Chat ON channel.id = chat.channelId AND chat.isChannelDefault = 1 WHERE Channel.uid = :uid GROUP BY Channel.id ORDER BY isCarrierChannel DESC, createdAt DESC")
    ChannelCardData getChannelCardByUid(String uid);

    @Query("SELECT Channel.* , chat.uid as chatUid,  CASE WHEN sum(Engagement.isNew) > 0 THEN 1 ELSE 0 END  as areNewItemsAvailable FROM Channel LEFT JOIN Engagement ON Channel.id= Engagement.channelId LEFT JOIN Chat ON channel.id = chat.channelId AND chat.isChannelDefault = 1 WHERE Channel.uid = :uid GROUP BY Channel.id ORDER BY isCarrierChannel DESC, createdAt DESC")
    LiveData<ChannelCardData> observeChannelCardByUid(String uid);

    /**
     * The inner join gives null when no engagement has this id.
     */
    @Query("SELECT Channel.* FROM Channel JOIN Engagement ON channel.id = engagement.channelId WHERE engagement.id =:engagementId")
    Channel getChannelByEngagementId(int engagementId);

    @Query("SELECT Channel.* FROM Channel JOIN Engagement ON channel.id = engagement.channelId WHERE engagement.uid =:engagementUid")
    Channel getChannelByEngagementUid(String engagementUid);

    @Query("SELECT Channel.* FROM Channel JOIN Engagement ON channel.id = engagement.channelId WHERE engagement.uid =:engagementUid")
    LiveData<Channel> observeChannelByEngagementUid(String engagementUid);

    @Query("SELECT * FROM Channel WHERE uid = :uid")
    LiveData<Channel> observeChannelByUid(String uid);

    /**
     * An empty list matches no rows, so the result is empty.
     */
    @Query("SELECT * FROM Channel WHERE uid IN (:uidList)")
    LiveData<List<Channel>> observeChannelsByUids(List<String> uidList);

    @Query("SELECT * FROM Channel WHERE uid = :uid")
    Channel getChannelByUid(String uid);

    /**
     * Because the join starts from Chat, a chat whose channelId has no Channel row still returns a
     * row, but its channel columns are null.
     */
    @Query("SELECT Channel.* FROM Chat LEFT JOIN Channel ON Chat.channelId = Channel.id WHERE Chat.uid = :chatUid")
    Channel getChannelByChatUid(String chatUid);

    /**
     * This does nothing when no channel has the uid.
     */
    @Query("UPDATE Channel SET lastFetch = :newLastFetch WHERE uid = :channelUid")
    void updateLastFetch(String channelUid, Date newLastFetch);

    @Query("UPDATE Channel SET isSubscribed = :isSubscribed WHERE uid = :channelUid")
    void updateSubscribed(String channelUid, boolean isSubscribed);

    @Query("UPDATE Channel SET notificationsEnabled = 1 WHERE id = :channelId")
    void enableNotifications(int channelId);

    @Query("UPDATE Channel SET notificationsEnabled = 0 WHERE id = :channelId")
    void disableNotifications(int channelId);

    /**
     * SQLite returns 1 or 0, which Room maps to true or false; this emits again after any change
     * to Channel.
     */
    @Query("SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END FROM Channel")
    LiveData<Boolean> observeHasChannels();

    /**
     * Tags are matched with LIKE, so the caller supplies the pattern, such as "%sport%".
     */
    @Query("SELECT Channel.* , chat.uid as chatUid,  CASE WHEN sum(Engagement.isNew) > 0 THEN 1 ELSE 0 END  as areNewItemsAvailable FROM Channel LEFT JOIN Engagement ON Channel.id= Engagement.channelId LEFT JOIN Chat ON channel.id = chat.channelId AND chat.isChannelDefault = 1 WHERE Channel.isFollowing = 1 AND Channel.isCarrierChannel = 0 AND Channel.tags LIKE :tag GROUP BY Channel.id ORDER BY contentUpdatedAt DESC LIMIT :limit")
    LiveData<List<ChannelCardData>> observeFollowedChannelCardsByTag(String tag, int limit);

    /**
     * Unlike the followed lists, this one is sorted by createdAt, not contentUpdatedAt.
     */
    @Query("SELECT Channel.* , chat.uid as chatUid,  CASE WHEN sum(Engagement.isNew) > 0 THEN 1 ELSE 0 END  as areNewItemsAvailable FROM Channel LEFT JOIN Engagement ON Channel.id= Engagement.channelId LEFT JOIN Chat ON channel.id = chat.channelId AND chat.isChannelDefault = 1 WHERE Channel.isBroadcasted = 0 AND Channel.isFollowing = 0 GROUP BY Channel.id ORDER BY createdAt DESC LIMIT :limit")
    LiveData<List<ChannelCardData>> observeUnfollowedChannelCards(int limit);

    @Query("SELECT * FROM Channel WHERE Channel.isBroadcasted = 0 AND Channel.isFollowing = 0 ORDER BY createdAt DESC LIMIT :limit")
    List<Channel> getUnfollowedNonBroadcastChannels(int limit);

    /**
     * Returns the given uids that exist and are not followed; uids with no row are left out.
     */
    @Query("SELECT uid FROM Channel WHERE isFollowing = 0 AND uid IN (:channelUids)")
    List<String> getNonFollowedUids(Set<String> channelUids);

    @Query("UPDATE Channel SET lastPushIndex = :newPushIndex WHERE uid = :uid")
    void updateLastPushIndex(String uid, long newPushIndex);

    @Query("SELECT * FROM Channel WHERE isHot = 1 ORDER BY contentUpdatedAt DESC LIMIT :limit")
    LiveData<List<Channel>> observeHotChannels(int limit);

    @Query("SELECT * FROM Channel WHERE isHot = 1 AND Channel.isFollowing = 0 ORDER BY contentUpdatedAt DESC LIMIT :limit")
    List<Channel> getHotUnfollowedChannels(int limit);

    /**
     * Both LIKE arguments must match, and the rows are sorted by createdAt instead of the
     * contentUpdatedAt order the name-only query uses.
     */
    @Query("SELECT Channel.* , chat.uid as chatUid,  CASE WHEN sum(Engagement.isNew) > 0 THEN 1 ELSE 0 END  as areNewItemsAvailable FROM Channel LEFT JOIN Engagement ON Channel.id= Engagement.channelId LEFT JOIN Chat ON channel.id = chat.channelId AND chat.isChannelDefault = 1 WHERE Channel.isFollowing = 1 AND Channel.isCarrierChannel = 0 AND channel.name LIKE :filter AND Channel.tags LIKE :tag GROUP BY Channel.id ORDER BY createdAt DESC ")
    LiveData<List<ChannelCardData>> observeFollowedChannelCardsByNameAndTag(String filter, String tag);

    /**
     * The expression orderIndex = 0 is 0 for set indexes and 1 for zero, so unordered channels go
     * last. For example, indexes 2, 0 and 1 come out as 1, 2, 0, and ties are sorted by createdAt.
     */
    @Query("SELECT Channel.* , chat.uid as chatUid,  CASE WHEN sum(Engagement.isNew) > 0 THEN 1 ELSE 0 END  as areNewItemsAvailable FROM Channel LEFT JOIN Engagement ON Channel.id = Engagement.channelId LEFT JOIN Chat ON channel.id = chat.channelId AND chat.isChannelDefault = 1 GROUP BY Channel.id ORDER BY Channel.orderIndex = 0, Channel.orderIndex, createdAt")
    LiveData<List<ChannelCardData>> observeChannelCards();

    /**
     * The match is exact; if several channels share the name, only one of them is returned.
     */
    @Query("SELECT * FROM Channel WHERE Name = :name")
    Channel getChannelByName(String name);

    @Query("SELECT * FROM Channel WHERE isCarrierChannel = 1 ORDER BY contentUpdatedAt DESC LIMIT :limit")
    LiveData<List<Channel>> observeCarrierChannels(int limit);

    /**
     * Returns a null value when the table is empty.
     */
    @Query("SELECT * FROM Channel ORDER BY channel.createdAt LIMIT 1")
    LiveData<Channel> observeOldestChannel();

    @Query("SELECT * FROM Channel ORDER BY channel.createdAt LIMIT 1")
    Channel getOldestChannel();

    /**
     * Only the columns the settings screen uses are selected, plus the default chat's uid, into a
     * Community row.
     */
    @Query("SELECT channel.id, channel.uid, channel.isFollowing, channel.name, " +
            "chat.uid as chatUid, channel.termsOfService, channel.minimumAge, channel.isCommentWallEnabled, channel.partnerName, " +
            "channel.partnerUid, channel.storeEnabled, channel.viewMode FROM Channel LEFT JOIN Chat " +
            "ON channel.id = chat.channelId AND chat.isChannelDefault = 1 WHERE channel.id = :channelId")
    LiveData<Community> observeChannelSettings(int channelId);

    @Query("SELECT termsOfService FROM Channel WHERE id = :id")
    LiveData<String> observeTermsOfService(int id);

    @Query("SELECT phoneNumber FROM Channel WHERE id = :channelId")
    LiveData<String> observePhoneNumber(int channelId);

    /** The channel list's name for {@link #observeCarrierChannels(int)}. */
    default LiveData<List<Channel>> getPreferredChannels(int limit) {
        return observeCarrierChannels(limit);
    }

    /** The channel list's fallback, {@link #observeHotChannels(int)}. */
    default LiveData<List<Channel>> getChannels(int limit) {
        return observeHotChannels(limit);
    }

    /** The categories' name for {@link #observeHasChannels()}: emits again after each sync. */
    default LiveData<Boolean> observeChannelSyncState() {
        return observeHasChannels();
    }

    /** The tag screen's name for {@link #observeChannelCardByUid(String)}. */
    default LiveData<ChannelCardData> observeCardByUid(String uid) {
        return observeChannelCardByUid(uid);
    }

    /** The channel details' name for {@link #enableNotifications(int)}. */
    default void markFollowed(int channelId) {
        enableNotifications(channelId);
    }

    /** The channel details' name for {@link #disableNotifications(int)}. */
    default void markUnfollowed(int channelId) {
        disableNotifications(channelId);
    }

    /** After a promo of the channel opened: the channel's engagements are no longer new. */
    void clearChannel(int channelId);
}

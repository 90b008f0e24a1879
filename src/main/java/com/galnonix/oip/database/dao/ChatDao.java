package com.galnonix.oip.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.galnonix.oip.database.entity.ChannelBookmark;

/**
 * Rows of the Chat table (one chat per channel), read and written as ChannelBookmark.
 * Implemented by ChatDaoImpl.
 */
@Dao
public interface ChatDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ChannelBookmark chat);

    @Update
    void update(ChannelBookmark chat);

    @Query("DELETE FROM Chat WHERE channelId =:channelId")
    void deleteByChannelId(int channelId);

    @Query("UPDATE Chat SET isTwoWayChat = 0 WHERE chat.uid IN (SELECT Channel.uid FROM Channel JOIN Engagement ON Channel.id = Engagement.channelId WHERE engagement.uid = :engagementUid)")
    void clearTwoWayChatByEngagementUid(String engagementUid);

    @Query("SELECT CASE WHEN COUNT() > 0 THEN 1 ELSE 0 END FROM Chat WHERE chat.channelId = :channelId")
    boolean existsByChannelId(int channelId);

    @Query("SELECT chat.* FROM Chat WHERE uid = :uid")
    ChannelBookmark getChatByUid(String uid);

    @Query("SELECT chat.* from CHAT WHERE chat.channelId = :channelId")
    ChannelBookmark getChatByChannelId(int channelId);

    @Query("SELECT chat.* from CHAT WHERE chat.channelId = :channelId")
    LiveData<ChannelBookmark> observeChatByChannelId(int channelId);

    /** The home grid's name for {@link #getChatByChannelId(int)}. */
    default ChannelBookmark getBookmarkForChannel(int channelId) {
        return getChatByChannelId(channelId);
    }

    /** The home grid's name for {@link #observeChatByChannelId(int)}. */
    default LiveData<ChannelBookmark> observeByChannelId(int channelId) {
        return observeChatByChannelId(channelId);
    }

    /** The chat screen's name for {@link #getChatByUid(String)}: a channel with a chat has a row here. */
    default ChannelBookmark findChannel(String uid) {
        return getChatByUid(uid);
    }
}

package com.galnonix.oip.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.galnonix.oip.database.entity.ChannelBookmark;
import com.galnonix.oip.database.entity.Notification2;

import java.util.Collection;
import java.util.List;

@Dao
public interface NotificationDao {
    /**
     * Newest first by id.
     */
    @Query("SELECT Notification.* FROM Notification WHERE isDisabled = 0 ORDER BY id DESC")
    LiveData<List<Notification2>> getActiveNotifications();

    @Query("SELECT Notification.* FROM Notification WHERE isDisabled = 0 AND channelUid = :channelUid ORDER BY id DESC")
    LiveData<List<Notification2>> getActiveNotificationsByChannel(String channelUid);

    @Query("UPDATE Notification SET isDisabled = 1 WHERE id = :id")
    void disableNotification(int id);

    @Insert
    void insertNotification(Notification2 notification);

    @Insert
    void insertNotifications(Collection<Notification2> notifications);

    /**
     * Room expands the list into the IN clause; rows whose uid is not in the list are left
     * unchanged.
     */
    @Query("UPDATE Notification SET isActivated = 1 WHERE uid IN (:messageEngagementUids)")
    void markActivated(List<String> messageEngagementUids);

    /**
     * Room maps the 1 or 0 result to a boolean.
     */
    @Query("SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END  FROM Notification WHERE uid = :uid AND type = :type ")
    boolean existsByUidAndType(String uid, int type);

    /**
     * The description must match as well, so the same uid and type with another description counts
     * as absent.
     */
    @Query("SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END FROM Notification WHERE uid = :uid AND type = :type AND description = :description")
    boolean existsByUidTypeAndDescription(String uid, int type, String description);

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM Notification WHERE id = :id")
    Notification2 getNotificationById(int id);

    /**
     * Clears the new flag on every row, disabled ones included.
     */
    @Query("UPDATE Notification SET isNew = 0")
    void markAllAsRead();

    @Query("UPDATE Notification SET isNew = 0 WHERE uid = :uid")
    void markReadByUid(String uid);

    @Query("UPDATE Notification SET isNew = 0 WHERE type = 14")
    void markReadForType14();

    @Query("UPDATE Notification SET isNew = 0 WHERE type = 11 AND channelUid = :channelUid")
    void markTypeElevenReadForChannel(String channelUid);

    /**
     * Marks the type 16 notifications of a channel as activated and no longer new.
     */
    @Query("UPDATE Notification SET isActivated = 1, isNew = 0 WHERE channelUid = :channelUid AND type = 16")
    void markType16ReadForChannel(String channelUid);

    /**
     * Counts the new notifications of a channel.
     */
    @Query("SELECT COUNT(*) FROM Notification WHERE channelUid = :channelUid AND isNew = 1")
    LiveData<Integer> countNewForChannel(String channelUid);

    @Query("SELECT Notification.* FROM Notification WHERE isNew = 1")
    List<Notification2> getNewNotifications();

    /**
     * The LiveData emits again whenever the Notification table changes.
     */
    @Query("SELECT COUNT(*) FROM Notification WHERE isNew = 1")
    LiveData<Integer> countNew();

    @Query("DELETE FROM Notification WHERE channelUid = :channelUid")
    void deleteForChannel(String channelUid);

    /**
     * The chat screen's name for the chat row of a thread (ChatDao.getChatByUid): the first
     * commit reached the chat DAO through this getter.
     */
    ChannelBookmark getBookmark(String uid);

    /** The notification list's name for {@link #deleteForChannel(String)}: a notification's body is its channel uid. */
    default void deleteByBody(String body) {
        deleteForChannel(body);
    }

    /** The channel buttons' name for {@link #countNewForChannel(String)}. */
    default LiveData<Integer> getBadgeCount(String channelUid) {
        return countNewForChannel(channelUid);
    }

    /** Opening a channel's stories: its story notifications (type 16) are seen. */
    default void markChannelSeen(String channelUid) {
        markType16ReadForChannel(channelUid);
    }

    /** The home grid's name for {@link #markChannelSeen(String)}. */
    default void markActivated(String channelUid) {
        markType16ReadForChannel(channelUid);
    }

    /** Opening a live stream: the live stream notifications (type 14) are read. */
    default void clearAll() {
        markReadForType14();
    }

    /** The home grid's name for {@link #clearAll()}. */
    default void clearCache() {
        markReadForType14();
    }
}

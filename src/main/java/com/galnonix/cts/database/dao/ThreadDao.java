package com.galnonix.cts.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.galnonix.cts.database.entity.Thread;
import com.galnonix.cts.database.message.MessageWithParties;

import java.util.List;

/**
 * Thread rows are keyed both by the generated "id" and by the unique threadUid. The methods here
 * look rows up by threadUid.
 */
@Dao
public abstract class ThreadDao {

    @Insert
    public abstract long insertThread(Thread thread);

    @Update
    public abstract int updateThread(Thread thread);

    /**
     * Rows whose groupChatUid is null never match "= NULL". Deleted threads take their Message2
     * rows with them through the cascade.
     */
    @Query("DELETE FROM Thread WHERE groupChatUid = :groupChatUid")
    public abstract void deleteByGroupChatUid(String groupChatUid);


    /**
     * Upsert keyed on threadUid. The transaction keeps the lookup and the write together, so no
     * other writer can slip in between them.
     */
    @Transaction
    public long saveThread(Thread thread){
        Thread prevThread = getThreadByUid(thread.getThreadUid());
        if(prevThread == null){
            return insertThread(thread);
        }else{
            // @Update matches on the primary key. Without the copied id, the update would target
            // id 0 and change nothing. This also changes the caller's object.
            thread.setThreadId(prevThread.getThreadId());
            updateThread(thread);
            // Both branches return the row id. On insert it is the new rowid, and on update it is
            // the existing id.
            return thread.getThreadId();
        }
    }


    @Query("SELECT Thread.* FROM Thread WHERE threadUid = :threadUid")
    public abstract LiveData<Thread> observeThreadByUid(String threadUid);

    @Query("SELECT Thread.* FROM Thread WHERE threadUid = :threadUid")
    public abstract Thread getThreadByUid(String threadUid);

    @Query("UPDATE Thread SET isActivatedOnServer=:isActive where threadUid=:threadUid")
    public abstract void updateActivation(String threadUid, boolean isActive);

    @Query("SELECT Thread.id FROM Thread WHERE threadUid = :threadUid")
    public abstract int getThreadIdByUid(String threadUid);

    /**
     * The thread's unread count: its messages still flagged new.
     */
    @Query("UPDATE Thread SET unreadCount = (SELECT count(*) FROM Message WHERE Message.threadId = Thread.id AND Message.isNew = 1) WHERE threadUid = :threadUid")
    public abstract void updateUnreadCount(String threadUid);


    /**
     * Inner joins drop threads whose participants are missing. The filter needs its own wildcards
     * (for example "%ann%"). SQLite LIKE ignores ASCII case by default. Both joins read
     * Participant, so the endUser_ and partner_ aliases keep the two sets of columns apart in one
     * row.
     */
    @Query("SELECT Thread.*, " +
            "endUser.participantId AS endUser_participantId, endUser.uuId AS endUser_uuId, endUser.name AS endUser_name, " +
            "endUser.username AS endUser_username, endUser.type AS endUser_type, endUser.photoUrl AS endUser_photoUrl, endUser.photo AS endUser_photo, " +
            "partner.participantId AS partner_participantId, partner.uuId AS partner_uuId, partner.name AS partner_name, " +
            "partner.username AS partner_username, partner.type AS partner_type, partner.photoUrl AS partner_photoUrl, partner.photo AS partner_photo " +
            "FROM Thread " +
            "JOIN Participant endUser ON Thread.endUserParticipantId = endUser.participantId " +
            "JOIN Participant partner ON Thread.partnerParticipantId = partner.participantId " +
            "WHERE partner.name LIKE :filter ORDER BY Thread.lastMessageTime DESC")
    public abstract LiveData<List<MessageWithParties>> observeSummariesByPartnerName(String filter);

    /**
     * Returns null when no thread has this uid or a participant row is missing.
     */
    @Query("SELECT Thread.*, " +
            "endUser.participantId AS endUser_participantId, endUser.uuId AS endUser_uuId, endUser.name AS endUser_name, " +
            "endUser.username AS endUser_username, endUser.type AS endUser_type, endUser.photoUrl AS endUser_photoUrl, endUser.photo AS endUser_photo, " +
            "partner.participantId AS partner_participantId, partner.uuId AS partner_uuId, partner.name AS partner_name, " +
            "partner.username AS partner_username, partner.type AS partner_type, partner.photoUrl AS partner_photoUrl, partner.photo AS partner_photo " +
            "FROM Thread " +
            "JOIN Participant endUser ON Thread.endUserParticipantId = endUser.participantId " +
            "JOIN Participant partner ON Thread.partnerParticipantId = partner.participantId " +
            "WHERE threadUid = :threadUid")
    public abstract MessageWithParties getThreadSummary(String threadUid);

    @Query("SELECT threadUid FROM Thread")
    public abstract List<String> getAllThreadUids();

    /**
     * SUM over an empty table gives NULL, so observers can receive null instead of 0.
     */
    @Query("SELECT SUM(Thread.unreadCount) FROM Thread")
    public abstract LiveData<Integer> observeTotalUnreadCount();

    @Query("SELECT Thread.unreadCount FROM Thread WHERE threadUid = :threadUid")
    public abstract LiveData<Integer> observeUnreadCount(String threadUid);
}

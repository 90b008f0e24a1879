/*
 * Room DAO for the Message table that combines generated queries with two hand-written
 * transactional methods, upsert and replace, which each look a row up by externalId before calling
 * the generated writes. The reads fall into three groups: lookups by row id or externalId,
 * per-thread queries keyed by the integer threadId, and per-conversation queries that compare a
 * String argument with Message.conversationId. Status 8 marks a draft: the observing queries
 * exclude drafts, while findPendingByConversation, getDraftText and deletePendingByConversation
 * work only on them. The joined queries pull in sender and attachment columns through LEFT JOIN,
 * so a message with neither is still returned.
 */
package com.galnonix.cts.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.galnonix.cts.database.entity.Message2;
import com.galnonix.cts.database.message.MessageEntity;

import java.util.List;

@Dao
public abstract class MessageDao {

    // Inserts the message, or updates the stored row with the same external id.
    @Transaction
    public long upsert(Message2 message) {
        // A null externalId matches no row, since `externalId = NULL` is never true, so such a
        // message is always inserted as new.
        Message2 existing = findByExternalUuid(message.getExternalId());

        if (existing == null) {
            long id = insert(message);
            return id;
        } else {
            // Copying the stored id makes update() target the existing row, and the caller's
            // object keeps that id afterwards.
            message.setMessageId(existing.getMessageId());
            update(message);
            return message.getMessageId();
        }
    }

    // Drops another row holding the same external id before updating this one.
    @Transaction
    public int replace(Message2 message) {
        Message2 existing = findByExternalUuid(message.getExternalId());
        // Example: if stored row 5 has externalId "a" and the message has id 9 with "a", row 5 is
        // deleted and row 9 is then updated; if the row found is the message's own row, nothing is
        // deleted.
        if (existing != null && existing.getMessageId() != message.getMessageId()) {
            deleteById(existing.getMessageId());
        }
        // Returns the number of rows updated, which is 0 when no row has this message's id.
        return  update(message);
    }

    /**
     * Rows that conflict are skipped instead of aborting the batch, and Room returns -1 at their
     * positions in the result list.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract List<Long> insertAll(List<Message2> messages);

    /**
     * Uses the default ABORT strategy, so a conflicting row throws instead of being skipped.
     */
    @Insert
    public abstract long insert(Message2 messages);

    @Query("DELETE FROM Message where id = :messageId")
    public abstract void deleteById(long messageId);

    @Query("SELECT * FROM Message WHERE message.id = :messageId")
    public abstract Message2 findById(long messageId);

    @Query("SELECT * FROM Message WHERE externalId = :externalUuid")
    public abstract Message2 findByExternalUuid(String externalUuid);

    @Query("SELECT * FROM Message" +
            " WHERE message.threadId = :threadId" +
            " ORDER BY Message.timestamp ASC")
    public abstract List<Message2> getMessagesByThread(int threadId);

    @Update
    public abstract int update(Message2 message);

    /**
     * Newest message in the thread that is not a system message, or null when the thread has none.
     */
    @Query("SELECT * FROM Message WHERE message.threadId = :threadId AND isSystemMessage = 0 " +
            " ORDER BY Message.timestamp DESC LIMIT 1")
    public abstract Message2 findLatestNonSystemInThread(int threadId);

    /**
     * Returns only the externalId of the newest message in the conversation that has one and is
     * neither sent nor local, or null when there is none.
     */
    @Query("SELECT externalId FROM Message WHERE message.conversationId = :threadUid AND message.externalId IS NOT NULL AND message.isSentMessage = 0 AND message.isLocalMessage = 0 " +
            " ORDER BY Message.timestamp DESC LIMIT 1")
    public abstract String findLatestExternalId(String threadUid);

    @Query("SELECT Message.*, Participant.*, Attachment.* FROM Message" +
            " LEFT JOIN Participant ON Message.senderId = Participant.participantId" +
            " LEFT JOIN Attachment ON Message.attachmentId = Attachment.attachmentId" +
            " WHERE message.conversationId = :threadUid AND message.externalId IS NOT NULL" +
            " ORDER BY Message.timestamp DESC LIMIT 1")
    public abstract MessageEntity findLatestByConversation(String threadUid);
    /**
     * LiveData runs this query again whenever the tables it reads change; drafts are left out, and
     * messages are ordered oldest first.
     */
    @Query("SELECT Message.*, Participant.*, Attachment.* FROM Message" +
            " LEFT JOIN Participant ON Message.senderId = Participant.participantId" +
            " LEFT JOIN Attachment ON Message.attachmentId = Attachment.attachmentId" +
            " WHERE Message.conversationId = :threadUid AND Message.status != 8" +
            " ORDER BY Message.timestamp ASC")
    public abstract LiveData<List<MessageEntity>> observeMessages(String threadUid);

    @Query("SELECT count(*) FROM Message" +
            " WHERE Message.conversationId = :threadUid AND Message.status != 8" +
            " ORDER BY Message.timestamp ASC")
    public abstract LiveData<Integer> observeMessageCount(String threadUid);

    /**
     * There is no LIMIT, so when a conversation holds several drafts only the first row returned
     * is mapped.
     */
    @Query("SELECT * FROM Message" +
            " WHERE Message.conversationId = :threadUid AND Message.status = 8")
    public abstract Message2 findPendingByConversation(String threadUid);

    /**
     * The text of the thread's draft (its pending message, status 8), or null when it has none.
     */
    public String getDraftText(String threadUid) {
        Message2 draft = findPendingByConversation(threadUid);
        return draft == null ? null : draft.getRecipient();
    }

    /**
     * Removes every draft of the conversation, not only the one findPendingByConversation would
     * return.
     */
    @Query("DELETE FROM Message " +
            " WHERE conversationId = :threadUid AND Message.status = 8")
    public abstract void deletePendingByConversation(String threadUid);

    @Query("SELECT Message.*, Participant.*, Attachment.* FROM Message" +
            " LEFT JOIN Participant ON Message.senderId = Participant.participantId" +
            " LEFT JOIN Attachment ON Message.attachmentId = Attachment.attachmentId" +
            " WHERE isNew=1" +
            " ORDER BY Message.timestamp ASC")
    public abstract List<MessageEntity> getNewMessages();

    /**
     * The subquery turns threadUid into a Thread id; when no thread has that uid it yields NULL
     * and no message is updated.
     */
    @Query("UPDATE Message SET isNew = 0 WHERE threadId = (SELECT id FROM Thread WHERE threadUid = :threadUid) AND isNew=1")
    public abstract void markAsRead(String threadUid);

    /**
     * Same result as getNewMessages, except that rows of the given thread, matched by its integer
     * id, are skipped.
     */
    @Query("SELECT Message.*, Participant.*, Attachment.* FROM Message" +
            " LEFT JOIN Participant ON Message.senderId = Participant.participantId" +
            " LEFT JOIN Attachment ON Message.attachmentId = Attachment.attachmentId" +
            " WHERE threadId != :threadId AND isNew=1" +
            " ORDER BY Message.timestamp ASC")
    public abstract List<MessageEntity> getNewMessagesExcludingThread(int threadId);
}

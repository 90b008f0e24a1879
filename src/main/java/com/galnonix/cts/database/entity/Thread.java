package com.galnonix.cts.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * endUserParticipantId and partnerParticipantId are nullable, and SQLite does not check a foreign
 * key whose child value is NULL. threadUid has a unique index, so two threads with the same
 * non-null uid conflict.
 */
@Entity(foreignKeys = {@ForeignKey(entity = Participant.class, parentColumns = "participantId", childColumns = "partnerParticipantId", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE),
                        @ForeignKey(entity = Participant.class, parentColumns = "participantId", childColumns = "endUserParticipantId", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE)},
                        indices = {@Index("partnerParticipantId"), @Index("endUserParticipantId"), @Index(value = "threadUid", unique = true)})
public class Thread {

    // Stored in the "id" column referenced by queries and foreign keys
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int threadId;

    private String threadUid;

    private int lastReadMessageId = -1;
    // No foreign key is declared on this column or on pinnedMessageId. Deleting the message they
    // refer to leaves the stored id in place.
    private Integer lastMessageId;
    private String groupChatUid;

    private String lastMessage;
    // The accessors pass this Date itself rather than a copy, unlike Message2.sentDate. Changing
    // the returned Date changes the thread.
    private Date lastMessageTime;
    private int unreadCount;

    // This initializer, like the -1 and true defaults, only applies to objects built in Java. Room
    // overwrites each one with the stored column value when it reads a row.
    private int notificationLevel = 7;

    public boolean isActivatedOnServer() {
        return isActivatedOnServer;
    }

    public void setActivatedOnServer(boolean activatedOnServer) {
        isActivatedOnServer = activatedOnServer;
    }

    private boolean isActivatedOnServer = true;

    public Integer getPinnedMessageId() {
        return pinnedMessageId;
    }

    public void setPinnedMessageId(Integer pinnedMessageId) {
        this.pinnedMessageId = pinnedMessageId;
    }

    private Integer pinnedMessageId;

    private String title;

    // Nullable, so a thread can exist without either participant set.
    private Integer endUserParticipantId;
    private Integer partnerParticipantId;

    // Columns of the schema (CtsDatabase_Impl) beside the ones above.
    private int lastMessageType;
    // -1 until the thread has a message: no attachment.
    private int lastMessageAttachmentType = -1;
    private String payload;
    private int status;
    private String createdAt;
    private int lastMessageStatus;

    private String draft;

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public Integer getEndUserParticipantId() {
        return endUserParticipantId;
    }

    public void setEndUserParticipantId(Integer endUserParticipantId) {
        this.endUserParticipantId = endUserParticipantId;
    }

    public String getGroupChatUid() {
        return groupChatUid;
    }

    public void setGroupChatUid(String groupChatUid) {
        this.groupChatUid = groupChatUid;
    }


    public Date getLastMessageTime() {

        return lastMessageTime;
    }

    public void setLastMessageTime(Date lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }


    public String getThreadUid() {
        return threadUid;
    }

    public void setThreadUid(String threadUid) {
        this.threadUid = threadUid;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getLastReadMessageId() {
        return lastReadMessageId;
    }

    public void setLastReadMessageId(int lastReadMessageId) {
        this.lastReadMessageId = lastReadMessageId;
    }

    public Integer getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(Integer lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public Integer getPartnerParticipantId() {
        return partnerParticipantId;
    }

    public void setPartnerParticipantId(Integer partnerParticipantId) {
        this.partnerParticipantId = partnerParticipantId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public int getNotificationLevel() {
        return notificationLevel;
    }

    public void setNotificationLevel(int notificationLevel) {
        this.notificationLevel = notificationLevel;
    }

    // The lastMessageText column holds lastMessage.
    public String getLastMessageText() {
        return lastMessage;
    }

    // Writes the same field as setLastMessage, so whichever of the two is called last wins, and
    // both getters return that value.
    public void setLastMessageText(String lastMessageText) {
        this.lastMessage = lastMessageText;
    }

    public int getLastMessageType() {
        return lastMessageType;
    }

    public void setLastMessageType(int lastMessageType) {
        this.lastMessageType = lastMessageType;
    }

    public int getLastMessageAttachmentType() {
        return lastMessageAttachmentType;
    }

    public void setLastMessageAttachmentType(int lastMessageAttachmentType) {
        this.lastMessageAttachmentType = lastMessageAttachmentType;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getLastMessageStatus() {
        return lastMessageStatus;
    }

    public void setLastMessageStatus(int lastMessageStatus) {
        this.lastMessageStatus = lastMessageStatus;
    }
}

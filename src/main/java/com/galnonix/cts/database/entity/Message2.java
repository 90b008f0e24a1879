/*
 * Room entity for one chat message. threadId, senderId and attachmentId are nullable foreign keys
 * into Thread, Participant and Attachment, and all three cascade, so deleting or renumbering any
 * of those parents deletes or updates the message rows that reference it. Beside the body and
 * recipient it keeps read, sent, delivered, starred, pinned and deleted flags, a retry count and a
 * delivery status. sentDate is copied on the way in and on the way out, so no caller can change
 * the stored Date.
 */
package com.galnonix.cts.database.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * SQLite skips the foreign key check when a child column is NULL, so a message may exist with no
 * thread, sender or attachment.
 */
@Entity(foreignKeys = {@ForeignKey(entity = Thread.class, parentColumns = "id", childColumns = "threadId", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE),
        @ForeignKey(entity = Participant.class, parentColumns = "participantId", childColumns = "senderId", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE),
        @ForeignKey(entity = Attachment.class, parentColumns = "attachmentId", childColumns = "attachmentId", onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE)},
        indices = {@Index("threadId"), @Index("senderId"), @Index("attachmentId"), @Index(value = "externalId", unique = true)})
public class Message2 {
    // Stays 0 until insert, at which point Room assigns the generated id.
    @PrimaryKey(autoGenerate = true)
    private int messageId;

    // Covered by a unique index, so inserting a second message with the same non-null externalId
    // conflicts. Rows whose externalId is NULL never collide with each other.
    private String externalId;
    private Date sentDate;
    private String recipient;
    private String body;

    private boolean read;
    private boolean sent;
    private boolean delivered;

    private boolean starred;
    private boolean pinned;
    private boolean deleted;

    // These are Integer rather than int so the columns can be NULL. An int would default to 0, and
    // 0 then has to match an existing parent id for the foreign key check to pass.
    private Integer threadId;
    private Integer senderId;
    private String author;
    private Integer attachmentId;

    private String forwardedFrom;
    private String quotedText;

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    private int retryCount;

    private int deliveryStatus;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }


    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public Date getSentDate() {
        // Returns a clone, so mutating the returned Date leaves the message unchanged. Null comes
        // back as null.
        return sentDate == null ? null : (Date) sentDate.clone();
    }

    public void setSentDate(Date sentDate) {
        // Stores a clone, so the caller can keep changing its own Date without affecting this
        // message.
        this.sentDate = sentDate == null ? null : (Date) sentDate.clone();
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Integer getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(Integer attachmentId) {
        this.attachmentId = attachmentId;
    }

    public Integer getThreadId() {
        return threadId;
    }

    public void setThreadId(Integer threadId) {
        this.threadId = threadId;
    }

    public String getQuotedText() {
        return quotedText;
    }

    public void setQuotedText(String quotedText) {
        this.quotedText = quotedText;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public String getForwardedFrom() {
        return forwardedFrom;
    }

    public void setForwardedFrom(String forwardedFrom) {
        this.forwardedFrom = forwardedFrom;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}

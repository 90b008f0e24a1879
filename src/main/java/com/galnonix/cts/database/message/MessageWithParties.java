/*
 * Carries one row of a message-list query: summary fields of a message plus two Participant
 * objects that Room fills from columns prefixed "endUser_" and "partner_". The prefixes let the
 * same participant columns appear twice in one result. The class only stores values and hands them
 * back; it has no other behaviour.
 */
package com.galnonix.cts.database.message;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;

import com.galnonix.cts.database.entity.Participant;

import java.util.Date;

public class MessageWithParties {

    private int id;
    private String externalId;

    private int threadId;

    private String conversationName;

    private String messageText;

    private int attachmentType;

    private int sendState;

    private Date timestamp;

    private boolean read;

    private String previewText;

    private String attachmentUrl;

    private int unreadCount;

    /**
     * Read from the column named "status"; the name is declared explicitly even though it matches
     * the field name.
     */
    @ColumnInfo(name = "status")
    private int status;

    /**
     * Room builds this Participant from result columns whose names start with "endUser_", so a
     * query must alias each end-user column with that prefix for the value to land here.
     */
    @Embedded(prefix = "endUser_")
    private Participant endUser;

    /**
     * Same as endUser but with the prefix "partner_"; the distinct prefixes stop the two embedded
     * Participants from competing for the same column names.
     */
    @Embedded(prefix = "partner_")
    private Participant partner;



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(final String externalId) {
        this.externalId = externalId;
    }

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }


    public String getConversationName() {
        return conversationName;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }



    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(final Date timestamp) {
        this.timestamp = timestamp;
    }



    public void setPreviewText(String previewText) {
        this.previewText = previewText;
    }


    public void setStatus(int status) {
        this.status = status;
    }


    public void setEndUser(Participant endUser) {
        this.endUser = endUser;
    }


    public Participant getPartner() {
        return partner;
    }

    public void setPartner(Participant partner) {
        this.partner = partner;
    }


    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public int getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(int attachmentType) {
        this.attachmentType = attachmentType;
    }


    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}

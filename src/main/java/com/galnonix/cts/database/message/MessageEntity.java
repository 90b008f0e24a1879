/*
 * Holds one message with its sender, conversation and attachment details as plain fields behind
 * getters and setters. @ColumnInfo annotations give several fields stored column names that differ
 * from the field names, and mark the two byte arrays as BLOB columns. Nothing is computed from the
 * fields. equals compares every field, while hashCode mixes only six of them, so equal objects
 * always share a hash. toString prints every field except the two byte arrays, one per line.
 */
package com.galnonix.cts.database.message;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public class MessageEntity {

    /**
     * Primitive id defaults to 0 until set and is the first field equals checks, so two messages
     * with different ids never compare equal even when every other field matches.
     */
    private int id;
    private String externalId;
    private String conversationId;
    private String conversationName;

    private String messageText;
    private String title;
    private String payload;

    /**
     * Stored under the column "uuId", not the field name, so any query that fills this field must
     * return that column name; the other renamed fields below follow the same rule with their own
     * names.
     */
    @ColumnInfo(name = "uuId")
    private String participantUuid;

    /**
     * Boxed Integer so it can hold null; equals uses Objects.equals, so two null sender ids count
     * as equal while null and 0 do not.
     */
    @ColumnInfo(name = "participantId")
    private Integer senderId;

    @ColumnInfo(name = "username")
    private String senderUsername;

    @ColumnInfo(name = "name")
    private String senderName;

    @ColumnInfo(name = "photoUrl")
    private String senderPhotoUrl;

    /**
     * Boxed like senderId; it is compared in equals and printed by toString, but it is not part of
     * hashCode.
     */
    private Integer threadId;

    private Integer attachmentId;

    /**
     * BLOB affinity keeps raw bytes in the column; equals compares the contents with
     * Arrays.equals, and toString leaves the array out.
     */
    @ColumnInfo(typeAffinity = ColumnInfo.BLOB)
    private byte[] attachmentData;

    @ColumnInfo(name = "path")
    private String attachmentPath;

    @ColumnInfo(name = "thumbnailUrl")
    private String thumbnailUrl;

    @ColumnInfo(typeAffinity = ColumnInfo.BLOB)
    private byte[] thumbnailData;


    /**
     * Starts at -1 rather than 0, so an entity whose type was never set compares unequal to one
     * explicitly set to type 0.
     */
    @ColumnInfo(name = "type")
    private int attachmentType = -1;

    @ColumnInfo(name = "url")
    private String attachmentUrl;


    /**
     * Primitive int, so a size above Integer.MAX_VALUE bytes cannot be held here.
     */
    @ColumnInfo(name = "fileSize")
    private int fileSize;

    private int attachmentStatus;
    private String attachmentPayload;


    /**
     * May be null; equals treats two null timestamps as equal and compares non-null ones with
     * Date.equals, which checks the millisecond value.
     */
    private Date timestamp;
    private int status;


    private boolean sentMessage;
    private boolean group;

    private boolean systemMessage;


    private boolean appSpecificMessage;

    /**
     * Exposed through isNew and setNew rather than accessors named after the field.
     */
    private boolean newMessage;

    private boolean persistent;


    public int getId() {
        return id;
    }


    public void setId(final int id) {
        this.id = id;
    }


    public String getExternalId() {
        return externalId;
    }
    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }


    public String getConversationName() {
        return conversationName;
    }
    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }


    public String getMessageText() {
        return messageText;
    }
    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }



    public Date getTimestamp() {
        return timestamp;
    }
    public void setTimestamp(final Date timestamp) {
        this.timestamp = timestamp;
    }


    public int getStatus() {
        return status;
    }
    public void setStatus(final int status) {
        this.status = status;
    }

    public boolean isSentMessage() {
        return sentMessage;
    }
    public void setSentMessage(final boolean sentMessage) {
        this.sentMessage = sentMessage;
    }

    public boolean isGroup() {
        return group;
    }
    public void setGroup(final boolean group) {
        this.group = group;
    }


    public boolean isSystemMessage() {
        return systemMessage;
    }
    public void setSystemMessage(final boolean systemMessage) {
        this.systemMessage = systemMessage;
    }



    public void setTitle(final String title) {
        this.title = title;
    }



    public String getPayload() {
        return payload;
    }
    public void setPayload(final String payload) {
        this.payload = payload;
    }


    public void setThreadId(Integer threadId) {
        this.threadId = threadId;
    }



    public Integer getSenderId() {
        return senderId;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }


    public Integer getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(Integer attachmentId) {
        this.attachmentId = attachmentId;
    }



    public String getSenderName() {
        return senderName;
    }
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }


    public String getSenderPhotoUrl() {
        return senderPhotoUrl;
    }
    public void setSenderPhotoUrl(String senderPhotoUrl) {
        this.senderPhotoUrl = senderPhotoUrl;
    }


    /**
     * Stores the caller's array itself, not a copy, so later writes to that array change what
     * equals compares for this entity.
     */
    public void setAttachmentData(byte[] attachmentData) {
        this.attachmentData = attachmentData;
    }

    public int getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(int attachmentType) {
        this.attachmentType = attachmentType;
    }



    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }


    public String getAttachmentPath() {
        return attachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.attachmentPath = attachmentPath;
    }


    /**
     * Returns the stored array itself, so changes made through the returned reference alter this
     * entity's equality result.
     */
    public byte[] getThumbnailData() {
        return thumbnailData;
    }

    public void setThumbnailData(byte[] thumbnailData) {
        this.thumbnailData = thumbnailData;
    }

    public int getAttachmentStatus() {
        return attachmentStatus;
    }

    public void setAttachmentStatus(int attachmentStatus) {
        this.attachmentStatus = attachmentStatus;
    }

    public String getAttachmentPayload() {
        return attachmentPayload;
    }

    public void setAttachmentPayload(String attachmentPayload) {
        this.attachmentPayload = attachmentPayload;
    }



    public boolean isNew() {
        return newMessage;
    }
    public void setNew(boolean aNew) {
        newMessage = aNew;
    }


    public boolean isAppSpecificMessage() {
        return appSpecificMessage;
    }
    public void setAppSpecificMessage(boolean appSpecificMessage) {
        this.appSpecificMessage = appSpecificMessage;
    }



    public int getFileSize() {
        return fileSize;
    }
    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }




    public String getParticipantUuid() {
        return participantUuid;
    }

    public void setParticipantUuid(String participantUuid) {
        this.participantUuid = participantUuid;
    }

    public void setSenderUsername(String senderUsername) {
        this.senderUsername = senderUsername;
    }



    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }



    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }



    /**
     * Checks fields one at a time and returns false at the first mismatch. Strings are compared
     * with TextUtils.equals, boxed integers with Objects.equals and arrays with Arrays.equals, so
     * a null value matches only null throughout. A null argument fails the instanceof test and
     * yields false. A field added to the class needs a check here, and any field added to hashCode
     * must also be compared here so that equal objects keep hashing alike.
     */
    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof MessageEntity)) {
            return false;
        }

        // The cast cannot fail, because the instanceof check above has already returned false for
        // every other type.
        final MessageEntity anotherConversation = (MessageEntity) o;

        if (id != anotherConversation.id) {
            return false;
        }

        if (!TextUtils.equals(externalId, anotherConversation.externalId)) {
            return false;
        }

        if (!TextUtils.equals(conversationId, anotherConversation.conversationId)) {
            return false;
        }

        if (!TextUtils.equals(conversationName, anotherConversation.conversationName)) {
            return false;
        }

        if (!TextUtils.equals(messageText, anotherConversation.messageText)) {
            return false;
        }

        if (!TextUtils.equals(title, anotherConversation.title)) {
            return false;
        }

        if (!TextUtils.equals(payload, anotherConversation.payload)) {
            return false;
        }

        if (!TextUtils.equals(participantUuid, anotherConversation.participantUuid)) {
            return false;
        }

        if (!TextUtils.equals(senderUsername, anotherConversation.senderUsername)) {
            return false;
        }

        if (!TextUtils.equals(participantUuid, anotherConversation.participantUuid)) {
            return false;
        }

        if (!TextUtils.equals(senderName, anotherConversation.senderName)) {
            return false;
        }

        if (!TextUtils.equals(attachmentUrl, anotherConversation.attachmentUrl)) {
            return false;
        }

        if (!TextUtils.equals(attachmentPath, anotherConversation.attachmentPath)) {
            return false;
        }

        if (!TextUtils.equals(thumbnailUrl, anotherConversation.thumbnailUrl)) {
            return false;
        }

        if (!TextUtils.equals(attachmentPayload, anotherConversation.attachmentPayload)) {
            return false;
        }

        if (!TextUtils.equals(senderPhotoUrl, anotherConversation.senderPhotoUrl)) {
            return false;
        }

        // Together with the next check this makes the timestamp comparison null-aware: a non-null
        // timestamp must equal the other's, and a null one matches only another null. For example,
        // if both are null, both checks pass and comparison moves on to status.
        if (timestamp != null && !timestamp.equals(anotherConversation.timestamp)) {
            return false;
        }

        if (timestamp == null && anotherConversation.timestamp != null) {
            return false;
        }

        if (status != anotherConversation.status) {
            return false;
        }

        if (sentMessage != anotherConversation.sentMessage) {
            return false;
        }

        if (group != anotherConversation.group) {
            return false;
        }

        if (systemMessage != anotherConversation.systemMessage) {
            return false;
        }

        if (appSpecificMessage != anotherConversation.appSpecificMessage) {
            return false;
        }

        if (newMessage != anotherConversation.newMessage) {
            return false;
        }

        if (persistent != anotherConversation.persistent) {
            return false;
        }

        if (!Objects.equals(threadId, anotherConversation.threadId)) {
            return false;
        }

        if (!Objects.equals(senderId, anotherConversation.senderId)) {
            return false;
        }

        if (!Objects.equals(attachmentId, anotherConversation.attachmentId)) {
            return false;
        }

        if (attachmentType != anotherConversation.attachmentType) {
            return false;
        }

        if (fileSize != anotherConversation.fileSize) {
            return false;
        }

        if (attachmentStatus != anotherConversation.attachmentStatus) {
            return false;
        }

        // Arrays.equals compares the length and then each byte, and counts two null arrays as
        // equal; a null array and an empty array differ.
        if (!Arrays.equals(attachmentData, anotherConversation.attachmentData)) {
            return false;
        }

        if (!Arrays.equals(thumbnailData, anotherConversation.thumbnailData)) {
            return false;
        }

        return true;
    }


    /**
     * Hashes only id, externalId, conversationId, messageText, timestamp and status. equals
     * compares all of these, so equal entities always hash the same. Entities that differ only in
     * other fields, such as title or the attachment fields, get the same hash, which is allowed.
     * Objects.hash accepts null values.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, externalId, conversationId, messageText, timestamp, status);
    }


    /**
     * Builds a multi-line dump with one "name=value" line per field, each ending in a newline,
     * including the last. Null fields print as "null" because StringBuilder.append does so, and
     * the two byte arrays are not printed.
     */
    @NonNull
    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Id=").append(id).append('\n');
        stringBuilder.append("ExternalId=").append(externalId).append('\n');

        stringBuilder.append("ThreadId=").append(threadId).append('\n');

        stringBuilder.append("ConversationId=").append(conversationId).append('\n');
        stringBuilder.append("ConversationName=").append(conversationName).append('\n');

        stringBuilder.append("MessageText=").append(messageText).append('\n');
        stringBuilder.append("title=").append(title).append('\n');
        stringBuilder.append("payload=").append(payload).append('\n');

        stringBuilder.append("participantUuid=").append(participantUuid).append('\n');
        stringBuilder.append("senderId=").append(senderId).append('\n');
        stringBuilder.append("senderUsername=").append(senderUsername).append('\n');
        stringBuilder.append("senderName=").append(senderName).append('\n');
        stringBuilder.append("senderPhotoUrl=").append(senderPhotoUrl).append('\n');

        stringBuilder.append("attachmentId=").append(attachmentId).append('\n');
        stringBuilder.append("attachmentType=").append(attachmentType).append('\n');
        stringBuilder.append("attachmentUrl=").append(attachmentUrl).append('\n');
        stringBuilder.append("attachmentPath=").append(attachmentPath).append('\n');
        stringBuilder.append("attachmentPayload=").append(attachmentPayload).append('\n');
        stringBuilder.append("attachmentStatus=").append(attachmentStatus).append('\n');
        stringBuilder.append("fileSize=").append(fileSize).append('\n');

        stringBuilder.append("thumbnailUrl=").append(thumbnailUrl).append('\n');

        stringBuilder.append("timestamp=").append(timestamp).append('\n');
        stringBuilder.append("status=").append(status).append('\n');
        stringBuilder.append("isSentMessage=").append(sentMessage).append('\n');
        stringBuilder.append("isGroup=").append(group).append('\n');
        stringBuilder.append("isSystemMessage=").append(systemMessage).append('\n');
        stringBuilder.append("isAppSpecificMessage=").append(appSpecificMessage).append('\n');
        stringBuilder.append("isNew=").append(newMessage).append('\n');
        stringBuilder.append("isPersistent=").append(persistent).append('\n');
        return stringBuilder.toString();
    }




}

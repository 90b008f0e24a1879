/*
 * Immutable carrier for one CTS message: thread id and name, text, optional attachment path and
 * type, engagement uid, a sent flag and a user. CtsMessageConverter builds it from a MessageModel
 * or MessageEntity and turns it into a MessageModel for sending. Every field is set once in the
 * constructor and only read afterwards.
 */
package com.galnonix.messaging.cts.message;

import androidx.annotation.NonNull;

import com.galnonix.ctsmessaging.base.user.CtsUser;
import com.galnonix.messaging.cts.request.EngagementUidRequest;

/** The Cts message object. */
public class CtsMessageData {

    private final String threadUid;

    private final String threadDisplayName;

    private final String messageText;

    // Null => text message
    private final String attachmentPath;

    /**
     * For attachments, holds the attachment type code, which toMessageModel copies into the
     * model's file size; toCtsMessageData sets -1 for text messages.
     */
    private final int messageType;

    /**
     * When non-null, toMessageModel serializes this into the model's JSON payload.
     */
    private final EngagementUidRequest engagementUid;

    private final boolean sentMessage;

    private final CtsUser user;

    public CtsMessageData(@NonNull String threadUid, @NonNull String threadDisplayName, String messageText,
                          String attachmentPath, int messageType, EngagementUidRequest engagementUid,
                          boolean sentMessage, CtsUser user) {
        this.threadUid = threadUid;
        this.threadDisplayName = threadDisplayName;
        this.messageText = messageText;
        this.attachmentPath = attachmentPath;
        this.messageType = messageType;
        this.engagementUid = engagementUid;
        this.sentMessage = sentMessage;
        this.user = user;
    }

    // ------------------------------------------------------------------
    // Getters.

    public final String getThreadUid() {
        return threadUid;
    }

    public final String getThreadDisplayName() {
        return threadDisplayName;
    }

    public final String getMessageText() {
        return messageText;
    }

    public final String getAttachmentPath() {
        return attachmentPath;
    }

    public final int getMessageType() {
        return messageType;
    }

    public final EngagementUidRequest getEngagementUid() {
        return engagementUid;
    }

    public final boolean isSentMessage() {
        return sentMessage;
    }

    public final CtsUser getUser() {
        return user;
    }
}

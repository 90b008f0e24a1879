package com.galnonix.cts.database.entity;

import java.util.Date;

/**
 * A new row of the Message table, filled under the table's column names. Message2 holds the row
 * under its own field names (see the pairing in MessageDaoImpl): conversationId is body,
 * conversationName author, the message text recipient, timestamp sentDate, messageType
 * retryCount, status deliveryStatus, isSentMessage read, isGroup sent, isSystemMessage delivered,
 * isNew deleted and payload forwardedFrom.
 */
public class Message extends Message2 {

    public void setConversationId(String conversationId) {
        super.setBody(conversationId);
    }

    public void setConversationName(String conversationName) {
        setAuthor(conversationName);
    }

    /** The message text; getBody still reads the conversation id. */
    @Override
    public void setBody(String body) {
        setRecipient(body);
    }

    public void setTimestamp(Date timestamp) {
        setSentDate(timestamp);
    }

    public void setMessageType(int messageType) {
        setRetryCount(messageType);
    }

    public void setStatus(int status) {
        setDeliveryStatus(status);
    }

    public void setSentMessage(boolean sentMessage) {
        setRead(sentMessage);
    }

    public void setGroup(boolean group) {
        setSent(group);
    }

    public void setSystemMessage(boolean systemMessage) {
        setDelivered(systemMessage);
    }

    /** A payload row is shown as a system message (isSystemMessage). */
    public void setHasPayload(boolean hasPayload) {
        setDelivered(hasPayload);
    }

    public void setNew(boolean isNew) {
        setDeleted(isNew);
    }

    public void setPayload(String payload) {
        setForwardedFrom(payload);
    }

    public String getPayload() {
        return getForwardedFrom();
    }
}

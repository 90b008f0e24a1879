package com.galnonix.oip.database.entity.custom;


/**
 * A chat message as the chat screen shows it (TextMessageModel): its id, message uid (category),
 * conversation, time, send status, whether an agent wrote it, whether it was read, an image and
 * the content type.
 */
public class ChatMessage {
    private int id;

    private String category;

    private long conversationId;

    private java.util.Date date;

    private int status;

    private boolean fromAgent;

    private boolean read;

    private String imageUri;

    private String contentType;

    public int getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public long getConversationId() {
        return conversationId;
    }

    public java.util.Date getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public boolean isFromAgent() {
        return fromAgent;
    }

    public boolean isRead() {
        return read;
    }

    public String getImageUri() {
        return imageUri;
    }

    public String getContentType() {
        return contentType;
    }
}

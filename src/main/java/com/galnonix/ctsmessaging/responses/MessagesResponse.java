/*
 * Gson-mapped page of messages plus the server's More flag. Each MessageItem carries the message
 * text, its type, the sender's partner name, an optional attachment described by URLs, size, type
 * and metadata, and, for system messages, a type code with one SystemMessageValue payload.
 */
package com.galnonix.ctsmessaging.responses;

import com.galnonix.android.networking.ApiResponse;
import com.galnonix.ctsmessaging.entity.SystemMessageValue;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessagesResponse implements ApiResponse {

    @SerializedName("Messages")
    @Expose
    public List<MessagesResponse.MessageItem> messages;
    /**
     * Stays false when the key is absent, because Gson leaves primitive fields at their default
     * value.
     */
    @SerializedName("More")
    @Expose
    public boolean more;

    public static class MessageItem implements ApiResponse {

        @SerializedName("Uid")
        @Expose
        public String uid;
        @SerializedName("MessageType")
        @Expose
        public int messageType;
        /**
         * Unlike the fields around it, this field and systemMessageValue have no Expose
         * annotation, so a Gson built to require Expose skips both.
         */
        @SerializedName("SystemMessageType")
        public int systemMessageType;
        /**
         * Maps the plural SystemMessageValues key onto a single object, so the JSON value must be
         * an object and not an array.
         */
        @SerializedName("SystemMessageValues")
        public SystemMessageValue systemMessageValue;
        @SerializedName("FromPartnerUserName")
        @Expose
        public String fromPartnerUserName;
        @SerializedName("Message")
        @Expose
        public String message;
        @SerializedName("EngagementUid")
        @Expose
        public String engagementUid;
        /**
         * Kept as the raw server string; no date parsing happens in this class.
         */
        @SerializedName("CreatedAt")
        @Expose
        public String createdAt;
        @SerializedName("HasAttachment")
        @Expose
        public boolean hasAttachment;
        @SerializedName("AttachmentDownloadURL")
        @Expose
        public String attachmentDownloadUrl;
        @SerializedName("AttachmentFilesize")
        @Expose
        public int attachmentFileSize;
        @SerializedName("AttachmentType")
        @Expose
        public int attachmentType;
        @SerializedName("AttachmentMetadata")
        @Expose
        public String attachmentMetadata;
        @SerializedName("ThumbnailDownloadURL")
        @Expose
        public String thumbnailDownloadUrl;
    }
}

/*
 * Holds one chat message and moves it across process boundaries as a Parcelable: ids,
 * conversation, text as a SpannableString, timestamp, status, sender details, group and
 * system-message flags, transfer type and an optional payload. Construction goes through
 * MessageModelBuilder or a chain of protected constructors that fill in defaults and end in one
 * that assigns every field except payload. The text is never null, because every constructor and
 * setter routes it through getSafeMessageText, which substitutes an empty string. The parcel
 * constructor and writeToParcel share one field order, and subclasses extend it by appending their
 * own fields after the base ones.
 */
package com.galnonix.messaging.core;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;

public class MessageModel implements Parcelable {

    private static final String DEFAULT_CONVERSATION_NAME = "";
    private static final int DEFAULT_TRANSFER_TYPE = 0;
    private static final String DEFAULT_SENDER_NAME = "";


    /**
     * Marks the absence of a resent id. isResentMessage compares resentMessageId against it, and
     * the builder's default of -1 matches it.
     */
    public static final long INVALID_ID = -1;

    private long messageId;

    private long resentMessageId;
    private String externalMessageId;
    private String conversationId;
    private SpannableString message;
    private String timestamp;
    private int status;
    private boolean isSentMessage;
    private boolean isNew;
    private Uri senderPhotoUri;
    private String senderId;
    private String conversationName;
    private boolean isGroup;
    private int systemMessageType;
    private String senderName;
    private int transferType;

    /**
     * No constructor sets this; build() assigns it afterwards, and it is the last field in the
     * parcel.
     */
    private String payload;

    /**
     * Fills resentMessageId with INVALID_ID, so models built through here report isResentMessage
     * false until setResentMessageId changes it.
     */
    protected MessageModel(long messageId,
                           String externalMessageId,
                           String conversationId,
                           SpannableString message,
                           String timestamp,
                           int status,
                           boolean isSentMessage,
                           boolean isNew,
                           Uri senderPhotoUri,
                           String senderId,
                           String conversationName,
                           boolean isGroup,
                           int systemMessageType,
                           String senderName,
                           int transferType) {
        this(messageId, INVALID_ID, externalMessageId, conversationId, message, timestamp, status, isSentMessage, isNew, senderPhotoUri, senderId, conversationName, isGroup, systemMessageType, senderName, transferType);
    }

    protected MessageModel(long messageId,
                           long resentMessageId,
                           String externalMessageId,
                           String conversationId,
                           SpannableString message,
                           String timestamp,
                           int status,
                           boolean isSentMessage,
                           boolean isNew,
                           Uri senderPhotoUri,
                           String senderId,
                           String conversationName,
                           boolean isGroup,
                           int systemMessageType,
                           String senderName,
                           int transferType) {
        this.messageId = messageId;
        this.resentMessageId = resentMessageId;
        this.externalMessageId = externalMessageId;
        this.conversationId = conversationId;
        this.timestamp = timestamp;
        // Null text becomes an empty SpannableString; non-null text is stored as the same
        // instance.
        this.message = getSafeMessageText(message);
        this.status = status;
        this.isSentMessage = isSentMessage;
        this.isNew = isNew;
        this.senderPhotoUri = senderPhotoUri;
        this.senderId = senderId;
        this.conversationName = conversationName;
        this.isGroup = isGroup;
        this.systemMessageType = systemMessageType;
        this.senderName = senderName;
        this.transferType = transferType;
    }

    /**
     * Shortest form: supplies empty conversation and sender names, no group, system type 0 and
     * transfer type 0, then chains on to INVALID_ID for the resent id.
     */
    protected MessageModel(long messageId,
                           String externalMessageId,
                           String conversationId,
                           SpannableString message,
                           String timestamp,
                           int status,
                           boolean isSentMessage,
                           boolean isNew,
                           Uri senderPhotoUri,
                           String senderId) {
        this(messageId, externalMessageId, conversationId, message, timestamp, status, isSentMessage, isNew, senderPhotoUri, senderId, DEFAULT_CONVERSATION_NAME, false, 0, DEFAULT_SENDER_NAME, DEFAULT_TRANSFER_TYPE);
    }

    /**
     * The field order here must mirror writeToParcel exactly, with status first and
     * resentMessageId and payload last. Subclasses read their own fields after calling this.
     */
    protected MessageModel(Parcel in) {
        status = in.readInt();
        messageId = in.readLong();
        externalMessageId = in.readString();
        conversationId = in.readString();
        // The cast holds because the written text is always a non-null SpannableString, which
        // TextUtils writes as spanned text and rebuilds as a SpannableString.
        message = (SpannableString) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        timestamp = in.readString();
        isSentMessage = in.readByte() != 0;
        isNew = in.readByte() != 0;
        // The Uri class loader lets readParcelable rebuild whatever writeParcelable recorded,
        // including null.
        senderPhotoUri = in.readParcelable(Uri.class.getClassLoader());
        senderId = in.readString();
        conversationName = in.readString();
        isGroup = in.readByte() != 0;
        systemMessageType = in.readInt();
        senderName = in.readString();
        transferType = in.readInt();
        resentMessageId = in.readLong();
        payload = in.readString();
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getResentMessageId() {
        return resentMessageId;
    }

    public void setResentMessageId(long resentMessageId) {
        this.resentMessageId = resentMessageId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public SpannableString getMessage() {
        return message;
    }

    public void setMessage(SpannableString message) {
        this.message = getSafeMessageText(message);
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /**
     * The String overload wraps the text in a new SpannableString, so it carries no spans; null
     * becomes empty text.
     */
    public void setMessage(String message) {
        this.message = getSafeMessageText(message);
    }

    public int getStatus() {
        return status;
    }

    public boolean isSentMessage() {
        return isSentMessage;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public void setIsSentMessage(boolean isSentMessage) {
        this.isSentMessage = isSentMessage;
    }

    /**
     * True whenever resentMessageId differs from -1, for example after setResentMessageId(42).
     */
    public boolean isResentMessage() {
        return (this.resentMessageId != INVALID_ID);
    }

    public void setIsNewMessage(boolean isNewMessage) {
        this.isNew = isNewMessage;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * True only for status values 4 and 0; every other status counts as not delivered.
     */
    public boolean isMessageDelivered() {
        return status == 4 || status == 0;
    }

    public String getExternalMessageId() {
        return externalMessageId;
    }

    public void setExternalMessageId(String externalMessageId) {
        this.externalMessageId = externalMessageId;
    }

    public Uri getSenderPhotoUri() {
        return senderPhotoUri;
    }

    public void setSenderPhotoUri(Uri senderPhotoUri) {
        this.senderPhotoUri = senderPhotoUri;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getConversationName() {
        return conversationName;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public void setMessageStatus(int status) {
        this.status = status;
    }

    public void updateMessageSentTime(String timeOfSent) {
        this.timestamp = timeOfSent;
    }

    public boolean isGroup() {
        return isGroup;
    }

    /**
     * Any nonzero type, negative ones included, marks a system message; 0 marks an ordinary one.
     */
    public boolean isSystemMessage() {
        return (systemMessageType != 0);
    }

    public int getSystemMessageType() {
        return systemMessageType;
    }

    public String getSenderName() {
        return senderName;
    }

    public int getTransferType() {
        return transferType;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(status);
        out.writeLong(messageId);
        out.writeString(externalMessageId);
        out.writeString(conversationId);
        // TextUtils.writeToParcel records whether the text has spans and writes them too, so
        // formatting survives the round trip.
        TextUtils.writeToParcel(message, out, flags);
        out.writeString(timestamp);
        out.writeByte((byte) (isSentMessage ? 1 : 0));
        out.writeByte((byte) (isNew ? 1 : 0));
        out.writeParcelable(senderPhotoUri, flags);
        out.writeString(senderId);
        out.writeString(conversationName);
        out.writeByte((byte) (isGroup ? 1 : 0));
        out.writeInt(systemMessageType);
        out.writeString(senderName);
        out.writeInt(transferType);
        out.writeLong(resentMessageId);
        out.writeString(payload);
    }

    /**
     * Returns the given instance unchanged when it is non-null, so spans later set on that
     * SpannableString also show in the model.
     */
    private static SpannableString getSafeMessageText(SpannableString message) {
        if (message == null) {
            message = new SpannableString("");
        }

        return message;
    }

    private static SpannableString getSafeMessageText(String message) {
        if (message == null) {
            return new SpannableString("");
        }

        return new SpannableString(message);
    }

    /**
     * Creates base models only; a subclass declares its own CREATOR so that its extra fields are
     * read.
     */
    public static final Parcelable.Creator<MessageModel> CREATOR = new Parcelable.Creator<MessageModel>() {
        @Override
        public MessageModel createFromParcel(Parcel in) {
            return new MessageModel(in);
        }

        @Override
        public MessageModel[] newArray(int size) {
            return new MessageModel[size];
        }
    };

    /**
     * Collects fields through chained setters and checks none of them, so unset fields keep Java
     * defaults: null strings, 0 ids and status, false flags.
     */
    public static class MessageModelBuilder {
        protected long messageId;
        protected String externalMessageId;
        protected String conversationId;
        protected SpannableString message;
        protected String timestamp;
        protected int status;
        protected boolean isSentMessage;
        protected boolean isNew;
        protected Uri senderPhotoUri;
        protected String senderId;
        protected String conversationName;
        protected boolean isGroup;
        protected int systemMessageType;
        protected String senderName;
        protected int transferType;
        /**
         * Starts at -1, the same value as INVALID_ID, so built models are not resent unless a
         * subclass assigns this field.
         */
        protected long resentMessageId = -1;
        protected String payload;
        protected int unreadCount;

        public MessageModelBuilder setMessageId(long messageId) {
            this.messageId = messageId;
            return this;
        }

        public MessageModelBuilder setExternalMessageId(String externalMessageId) {
            this.externalMessageId = externalMessageId;
            return this;
        }

        public MessageModelBuilder setConversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        /**
         * Builder setters apply the same null-to-empty rule as the model. If setMessage is never
         * called, the constructor applies the rule instead.
         */
        public MessageModelBuilder setMessage(SpannableString message) {
            this.message = getSafeMessageText(message);
            return this;
        }

        public MessageModelBuilder setMessage(String message) {
            this.message = getSafeMessageText(message);
            return this;
        }

        public MessageModelBuilder setTimestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public MessageModelBuilder setMessageStatus(int status) {
            this.status = status;
            return this;
        }

        public MessageModelBuilder setIsSentMessage(boolean isSentMessage) {
            this.isSentMessage = isSentMessage;
            return this;
        }

        public MessageModelBuilder setIsNewMessage(boolean isNew) {
            this.isNew = isNew;
            return this;
        }

        public MessageModelBuilder setSenderPhotoUri(Uri senderPhotoUri) {
            this.senderPhotoUri = senderPhotoUri;
            return this;
        }

        public MessageModelBuilder setSenderId(String senderId) {
            this.senderId = senderId;
            return this;
        }

        public MessageModelBuilder setPayload(String payload) {
            this.payload = payload;
            return this;
        }

        public MessageModelBuilder setConversationName(String conversationName) {
            this.conversationName = conversationName;
            return this;
        }

        public MessageModelBuilder setIsGroup(boolean isGroup) {
            this.isGroup = isGroup;
            return this;
        }

        public MessageModelBuilder setSystemMessageType(int systemMessageType) {
            this.systemMessageType = systemMessageType;
            return this;
        }

        public MessageModelBuilder setSenderName(String senderName) {
            this.senderName = senderName;
            return this;
        }

        public MessageModelBuilder setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
            return this;
        }

        /**
         * Delegates to the overridable build(), so a subclass builder returns its own model type
         * from either call.
         */
        public MessageModel create() {
            return build();
        }

        public MessageModel build() {
            MessageModel model = new MessageModel(
                    messageId,
                    resentMessageId,
                    externalMessageId,
                    conversationId,
                    message,
                    timestamp,
                    status,
                    isSentMessage,
                    isNew,
                    senderPhotoUri,
                    senderId,
                    conversationName,
                    isGroup,
                    systemMessageType,
                    senderName,
                    transferType);

            // Payload has no constructor parameter, so it is set after construction.
            model.setPayload(payload);

            return model;
        }
    }
}

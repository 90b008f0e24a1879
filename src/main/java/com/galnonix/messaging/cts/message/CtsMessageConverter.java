/*
 * Translates between CtsMessageData and the app's MessageModel family in both directions, and also
 * builds CtsMessageData from a stored MessageEntity. Outgoing data becomes a text or attachment
 * model, depending on whether an attachment path is present. That model is stamped as a sent
 * message from the SDK's current user at the current UTC time. The reverse paths rebuild a CtsUser
 * from the conversation or participant id and copy the thread, text and attachment fields back.
 * The attachment type code travels in the model's file-size field, and toMessageModel and
 * toCtsMessageData move it between messageType and fileSize in matching directions.
 */
package com.galnonix.messaging.cts.message;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.galnonix.ctsmessaging.base.user.CtsUser;
import com.galnonix.cts.database.message.MessageEntity;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.messaging.cts.models.TextMessageModel;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.google.gson.Gson;

import java.util.Date;

/**
 * Converter between {@code CtsMessageData} and {@code MessageModel} used for internal message
 * processing.
 */
public final class CtsMessageConverter {

    /**
     * Converts {@code CtsMessageData} into {@code MessageModel}. Performs synchronous work.
     *
     * @param message with data to be converted, cannot be null
     * @return new instance of message model
     */
    @WorkerThread
    public final MessageModel toMessageModel(@NonNull CtsMessageData message) {
        // Declared as the base builder type so the shared setters below apply to whichever
        // concrete builder the branch creates.
        MessageModel.MessageModelBuilder builder;

        // TextUtils.isEmpty treats both null and "" as no attachment, so either gives a text
        // model; any non-empty path gives an attachment model, even one that does not resolve to a
        // file.
        if (TextUtils.isEmpty(message.getAttachmentPath())) {
            builder = new TextMessageModel.TextMessageModelBuilder();
        } else {
            // The CTS messageType is stored through setFileSize, and AbstractAttachmentSender
            // later switches on getFileSize to choose the attachment label and decide on a
            // thumbnail.
            builder = new AttachmentMessageModel.AttachmentMessageModelBuilder();
            ((AttachmentMessageModel.AttachmentMessageModelBuilder) builder).setFilePath(message.getAttachmentPath());
            ((AttachmentMessageModel.AttachmentMessageModelBuilder) builder).setFileSize(message.getMessageType());
        }
        builder.setMessage(message.getMessageText());
        builder.setConversationId(message.getThreadUid());
        builder.setConversationName(message.getThreadDisplayName());
        // The payload is set only when an engagement uid is present; Gson uses the field's
        // serialized name, so an engagement uid "abc" becomes the payload {"EngagementUid":"abc"}.
        if (message.getEngagementUid() != null) {
            builder.setPayload(new Gson().toJson(message.getEngagementUid()));
        }
        // The timestamp is the moment of conversion, formatted as UTC; CtsMessageData carries no
        // time of its own.
        builder.setTimestamp(DateTimeUtility.formatUtc(new Date(System.currentTimeMillis())));
        builder.setIsGroup(false);
        builder.setSystemMessageType(0);
        builder.setIsSentMessage(true);
        builder.setMessageStatus(0);
        // The sender is read from the SDK's current user each time a conversion runs, not from the
        // CtsMessageData user.
        builder.setSenderId(CtsSdk.instance.getCurrentUser().getUserId());
        return builder.build();
    }

    /**
     * Converts {@code MessageModel} into {@code CtsMessageData}
     *
     * @param message with data to be converted, cannot be null
     * @return new instance of cts message data
     */
    public final CtsMessageData toCtsMessageData(@NonNull MessageModel message) {
        String participantUuid = message.getConversationId();
        String userName = message.getSenderName();
        // The display name is filled with the conversation id, the same value as participantUuid,
        // not with the conversation name.
        String displayName = message.getConversationId();
        // A missing photo URI becomes "" rather than null.
        String photoUuid = message.getSenderPhotoUri() != null ? message.getSenderPhotoUri().toString() : "";
        CtsUser user = new CtsUser(participantUuid, userName, displayName, photoUuid);
        // A null or empty conversation name is normalised to "", because the CtsMessageData
        // constructor marks this parameter @NonNull.
        String conversationName = TextUtils.isEmpty(message.getConversationName()) ? "" : message.getConversationName();

        // Attachment models keep their file path and return fileSize as messageType; the
        // engagement uid is null on both branches.
        if (message instanceof AttachmentMessageModel) {
            AttachmentMessageModel attachmentMessageModel = (AttachmentMessageModel) message;
            return new CtsMessageData(attachmentMessageModel.getConversationId(), conversationName,
                    attachmentMessageModel.getMessage().toString(),
                    attachmentMessageModel.getFilePath(),
                    attachmentMessageModel.getFileSize(),
                    null,
                    attachmentMessageModel.isSentMessage(),
                    user);
        }
        // Text messages get no attachment path and messageType -1.
        return new CtsMessageData(message.getConversationId(), conversationName,
                message.getMessage().toString(),
                null,
                -1,
                null,
                message.isSentMessage(),
                user);
    }

    /**
     * Converts {@code MessageEntity} into {@code CtsMessageData}
     *
     * @param message with data to be converted, cannot be null
     * @return new instance of cts message data
     */
    public final CtsMessageData toCtsMessageDataFromRecord(@NonNull MessageEntity message) {
        String participantUuid = message.getParticipantUuid();
        String userName = message.getSenderName();
        String displayName = message.getParticipantUuid();
        String photoUuid = message.getSenderPhotoUrl() != null ? message.getSenderPhotoUrl().toString() : "";
        CtsUser user = new CtsUser(participantUuid, userName, displayName, photoUuid);

        // There is no instanceof branch here, so the attachment path and type are copied as
        // stored, and the conversation name is passed through without the "" default.
        return new CtsMessageData(message.getConversationId(), message.getConversationName(),
                message.getMessageText(), message.getAttachmentPath(),
                message.getAttachmentType(), null,
                message.isSentMessage(), user);
    }
}

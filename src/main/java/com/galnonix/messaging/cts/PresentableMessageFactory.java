package com.galnonix.messaging.cts;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.galnonix.cts.database.message.MessageEntity;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.cts.attachment.AttachmentUtility;
import com.galnonix.messaging.cts.attachment.MessageTextUtils;
import com.galnonix.messaging.cts.inbox.AppSpecificMessageHandler;
import com.galnonix.messaging.listeners.ContactMessageListener;
import com.galnonix.messaging.message_models.AudioMessageModel;
import com.galnonix.messaging.message_models.AudioNoteMessageModel;
import com.galnonix.messaging.message_models.AudioNotePresentableMessage;
import com.galnonix.messaging.message_models.AudioPresentableMessage;
import com.galnonix.messaging.message_models.ContactMessageModel;
import com.galnonix.messaging.message_models.ContactPresentableMessage;
import com.galnonix.messaging.message_models.DocumentMessageModel;
import com.galnonix.messaging.message_models.DocumentPresentableMessage;
import com.galnonix.messaging.message_models.ImageMessageModel;
import com.galnonix.messaging.message_models.ImagePresentableMessage;
import com.galnonix.messaging.message_models.LocationMessageModel;
import com.galnonix.messaging.message_models.LocationPresentableMessage;
import com.galnonix.messaging.message_models.VideoMessageModel;
import com.galnonix.messaging.message_models.VideoPresentableMessage;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.presentable.TextPresentableMessage;

/**
 * Turns stored MessageEntity rows into presentable messages, choosing the model and presenter type
 * by attachment type.
 */
public class PresentableMessageFactory {

    private static ContactPresentableMessage createContactMessage(Context context, MessageEntity entity, ContactMessageListener contactMessageListener) {
        ContactMessageModel.Builder messageBuilder = new ContactMessageModel.Builder();
        MessageModel.Builder modelBuilder = populateMessageModel(context, messageBuilder, entity);
        return new ContactPresentableMessage((ContactMessageModel) modelBuilder.build(), contactMessageListener);
    }

    public static PresentableMessage createPresentableMessage(Context context, MessageEntity entity, MessageListener messageListener, ContactMessageListener contactMessageListener) {
        MessageModel.Builder modelBuilder;
        PresentableMessage presentableMessage;

        // A missing attachment id means a plain message, encoded as -1. The attachment type is
        // only read when an id exists, and populateAttachmentModel relies on that.
        final int attachmentType = entity.getAttachmentId() != null ? entity.getAttachmentType() : -1;
        // Types 4 and 10 both become contact messages. They are handled before the switch, so they
        // never reach the default branch.
        if (attachmentType == 4 || attachmentType == 10) {
            return createContactMessage(context, entity, contactMessageListener);
        }

        switch (attachmentType) {
            case -1:
                // App-specific messages are handed to the host app. Without a registered
                // AppSpecificMessageInterface this throws instead of falling back to text.
                if (entity.isAppSpecificMessage()) {
                    AppSpecificMessageHandler userInterface = CtsSdk.instance.getUserInterface();
                    if (userInterface == null) {
                        throw new IllegalStateException("In order to provide your own presentable message implementation you need to define AppSpecificMessageInterface withing Cts");
                    }
                    presentableMessage = userInterface.getPresentableMessage(context, entity);
                } else {
                    modelBuilder = new MessageModel.Builder();
                    MessageModel messageModel = populateMessageModel(context, modelBuilder, entity).build();
                    // For system messages the presenter returns null when it does not know the
                    // system message type, so the result can be null.
                    if (!messageModel.isSystemMessage()) {
                        presentableMessage = new TextPresentableMessage(messageModel, messageListener);
                    } else {
                        presentableMessage = SystemMessagePresenter.INSTANCE.createPresentableMessage(messageModel, messageListener);
                    }
                }
                break;
            case 0:
                AttachmentMessageModel.Builder imageMessageBuilder = new ImageMessageModel.Builder();
                AttachmentMessageModel.Builder imageMessageModel = populateAttachmentModel(context, imageMessageBuilder, entity);
                presentableMessage = new ImagePresentableMessage((ImageMessageModel) imageMessageModel.buildAttachment(), messageListener);
                break;
            case 1:
                AttachmentMessageModel.Builder videoMessageBuilder = new VideoMessageModel.Builder();
                AttachmentMessageModel.Builder videoMessageModel = populateAttachmentModel(context, videoMessageBuilder, entity);
                presentableMessage = new VideoPresentableMessage((VideoMessageModel) videoMessageModel.buildAttachment(), messageListener);
                break;
            case 2:
                AttachmentMessageModel.Builder audioMessageBuilder = new AudioMessageModel.Builder();
                AttachmentMessageModel.Builder audioMessageModel = populateAttachmentModel(context, audioMessageBuilder, entity);
                // Audio messages are built without the message listener, unlike the other types.
                presentableMessage = new AudioPresentableMessage((AudioMessageModel) audioMessageModel.buildAttachment());
                break;
            case 5:
                AttachmentMessageModel.Builder locationMessageBuilder = new LocationMessageModel.Builder();
                AttachmentMessageModel.Builder locationMessageModel = populateAttachmentModel(context, locationMessageBuilder, entity);
                presentableMessage = new LocationPresentableMessage((LocationMessageModel) locationMessageModel.buildAttachment(), messageListener);
                break;
            case 6:
                AttachmentMessageModel.Builder audioNoteMessageBuilder = new AudioNoteMessageModel.Builder();
                AttachmentMessageModel.Builder audioNoteMessageModel = populateAttachmentModel(context, audioNoteMessageBuilder, entity);
                presentableMessage = new AudioNotePresentableMessage((AudioNoteMessageModel) audioNoteMessageModel.buildAttachment(), messageListener);
                break;
            case 8:
                AttachmentMessageModel.Builder documentMessageBuilder = new DocumentMessageModel.Builder();
                AttachmentMessageModel.Builder documentMessageModel = populateAttachmentModel(context, documentMessageBuilder, entity);
                presentableMessage = new DocumentPresentableMessage((DocumentMessageModel) documentMessageModel.buildAttachment(), messageListener);
                break;
            // Any other type, including 3, 7 and 9, throws rather than being skipped.
            default:
                throw new IllegalStateException("Not defined attachment type");
        }
        return presentableMessage;
    }

    /**
     * Fills the fields shared by every message type. System messages also get their payload code
     * and a resolved text.
     */
    private static MessageModel.Builder populateMessageModel(Context context, MessageModel.Builder messageBuilder, MessageEntity entity) {
        if (entity.getSenderPhotoUrl() != null) {
            messageBuilder.setSenderPhoto(Uri.parse(entity.getSenderPhotoUrl()));
        }
        messageBuilder.setMessageText(entity.getMessageText());
        messageBuilder.setConversationId(entity.getConversationId());
        messageBuilder.setConversationName(entity.getConversationName());
        messageBuilder.setId(entity.getId());
        messageBuilder.setExternalId(entity.getExternalId());
        messageBuilder.setSenderName(entity.getSenderName());
        messageBuilder.setParticipantUuid(entity.getParticipantUuid());
        messageBuilder.setGroup(entity.isGroup());
        messageBuilder.setSentMessage(entity.isSentMessage());
        messageBuilder.setTimestamp(MessageTextUtils.formatDate(entity.getTimestamp()));
        messageBuilder.setNew(entity.isNew());
        messageBuilder.setPayload(entity.getPayload());
        messageBuilder.setStatus(entity.getStatus());
        if (entity.isSystemMessage()) {
            // For system messages the payload is parsed twice, once for the code and once for the
            // text.
            final int payloadCode = SystemMessagePresenter.INSTANCE.getPayloadCode(entity.getPayload());

            messageBuilder.setPayloadCode(payloadCode);
            // For codes 1000 to 1002 the resolved text replaces the payload and the stored message
            // text is kept. For other codes it replaces the message text, unless it is null or
            // empty.
            if (payloadCode == 1002
                    || payloadCode == 1001
                    || payloadCode == 1000) {
                messageBuilder.setPayload(SystemMessagePresenter.INSTANCE.getSystemMessageText(context, entity.getPayload()));
            } else {
                String systemMessageText = SystemMessagePresenter.INSTANCE.getSystemMessageText(context, entity.getPayload());
                if (!TextUtils.isEmpty(systemMessageText)) {
                    messageBuilder.setMessageText(systemMessageText);
                }
            }
        }
        return messageBuilder;
    }

    /**
     * Precondition: the entity has a non-null attachment id, otherwise toString throws. The shared
     * fields are filled by populateMessageModel after the sender photo.
     */
    private static AttachmentMessageModel.Builder populateAttachmentModel(Context context, AttachmentMessageModel.Builder messageBuilder, MessageEntity entity) {
        if (entity.getSenderPhotoUrl() != null) {
            messageBuilder.setSenderPhoto(Uri.parse(entity.getSenderPhotoUrl()));
        }
        populateMessageModel(context, messageBuilder, entity);
        messageBuilder.setAttachmentPath(entity.getAttachmentPath());
        messageBuilder.setRemoteUrl(entity.getAttachmentUrl());
        messageBuilder.setThumbnailUrl(entity.getThumbnailUrl());
        messageBuilder.setThumbnailData(entity.getThumbnailData());
        messageBuilder.setAttachmentStatus(entity.getAttachmentStatus());
        messageBuilder.setAttachmentType(entity.getAttachmentType());
        messageBuilder.setAttachmentId(entity.getAttachmentId().toString());
        messageBuilder.setAttachmentPayload(entity.getAttachmentPayload());
        // The file path is derived from the attachment payload and type, separately from the
        // stored attachment path set above.
        messageBuilder.setFilePath(AttachmentUtility.INSTANCE.resolveAttachmentPath(context, entity.getAttachmentPayload(), entity.getAttachmentType()));
        messageBuilder.setFileSize(entity.getFileSize());
        return messageBuilder;
    }


}

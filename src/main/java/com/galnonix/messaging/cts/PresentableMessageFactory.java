/*
 * Turns a stored MessageEntity into a PresentableMessage, choosing the model builder and
 * presentable class from the entity's attachment type. Plain, app-specific and system messages
 * take the no-attachment path. Attachments go through populateAttachmentModel, which first fills
 * the shared message fields through populateMessageModel and then adds file details. System
 * message text and payload are rewritten by SystemMessagePresenter, which also picks the
 * presentable class for system messages.
 */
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

public class PresentableMessageFactory {

    /**
     * Builds a contact model from the shared message fields only; attachment fields such as file
     * path or remote url are not copied.
     */
    private static ContactPresentableMessage createContactMessage(Context context, MessageEntity entity, ContactMessageListener contactMessageListener) {
        ContactMessageModel.ContactMessageBuilder messageBuilder = new ContactMessageModel.ContactMessageBuilder();
        MessageModel.MessageModelBuilder modelBuilder = populateMessageModel(context, messageBuilder, entity);
        return new ContactPresentableMessage((ContactMessageModel) modelBuilder.build(), contactMessageListener);
    }

    /**
     * Returns null for a system message whose type SystemMessagePresenter does not recognise.
     * Throws IllegalStateException for an unlisted attachment type, or for an app-specific message
     * when no user interface is set.
     */
    public static PresentableMessage createPresentableMessage(Context context, MessageEntity entity, MessageListener messageListener, ContactMessageListener contactMessageListener) {
        MessageModel.MessageModelBuilder modelBuilder;
        PresentableMessage presentableMessage;

        // A missing attachment id forces -1 whatever type is stored, so an entity with type 0 but
        // a null id renders as text. Every other branch can therefore rely on a non-null
        // attachment id.
        final int attachmentType = entity.getAttachmentId() != null ? entity.getAttachmentType() : -1;
        // Types 4 and 10 are both shown as contacts and are handled before the switch.
        if (attachmentType == 4 || attachmentType == 10) {
            return createContactMessage(context, entity, contactMessageListener);
        }

        switch (attachmentType) {
            case -1:
                // App-specific messages bypass the built-in models entirely; the registered
                // handler builds the presentable.
                if (entity.isAppSpecificMessage()) {
                    AppSpecificMessageHandler userInterface = CtsSdk.instance.getUserInterface();
                    if (userInterface == null) {
                        throw new IllegalStateException("In order to provide your own presentable message implementation you need to define AppSpecificMessageInterface withing Cts");
                    }
                    presentableMessage = userInterface.getPresentableMessage(context, entity);
                } else {
                    modelBuilder = new MessageModel.MessageModelBuilder();
                    MessageModel messageModel = populateMessageModel(context, modelBuilder, entity).build();
                    if (!messageModel.isSystemMessage()) {
                        presentableMessage = new TextPresentableMessage(messageModel, messageListener);
                    } else {
                        // The system presentable is chosen from the system message type that
                        // populateMessageModel set on the model.
                        presentableMessage = SystemMessagePresenter.INSTANCE.createPresentableMessage(messageModel, messageListener);
                    }
                }
                break;
            case 0:
                AttachmentMessageModel.AttachmentMessageModelBuilder imageMessageBuilder = new ImageMessageModel.ImageMessageBuilder();
                AttachmentMessageModel.AttachmentMessageModelBuilder imageMessageModel = populateAttachmentModel(context, imageMessageBuilder, entity);
                presentableMessage = new ImagePresentableMessage((ImageMessageModel) imageMessageModel.buildAttachment(), messageListener);
                break;
            case 1:
                AttachmentMessageModel.AttachmentMessageModelBuilder videoMessageBuilder = new VideoMessageModel.VideoMessageModelBuilder();
                AttachmentMessageModel.AttachmentMessageModelBuilder videoMessageModel = populateAttachmentModel(context, videoMessageBuilder, entity);
                presentableMessage = new VideoPresentableMessage((VideoMessageModel) videoMessageModel.buildAttachment(), messageListener);
                break;
            case 2:
                AttachmentMessageModel.AttachmentMessageModelBuilder audioMessageBuilder = new AudioMessageModel.AudioMessageBuilder();
                AttachmentMessageModel.AttachmentMessageModelBuilder audioMessageModel = populateAttachmentModel(context, audioMessageBuilder, entity);
                // Audio is the only attachment presentable built without the message listener.
                presentableMessage = new AudioPresentableMessage((AudioMessageModel) audioMessageModel.buildAttachment());
                break;
            case 5:
                AttachmentMessageModel.AttachmentMessageModelBuilder locationMessageBuilder = new LocationMessageModel.LocationMessageBuilder();
                AttachmentMessageModel.AttachmentMessageModelBuilder locationMessageModel = populateAttachmentModel(context, locationMessageBuilder, entity);
                presentableMessage = new LocationPresentableMessage((LocationMessageModel) locationMessageModel.buildAttachment(), messageListener);
                break;
            case 6:
                AttachmentMessageModel.AttachmentMessageModelBuilder audioNoteMessageBuilder = new AudioNoteMessageModel.AudioNoteMessageBuilder();
                AttachmentMessageModel.AttachmentMessageModelBuilder audioNoteMessageModel = populateAttachmentModel(context, audioNoteMessageBuilder, entity);
                presentableMessage = new AudioNotePresentableMessage((AudioNoteMessageModel) audioNoteMessageModel.buildAttachment(), messageListener);
                break;
            case 8:
                AttachmentMessageModel.AttachmentMessageModelBuilder documentMessageBuilder = new DocumentMessageModel.DocumentMessageBuilder();
                AttachmentMessageModel.AttachmentMessageModelBuilder documentMessageModel = populateAttachmentModel(context, documentMessageBuilder, entity);
                presentableMessage = new DocumentPresentableMessage((DocumentMessageModel) documentMessageModel.buildAttachment(), messageListener);
                break;
            // Types 3, 7, 9 and any other unlisted value end here.
            default:
                throw new IllegalStateException("Not defined attachment type");
        }
        return presentableMessage;
    }

    /**
     * Copies the fields every message kind shares onto the given builder and returns that same
     * builder, so a subclass builder keeps its type for the caller's later cast.
     */
    private static MessageModel.MessageModelBuilder populateMessageModel(Context context, MessageModel.MessageModelBuilder messageBuilder, MessageEntity entity) {
        // The photo uri is set only when a url exists; otherwise the builder's default is left in
        // place.
        if (entity.getSenderPhotoUrl() != null) {
            messageBuilder.setSenderPhotoUri(Uri.parse(entity.getSenderPhotoUrl()));
        }
        messageBuilder.setMessage(entity.getMessageText());
        messageBuilder.setConversationId(entity.getConversationId());
        messageBuilder.setConversationName(entity.getConversationName());
        messageBuilder.setMessageId(entity.getId());
        messageBuilder.setExternalMessageId(entity.getExternalId());
        messageBuilder.setSenderName(entity.getSenderName());
        messageBuilder.setSenderId(entity.getParticipantUuid());
        messageBuilder.setIsGroup(entity.isGroup());
        messageBuilder.setIsSentMessage(entity.isSentMessage());
        messageBuilder.setTimestamp(MessageTextUtils.formatDate(entity.getTimestamp()));
        messageBuilder.setIsNewMessage(entity.isNew());
        messageBuilder.setPayload(entity.getPayload());
        messageBuilder.setMessageStatus(entity.getStatus());
        // For system messages the plain payload and text set above are then overridden: the
        // payload code is stored as the system message type and decides which field receives the
        // resolved text.
        if (entity.isSystemMessage()) {
            final int payloadCode = SystemMessagePresenter.INSTANCE.getPayloadCode(entity.getPayload());

            messageBuilder.setSystemMessageType(payloadCode);
            // Codes 1000 to 1002 replace the payload with the resolved text; for example, code
            // 1001 stores that text as the payload and keeps the entity's message text.
            if (payloadCode == 1002
                    || payloadCode == 1001
                    || payloadCode == 1000) {
                messageBuilder.setPayload(SystemMessagePresenter.INSTANCE.getSystemMessageText(context, entity.getPayload()));
            } else {
                // Any other code replaces the message text only when resolution gives a non-empty
                // string; a null result, such as an unmatched status, keeps the entity's own text.
                String systemMessageText = SystemMessagePresenter.INSTANCE.getSystemMessageText(context, entity.getPayload());
                if (!TextUtils.isEmpty(systemMessageText)) {
                    messageBuilder.setMessage(systemMessageText);
                }
            }
        }
        return messageBuilder;
    }

    /**
     * Only called for entities with an attachment id, which createPresentableMessage ensures by
     * routing null ids to -1.
     */
    private static AttachmentMessageModel.AttachmentMessageModelBuilder populateAttachmentModel(Context context, AttachmentMessageModel.AttachmentMessageModelBuilder messageBuilder, MessageEntity entity) {
        if (entity.getSenderPhotoUrl() != null) {
            messageBuilder.setSenderPhotoUri(Uri.parse(entity.getSenderPhotoUrl()));
        }
        // Fills the shared message fields first, so the attachment setters below only add file
        // details.
        populateMessageModel(context, messageBuilder, entity);
        messageBuilder.setFilePath(entity.getAttachmentPath());
        messageBuilder.setThumbnailPath(entity.getAttachmentUrl());
        messageBuilder.setPreviewPath(entity.getThumbnailUrl());
        messageBuilder.setThumbnailData(entity.getThumbnailData());
        messageBuilder.setProgress(entity.getAttachmentStatus());
        messageBuilder.setFileSize(entity.getAttachmentType());
        // A null id cannot reach this line, since entities without one never get to this method.
        messageBuilder.setRemoteUrl(entity.getAttachmentId().toString());
        messageBuilder.setCaption(entity.getAttachmentPayload());
        // The file name is derived from the attachment payload and type; the file itself is at the
        // stored attachment path set above.
        messageBuilder.setFileName(AttachmentUtility.INSTANCE.resolveAttachmentPath(context, entity.getAttachmentPayload(), entity.getAttachmentType()));
        messageBuilder.setDuration(entity.getFileSize());
        return messageBuilder;
    }


}

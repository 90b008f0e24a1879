/*
 * Maps message rows from the database layer to the messaging core's domain models, and builds new
 * draft rows. Read paths start from either a Message2 row (toAttachmentModel) or a MessageEntity
 * query result (toMessageModels). toMessageModels chooses per entity between the plain and
 * attachment builders. Both builders replace the message text or payload for app-specific and
 * system messages. toMessageRecord rebuilds a Message row from an entity so an app-specific
 * handler can render inbox text. Methods marked WorkerThread query the database, run SDK
 * callbacks, or resolve attachment paths.
 */
package com.galnonix.messaging.cts.attachment;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.galnonix.cts.database.dao.AttachmentDao;
import com.galnonix.cts.database.entity.Attachment;
import com.galnonix.cts.database.entity.Message;
import com.galnonix.cts.database.entity.Message2;
import com.galnonix.cts.database.message.MessageEntity;
import com.galnonix.cts.database.provider.DataProvider;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.cts.R;
import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.messaging.cts.SystemMessagePresenter;
import com.galnonix.messaging.cts.inbox.AppSpecificMessageHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Message mapper
 */
public final class MessageModelConverter {

    /**
     * Single shared instance; the class keeps no state, so one instance serves all callers.
     */
    public static final MessageModelConverter INSTANCE = new MessageModelConverter();

    private MessageModelConverter() {
        //Hidden constructor
    }

    /**
     * Converts database representation of a message {@link Message}
     * to a domain representation of the message {@link AttachmentMessageModel}.
     *
     * @param message Instance of {@link Message}
     * @return Instance of {@link AttachmentMessageModel}
     */
    @WorkerThread
    public final AttachmentMessageModel toAttachmentModel(@NonNull Context context, @NonNull Message2 message) {
        // Looks up the attachment row this message points at. The id is unboxed with intValue(),
        // so the message must carry a non-null attachment id.
        AttachmentDao attachmentDao = DataProvider.getInstance().getDatabase().attachmentDao();
        Attachment attachment = attachmentDao.findById(message.getAttachmentId().intValue());

        AttachmentMessageModel.AttachmentMessageModelBuilder builder = new AttachmentMessageModel.AttachmentMessageModelBuilder();
        // The numeric attachment id is stored as its decimal string in the remote URL slot, e.g.
        // id 42 becomes "42".
        builder.setRemoteUrl(String.valueOf(message.getAttachmentId().intValue()));
        builder.setFilePath(attachment.getMimeType());
        builder.setProgress(attachment.getWidth());
        builder.setFileSize(attachment.getSize());
        builder.setThumbnailPath(attachment.getFileName());
        builder.setPreviewPath(attachment.getThumbnailUrl());
        builder.setThumbnailData(attachment.getData());
        builder.setMessageId(message.getMessageId());
        builder.setMessage(message.getRecipient());
        builder.setConversationId(message.getBody());
        builder.setConversationName(message.getAuthor());
        builder.setIsNewMessage(message.isDeleted());
        builder.setExternalMessageId(message.getExternalId());
        builder.setIsSentMessage(message.isRead());
        // A null sender id stays null instead of becoming the string "null".
        builder.setSenderId(message.getSenderId() != null ? String.valueOf(message.getSenderId().intValue()) : null);
        // Sets the payload to the attachment URL first. A delivered message replaces it below.
        builder.setPayload(attachment.getUrl());
        // The file name is resolved by AttachmentUtility from the attachment URL and size, so it
        // reflects where the file is now, not a stored value.
        builder.setFileName(AttachmentUtility.INSTANCE.resolveAttachmentPath(context, attachment.getUrl(), attachment.getSize()));
        // Runs after the first setPayload so that, for delivered messages, the system-message text
        // built from the forwarded-from value wins.
        if (message.isDelivered()) {
            builder.setPayload(SystemMessagePresenter.INSTANCE.getSystemMessageText(context, message.getForwardedFrom()));
        }

        return builder.buildAttachment();
    }

    /**
     * Creates a draft message.
     * Returned messages have no sender or attachment associated with them.
     *
     * @param messageText    Text to be sent.
     * @param conversationId Conversation id the message should be attached to.
     * @return Instance of {@link Message}
     */
    @WorkerThread
    public final Message createDraftMessage(@NonNull final String messageText,
                                            @NonNull final String conversationId) {
        // Builds the row in memory only; the caller must persist it. No sender, attachment or
        // thread id is set.
        Message draft = new Message();
        draft.setConversationId(conversationId);
        draft.setSentMessage(true);
        draft.setNew(false);
        draft.setBody(messageText);
        draft.setTimestamp(new Date());
        // Type 1 is the same value toMessageRecord gives a message that is not app-specific.
        draft.setMessageType(1);
        draft.setStatus(8);
        draft.setSystemMessage(false);
        // A fresh random UUID gives each draft its own external id, so drafts with the same text
        // and conversation stay distinct.
        draft.setExternalId(UUID.randomUUID().toString());

        return draft;
    }

    /**
     * Builds a text-only model. Sender photo, app-specific text and system payload are each
     * applied only when their condition holds. Otherwise the builder keeps its defaults.
     */
    @WorkerThread
    private MessageModel toMessageModel(Context context, MessageEntity message) {
        MessageModel.MessageModelBuilder builder = new MessageModel.MessageModelBuilder();
        builder.setMessageId(message.getId());
        builder.setMessage(message.getMessageText());
        builder.setConversationId(message.getConversationId());
        builder.setConversationName(message.getConversationName());
        builder.setIsNewMessage(message.isNew());
        builder.setExternalMessageId(message.getExternalId());
        builder.setIsSentMessage(message.isSentMessage());
        // The timestamp goes into the model as an ISO 8601 string via MessageTextUtils.formatDate,
        // not as a Date.
        builder.setTimestamp(MessageTextUtils.formatDate(message.getTimestamp()));
        builder.setSenderId(message.getSenderId() != null ? String.valueOf(message.getSenderId()) : null);
        builder.setSenderName(message.getSenderName());

        // An empty or null photo URL leaves the photo URI unset, so Uri.parse never sees an empty
        // string.
        if (!TextUtils.isEmpty(message.getSenderPhotoUrl())) {
            builder.setSenderPhotoUri(Uri.parse(message.getSenderPhotoUrl()));
        }

        // For app-specific messages the plain text is replaced. The registered user interface
        // renders inbox text from a Message record rebuilt by toMessageRecord. With no user
        // interface registered, a fixed string resource is used.
        if (message.isAppSpecificMessage()) {
            if (CtsSdk.instance.getUserInterface() != null) {
                AppSpecificMessageHandler appSpecificMessageHandler = CtsSdk.instance.getUserInterface();
                builder.setMessage(appSpecificMessageHandler.getAppSpecificMessageInboxText(context, toMessageRecord(message)));
            } else {
                builder.setMessage(context.getString(R.string.engagement_status));
            }
        }

        // System messages keep their text, but their payload is replaced by the text
        // SystemMessagePresenter derives from the stored payload.
        if (message.isSystemMessage()) {
            String messageText = SystemMessagePresenter.INSTANCE.getSystemMessageText(context, message.getPayload());
            builder.setPayload(messageText);
        }

        return builder.build();
    }

    /**
     * Converts database representation of a message {@link MessageEntity} list
     * to a domain representation of the message {@link MessageModel}.
     *
     * @param context  In order to resolve the current path for attachment.
     * @param messages Instances of {@link MessageEntity}
     * @return Instances of {@link MessageModel}
     */
    @WorkerThread
    public final List<MessageModel> toMessageModels(@NonNull Context context, @NonNull List<? extends MessageEntity> messages) {
        // Output order matches input order, one model per entity; an empty list yields an empty
        // list.
        List<MessageModel> models = new ArrayList<>();
        for (MessageEntity entity : messages) {
            // An entity counts as an attachment message only if it has an attachment id and its
            // attachment type is not -1. For example, id 7 with type -1 still becomes a plain
            // MessageModel.
            models.add(entity.getAttachmentId() != null && entity.getAttachmentType() != -1 ?
                    toAttachmentMessageModel(context, entity) : toMessageModel(context, entity));
        }

        return models;
    }

    /**
     * Converts database representation of a message {@link MessageEntity}
     * to a domain representation of the message {@link AttachmentMessageModel}.
     *
     * @param context In order to resolve the current path for attachment.
     * @param message Instance of {@link MessageEntity}
     * @return Instance of {@link AttachmentMessageModel}
     */
    @WorkerThread
    private AttachmentMessageModel toAttachmentMessageModel(Context context, MessageEntity message) {
        // Like toAttachmentModel, but every value comes from the joined MessageEntity columns, so
        // no extra attachment query is made.
        AttachmentMessageModel.AttachmentMessageModelBuilder builder = new AttachmentMessageModel.AttachmentMessageModelBuilder();
        // Reached only when toMessageModels has already checked that the attachment id is
        // non-null, so the unboxing here cannot meet null.
        builder.setRemoteUrl(String.valueOf(message.getAttachmentId().intValue()));
        builder.setFilePath(message.getAttachmentPath());
        builder.setProgress(message.getAttachmentStatus());
        builder.setFileSize(message.getAttachmentType());
        builder.setThumbnailPath(message.getAttachmentUrl());
        builder.setMessageId(message.getId());
        builder.setMessage(message.getMessageText());
        builder.setConversationId(message.getConversationId());
        builder.setConversationName(message.getConversationName());
        builder.setIsNewMessage(message.isNew());
        builder.setExternalMessageId(message.getExternalId());
        builder.setIsSentMessage(message.isSentMessage());
        builder.setSenderId(message.getSenderId() != null ? String.valueOf(message.getSenderId()) : null);
        builder.setSenderName(message.getSenderName());
        builder.setPayload(message.getAttachmentPayload());
        // The file path is resolved from the original attachment payload and type. This has to
        // happen before the system-message branch, which overwrites the payload.
        builder.setFileName(AttachmentUtility.INSTANCE.resolveAttachmentPath(context, message.getAttachmentPayload(), message.getAttachmentType()));

        if (!TextUtils.isEmpty(message.getSenderPhotoUrl())) {
            builder.setSenderPhotoUri(Uri.parse(message.getSenderPhotoUrl()));
        }

        // For system messages the payload is replaced after the file name was derived, so the file
        // name still refers to the attachment.
        if (message.isSystemMessage()) {
            String messageText = SystemMessagePresenter.INSTANCE.getSystemMessageText(context, message.getPayload());
            builder.setPayload(messageText);
        }

        return builder.buildAttachment();
    }

    /**
     * Creates a new {@link Message} from a queried {@link MessageEntity}.
     *
     * @param message Instance of {@link MessageEntity}
     * @return Instance of {@link Message}
     */
    @WorkerThread
    private Message toMessageRecord(MessageEntity message) {
        // Copies the entity into a new, unsaved Message so AppSpecificMessageHandler gets the row
        // shape it expects. Nothing is written to the database here.
        Message updatedMessage = new Message();
        updatedMessage.setNew(message.isNew());
        updatedMessage.setSentMessage(message.isSentMessage());
        updatedMessage.setBody(message.getMessageText());
        updatedMessage.setTimestamp(message.getTimestamp());
        // App-specific messages get type 3 and all others type 1, the same values
        // DatabaseMessageSender uses for rows with and without a payload.
        if (message.isAppSpecificMessage()) {
            updatedMessage.setMessageType(3);
        } else {
            updatedMessage.setMessageType(1);
        }
        updatedMessage.setGroup(message.isGroup());
        updatedMessage.setConversationName(message.getConversationName());
        updatedMessage.setConversationId(message.getConversationId());
        updatedMessage.setStatus(message.getStatus());
        updatedMessage.setSystemMessage(message.isSystemMessage());
        updatedMessage.setExternalId(message.getExternalId());
        updatedMessage.setSenderId(message.getSenderId());
        updatedMessage.setPayload(message.getPayload());
        updatedMessage.setMessageId(message.getId());

        return updatedMessage;
    }
}

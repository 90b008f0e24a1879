/*
 * Outbox sender that writes each send-status change into the local database. persistStatus first
 * saves the model, looking for an existing row by message id and then by external id, and inserts
 * a new row linked to a sender participant, a thread and an attachment if none is found. A resend
 * then removes the row it replaced. Finally a background attachment download may be started.
 * Routing to the concrete senders is left to MessageSenderRouter.
 */
package com.galnonix.messaging.cts.outbox;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galnonix.cts.database.dao.AttachmentDao;
import com.galnonix.cts.database.dao.MessageDao;
import com.galnonix.cts.database.entity.Attachment;
import com.galnonix.cts.database.entity.Message;
import com.galnonix.cts.database.entity.Message2;
import com.galnonix.cts.database.entity.Participant;
import com.galnonix.cts.database.entity.Thread;
import com.galnonix.cts.database.provider.DataProvider;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.cts.attachment.AttachmentUtility;
import com.galnonix.messaging.cts.models.CtsAttachmentMessageModel;
import com.galnonix.messaging.cts.sync.CtsSessionManager;
import com.galnonix.messaging.send.MessageSender;
import com.galnonix.messaging.send.handlers.HandlerProvider;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.utilitylibrary.TaskExecutor2;

import java.util.Date;

public class DatabaseMessageSender extends MessageSender<MessageModel> {

    /**
     * Application-level context, so the sender does not hold on to an Activity. It is used for
     * permission checks and downloads.
     */
    private Context applicationContext;

    public DatabaseMessageSender(Context context) {
        this.applicationContext = context.getApplicationContext();
    }

    @NonNull
    @Override
    public HandlerProvider<MessageModel> createHandler() {
        return new MessageSenderRouter();
    }

    /**
     * Order matters here. The save comes first so that a new row exists, with its id written back
     * to the model, before the old row is deleted and a download is scheduled.
     */
    @Override
    protected void persistStatus(MessageModel messageModel, int status) {
        saveMessage(messageModel);

        // A resent message gets its own row, so the row of the earlier attempt is deleted by id to
        // avoid showing both.
        if (messageModel.isResentMessage()) {
            deleteMessage(messageModel.getResentMessageId());
        }
        scheduleDownload(messageModel);
    }

    private void saveMessage(MessageModel messageModel) {
        MessageDao messageDao = DataProvider.getInstance().getDatabase().messageDao();

        boolean updated = updateExistingMessage(messageModel, messageDao);
        if (!updated) {
            insertNewMessage(messageDao, messageModel);
        }
    }

    private boolean updateExistingMessage(MessageModel messageModel, MessageDao messageDao) {
        // The first lookup is by local id. A model that has never been saved will usually miss
        // here and fall back to the external id.
        Message2 message = messageDao.findById(messageModel.getMessageId());

        if (message == null && !TextUtils.isEmpty(messageModel.getExternalMessageId())) {
            message = messageDao.findByExternalUuid(messageModel.getExternalMessageId());
        }

        if (message != null) {
            // The row is always updated with the model's current status. The external id is
            // overwritten only when the model has a non-empty one, so an empty value never clears
            // it.
            message.setDeliveryStatus(messageModel.getStatus());
            if (!TextUtils.isEmpty(messageModel.getExternalMessageId())) {
                message.setExternalId(messageModel.getExternalMessageId());
            }

            // A null message is stored as an empty string rather than null.
            message.setRecipient(messageModel.getMessage() == null ? "" : messageModel.getMessage().toString());

            // Statuses 3 and 4 take over the model's timestamp
            if (messageModel.getStatus() == 3 || messageModel.getStatus() == 4) {
                message.setSentDate(DateTimeUtility.parseUtc(messageModel.getTimestamp()));
            }

            // replace writes the changed row back; the attachment row is updated separately below.
            messageDao.replace(message);

            if (messageModel instanceof CtsAttachmentMessageModel) {
                CtsAttachmentMessageModel attachmentMessageModel = (CtsAttachmentMessageModel) messageModel;

                AttachmentDao attachmentDao = DataProvider.getInstance().getDatabase().attachmentDao();
                // The attachment is found through the id already stored on the message row, so
                // this branch expects the row to have an attachment.
                Attachment attachment = attachmentDao.findById(message.getAttachmentId());

                attachment.setUrl(((AttachmentMessageModel) messageModel).getCaption());
                // The computed status (1 or 2) is then stored in the attachment's width field.
                int status = computeAttachmentStatus(attachment, attachmentMessageModel.getFlagged());

                attachment.setWidth(status);
                attachmentDao.update(attachment);
            }

            return true;
        }

        return false;
    }

    /**
     * Returns 1 when the model is not flagged. When it is flagged, it returns 1 if
     * AttachmentUtility.isExistingFile accepts the attachment's stored MIME-type field and 2
     * otherwise.
     */
    private int computeAttachmentStatus(Attachment attachment, boolean flagged) {
        if (!flagged) {
            return 1;
        }

        return AttachmentUtility.INSTANCE.isExistingFile(attachment.getMimeType()) ? 1 : 2;
    }

    private void insertNewMessage(MessageDao messageDao, MessageModel messageModel) {
        Message message = new Message();
        message.setConversationId(messageModel.getConversationId());
        message.setConversationName(messageModel.getConversationName());
        message.setExternalId(messageModel.getExternalMessageId());
        message.setSentMessage(messageModel.isSentMessage());
        message.setNew(messageModel.isNew());
        message.setBody(messageModel.getMessage() == null ? "" : messageModel.getMessage().toString());
        // A new row is stamped with the current time, not the model's timestamp.
        message.setTimestamp(new Date());
        message.setStatus(messageModel.getStatus());
        message.setPayload(messageModel.getPayload());

        // A non-empty payload marks the row as having one and gives type 3. Otherwise the type is
        // 1, matching toMessageRecord in MessageModelConverter.
        if (!TextUtils.isEmpty(message.getPayload())) {
            message.setHasPayload(true);
            message.setMessageType(3);
        } else {
            message.setMessageType(1);
        }

        // The sender must be linked before upsert so the row is written with its sender id.
        linkSender(messageModel, message);

        // The thread is looked up by the message body; when none matches, the thread id stays
        // unset.
        Thread thread = DataProvider.getInstance().getDatabase().threadDao().getThreadByUid(message.getBody());
        if (thread != null) {
            message.setThreadId(thread.getThreadId());
        }

        if (messageModel instanceof AttachmentMessageModel) {
            linkAttachment((AttachmentMessageModel) messageModel, message);
        }
        // The row id from upsert is written back to the model, so a later persistStatus for the
        // same model finds the row by id in updateExistingMessage instead of inserting a
        // duplicate.
        long id = messageDao.upsert(message);
        messageModel.setMessageId(id);
    }

    /**
     * Reuses the participant whose uuid equals the model's sender id, otherwise inserts the
     * participant built here. That participant is built every time but is stored only when no
     * match exists.
     */
    private void linkSender(MessageModel messageModel, Message2 message) {
        Participant participant = new Participant();
        participant.setUuId(messageModel.getSenderName());
        participant.setPhotoUrl(messageModel.getSenderId());
        if (messageModel.getSenderPhotoUri() != null) {
            participant.setUsername(messageModel.getSenderPhotoUri().toString());
        }

        Participant sender = DataProvider.getInstance().getDatabase().participantDao().findByUuid(messageModel.getSenderId());
        if (sender != null) {
            message.setSenderId(sender.getParticipantId());
        } else {
            long senderId = DataProvider.getInstance().getDatabase().participantDao().insert(participant);
            // The long row id from insert is narrowed to int for the sender id column.
            message.setSenderId((int) senderId);
        }
    }

    private void linkAttachment(AttachmentMessageModel messageModel, Message message) {
        // Casts without a check, so an attachment model that is not a CtsAttachmentMessageModel
        // ends in a ClassCastException.
        CtsAttachmentMessageModel attachmentModel = (CtsAttachmentMessageModel) messageModel;

        // Flagged models link to an attachment row already stored under the caption uid. Others
        // get a new attachment row.
        if (attachmentModel.getFlagged()) {
            Attachment attachment = DataProvider.getInstance().getDatabase().attachmentDao().findByUid(attachmentModel.getAttachmentCaption());

            message.setAttachmentId(attachment.getAttachmentId());
        } else {
            Attachment attachment = new Attachment();
            attachment.setFileName(messageModel.getFileName());
            attachment.setMimeType(messageModel.getFilePath());
            attachment.setWidth(messageModel.getProgress());
            attachment.setSize(messageModel.getFileSize());
            attachment.setUrl(messageModel.getCaption());
            // This later setWidth replaces the progress value set above, so a new row's width is
            // always 1.
            attachment.setWidth(1);
            long attachmentId = DataProvider.getInstance().getDatabase().attachmentDao().insert(attachment);

            message.setAttachmentId((int) attachmentId);
        }
    }

    private void deleteMessage(long messageId) {
        DataProvider.getInstance().getDatabase().messageDao().deleteById(messageId);
    }

    private void scheduleDownload(MessageModel messageModel) {
        if (messageModel instanceof CtsAttachmentMessageModel) {
            CtsAttachmentMessageModel model = (CtsAttachmentMessageModel) messageModel;

            // Downloads only when all four hold: the model is flagged, storage permissions are
            // granted, file size is 0 and progress is 2. The work runs on TaskExecutor2, not on
            // the calling thread.
            if (model.getFlagged()
                    && PermissionHelper.hasAllPermissions(applicationContext, PermissionHelper.storagePermissions)
                    && model.getFileSize() == 0
                    && model.getProgress() == 2) {
                TaskExecutor2.execute(() -> downloadAttachment(model));
            }
        }
    }

    private void downloadAttachment(CtsAttachmentMessageModel model) {
        CtsSessionManager.getInstance().getController().startDownload(applicationContext, model);
    }
}

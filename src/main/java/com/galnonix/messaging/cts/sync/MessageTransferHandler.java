/*
 * Base for the chat transport, with abstract network operations and shared helpers for attachments
 * and incoming messages. saveAttachmentMessage stores a new attachment row and then either starts
 * a full download or caches a thumbnail. Both paths find the row again through the model's remote
 * URL, which holds the attachment's database id as text. Other helpers drop incoming messages
 * whose external id is already stored and pass app-specific messages to the registered UI before
 * deleting them. Every helper calls the database directly, so it must run off the main thread.
 */
package com.galnonix.messaging.cts.sync;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.galnonix.android.networking.okhttp.InputStreamWithStatusCode;
import com.galnonix.cts.database.entity.Attachment;
import com.galnonix.cts.database.entity.Message2;
import com.galnonix.cts.database.message.MessageWithParties;
import com.galnonix.cts.database.provider.DataProvider;
import com.galnonix.ctsmessaging.NetworkBootstrap;
import com.galnonix.ctsmessaging.request.AmazonUploadRequest;
import com.galnonix.ctsmessaging.request.ConnectionCloseRequest;
import com.galnonix.ctsmessaging.responses.NoContentResponse;
import com.galnonix.ctsmessaging.responses.PartnerUserResponse;
import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.messaging.cts.attachment.AttachmentUtility;
import com.galnonix.messaging.cts.attachment.MessageModelConverter;
import com.galnonix.messaging.cts.download.DownloadAttachmentRunnable;
import com.galnonix.messaging.cts.thread.ChatEngagementKey;
import com.galnonix.messaging.cts.thread.PushPayload;
import com.galnonix.messaging.cts.thread.ThreadInfo;
import com.galnonix.messaging.cts.thread.ThreadKey;
import com.galnonix.messaging.cts.thread.ThreadSummary;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.download.DownloadRegistry;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.utilitylibrary.TaskExecutor2;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class MessageTransferHandler {

    /**
     * A single-thread executor runs submitted tasks one at a time in submission order.
     */
    Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Sends a normalized {@link MessageModel}.
     *
     * @param context      application/activity context
     * @param messageModel normalized message model
     */
    @WorkerThread
    public abstract int sendMessage(Context context, MessageModel messageModel);

    /**
     * Sends a normalized {@link MessageModel} for the chat held by the given {@link ChatSummary}.
     *
     * @param context      application/activity context
     * @param messageModel normalized message model
     * @param chatSummary  a {@link ChatSummary} that holds the uid of the chat
     */
    @WorkerThread
    public abstract int sendMessage(Context context, MessageModel messageModel, ChatSummary chatSummary);

    /**
     * Wraps the URI in a ConnectionCloseRequest and returns the stream together with its HTTP
     * status from the shared network executor.
     */
    public InputStreamWithStatusCode downloadStream(Context context, String uri) {
        return NetworkBootstrap.INSTANCE.getExecutor()
                .executeDownloadByteStreamWithStatusCode(context,
                        new ConnectionCloseRequest(uri));
    }

    public abstract <T extends PushPayload> NoContentResponse postPayload(Context context, T request);

    /**
     * Fetches the partner user of a given chat.
     *
     * @param context           application/activity context
     * @param chatEngagementKey object that holds the chat engagement uid
     */
    public abstract <T extends ChatEngagementKey> PartnerUserResponse fetchPartnerUser(Context context, T chatEngagementKey);

    /**
     * Updates a chat summary
     *
     * @param context     application/activity context
     * @param chatSummary object that holds the last message of the chat
     */
    public abstract <T extends ThreadInfo> void updateChatSummary(Context context, T chatSummary);

    public abstract <T extends ThreadKey> void sendTypingStatus(Context context, T threadKey);

    public abstract <T extends ThreadSummary> void markAllAsRead(Context context, T threadSummary);

    /**
     * Creates a {@link ChatSummary}
     *
     * @param context application/activity context
     * @param avatar  byte array users avatar
     * @param cover   byte array users cover
     */
    public abstract ChatSummary uploadAttachment(Context context, String uid, String name, int type, String push,
        byte[] avatar, byte[] cover);

    public abstract void start(Context context);

    /**
     * The remote URL must be the numeric attachment id set in saveAttachmentMessage. Other text
     * throws NumberFormatException. The row's width is set to 4 and saved before the download task
     * is registered.
     */
    public void startDownload(Context context, AttachmentMessageModel messageModel) {
        int messageId = Integer.parseInt(messageModel.getRemoteUrl());
        Attachment attachment = DataProvider.getInstance().getDatabase().attachmentDao().findById(messageId);
        attachment.setWidth(4);
        DataProvider.getInstance().getDatabase().attachmentDao().update(attachment);
        DownloadRegistry.getInstance()
            .registerTask(context, new DownloadAttachmentRunnable(context, messageModel));
    }

    private void storeThumbnailInBackground(Context context, AttachmentMessageModel messageModel) {
        // Runs on TaskExecutor2, so the caller does not wait for the thumbnail download and
        // compression.
        TaskExecutor2.execute(() -> storeThumbnail(context, messageModel));
    }

    private static void storeThumbnail(Context context, AttachmentMessageModel messageModel) {
        byte[] bytes = AttachmentUtility.INSTANCE.downloadThumbnail(context, messageModel.getPreviewPath());
        // The compression receives the model's file size. A null result means nothing is written
        // to the attachment row.
        byte[] resizedCompressBytes = AttachmentUtility.INSTANCE.compressThumbnail(bytes, messageModel.getFileSize());
        if (resizedCompressBytes != null) {
            Attachment attachment = DataProvider.getInstance().getDatabase().attachmentDao()
                .findById(Integer.valueOf(messageModel.getRemoteUrl()));
            attachment.setData(resizedCompressBytes);
            DataProvider.getInstance().getDatabase().attachmentDao().update(attachment);
        }
    }

    /**
     * Edits newMessages in place through its iterator, so the list must be modifiable. For
     * example, stored ids "a" and "b" and incoming ids "b" and "c" leave only "c". The cost grows
     * with the number of stored messages times the number of incoming messages.
     */
    void removeDuplicateMessages(MessageWithParties dbThread, List<Message2> newMessages) {
        List<Message2> dbMessages = DataProvider.getInstance().getDatabase().messageDao().getMessagesByThread(dbThread.getId());

        Iterator<Message2> iterator = newMessages.iterator();
        while (iterator.hasNext()) {
            if (containsExternalId(dbMessages, iterator.next().getExternalId())) {
                iterator.remove();
            }
        }
    }

    private boolean containsExternalId(List<Message2> messages, String externalId) {
        for (Message2 message : messages) {
            // Stored messages with a null external id are skipped, so an incoming message with a
            // null external id never matches and is always kept.
            if (message.getExternalId() != null && message.getExternalId().equals(externalId)) {
                return true;
            }
        }
        return false;
    }

    protected boolean uploadByteStream(Context context, String mimeType, byte[] byteArray) {
        // Returns whatever the network executor reports for the upload of the bytes with the given
        // MIME type.
        return NetworkBootstrap.INSTANCE.getExecutor()
            .executeUploadByteStream(context,
                new AmazonUploadRequest(mimeType, byteArray));
    }

    @WorkerThread
    void notifyAppSpecificMessages(List<Message2> appSpecificMessages, Context context) {
        // With no UI registered, or with an empty list, nothing is called and the messages stay in
        // the database.
        if (!appSpecificMessages.isEmpty() && CtsSdk.instance.getUserInterface() != null) {
            CtsSdk.instance.getUserInterface().onAppSpecificMessagesReceived(context, appSpecificMessages);
            for (Message2 appSpecificMessage : appSpecificMessages) {
                // Deletion comes after the UI callback, so the UI still receives rows that are in
                // the database.
                DataProvider.getInstance().getDatabase().messageDao().deleteById(appSpecificMessage.getMessageId());
            }
        }
    }

    void saveAttachmentMessage(Context context, Message2 message, String remoteUrl, int attachmentCode, String contentType,
        int duration, String previewPath) {
        Attachment attachment = new Attachment();
        attachment.setUrl(remoteUrl);
        // The size comes from the codeByType map, looked up by the attachment code.
        attachment.setSize(AttachmentUtility.INSTANCE.getCodeByType().get(attachmentCode));
        attachment.setFileName(contentType);
        attachment.setHeight(duration);
        attachment.setThumbnailUrl(previewPath);
        // Width is 3 only when every storage permission is granted and the mapped size is 0.
        // Otherwise it is 2.
        attachment.setWidth(PermissionHelper.hasAllPermissions(context, PermissionHelper.storagePermissions)
            && attachment.getSize() == 0 ? 3 : 2);
        // The resolved path depends on the mapped size, and the unique file path built from it is
        // stored through setMimeType.
        String uri = AttachmentUtility.INSTANCE.resolveAttachmentPath(context, remoteUrl, attachment.getSize());
        attachment.setMimeType(AttachmentUtility.INSTANCE.buildUniqueFilePath(context, attachmentCode, uri, false));
        // Only store the attachment when the message is not in the database yet
        if (DataProvider.getInstance().getDatabase().messageDao().findByExternalUuid(message.getExternalId()) == null) {
            // The insert returns a long row id, which is narrowed to int for the message's
            // attachment id.
            long attachmentIdDb = DataProvider.getInstance().getDatabase().attachmentDao().insert(attachment);
            message.setAttachmentId((int) attachmentIdDb);
            AttachmentMessageModel messageModel = MessageModelConverter.INSTANCE.toAttachmentModel(context, message);
            // Storing the row id as the remote URL lets startDownload and storeThumbnail find this
            // attachment later.
            messageModel.setRemoteUrl(String.valueOf(attachmentIdDb));
            messageModel.setMessageId(attachmentIdDb);
            messageModel.setDuration(duration);
            // A file size of 0 with all storage permissions starts a full download. A size of 0
            // without those permissions, or a size of 1, caches the thumbnail instead, but only
            // when a preview path exists. Any other size, such as 2, triggers neither.
            if (messageModel.getFileSize() == 0
                && PermissionHelper.hasAllPermissions(context, PermissionHelper.storagePermissions)) {
                startDownload(context, messageModel);
            } else if ((messageModel.getFileSize() == 0 || messageModel.getFileSize() == 1)
                && !TextUtils.isEmpty(messageModel.getPreviewPath())) {
                storeThumbnailInBackground(context, messageModel);
            }
        }
    }
}

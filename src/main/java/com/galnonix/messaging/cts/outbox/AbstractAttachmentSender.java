/*
 * Uploads an attachment file and then sends the message that refers to it through the CTS session
 * controller, reporting progress to SendListener callbacks and status to upload listeners. send
 * checks the network, posts a progress notification labelled by attachment type and calls
 * prepareAttachment. That method resolves the file, reads it through the subclass's readFileBytes,
 * makes a thumbnail for types 0 and 1, enforces the size limit and uploads. The ChatSummary it
 * returns supplies the remote url, thumbnail path and caption, which are copied onto the model
 * before uploadAttachment sends it and dispatches the controller's status. Status 2 is the value
 * reported on each failure path.
 */
package com.galnonix.messaging.cts.outbox;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

import com.galnonix.ctsmessaging.base.user.CtsUser;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.core.notification.NotificationData;
import com.galnonix.messaging.cts.R;
import com.galnonix.messaging.cts.attachment.AttachmentUtility;
import com.galnonix.messaging.cts.exception.MessagingStateException;
import com.galnonix.messaging.cts.exception.ThreadStateException;
import com.galnonix.messaging.cts.models.CtsAttachmentMessageModel;
import com.galnonix.messaging.cts.notification.NotificationIntentHolder;
import com.galnonix.messaging.cts.sync.ChatSummary;
import com.galnonix.messaging.cts.sync.CtsSessionManager;
import com.galnonix.messaging.cts.request.FileNameRequest;
import com.galnonix.messaging.send.handlers.SenderDelegate;
import com.galnonix.messaging.send.handlers.StatusCallback;
import com.galnonix.messaging.send.listeners.SendListener;
import com.galnonix.messaging.userinfo.utility.NetworkUtils;
import com.galnonix.utilitylibrary.FileUtils;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Abstract class responsible for sending binary content to the server.
 */
abstract class AbstractAttachmentSender extends SenderDelegate<MessageModel> {
    private static final String TAG = "AttachmentMessageSender";

    /** Maximum attachment size in bytes (10 MB). */
    private static final long MAX_ATTACHMENT_SIZE = 10485760;

    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * ConcurrentLinkedQueue iteration is weakly consistent, so listeners can be added or removed
     * while a notification loop runs without a ConcurrentModificationException.
     */
    private ConcurrentLinkedQueue<StatusCallback<MessageModel>> uploadListeners = new ConcurrentLinkedQueue<>();

    /**
     * Listeners registered through addCallback; they receive the progress notification, the
     * completion signal and error text.
     */
    private ConcurrentLinkedQueue<SendListener> callbacks = new ConcurrentLinkedQueue<>();

    public AbstractAttachmentSender() {
    }

    @Override
    @SuppressLint("SwitchIntDef")
    public void send(Context context, final MessageModel model) {
        // Without a network, the message is marked failed and a toast is shown before any file
        // work starts.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            setFailedStatus(model);
            UiUtils.showToast(context, R.string.no_internet_connection_available);
            return;
        }
        // Callers must pass an AttachmentMessageModel; any other model raises ClassCastException
        // here, outside the try block.
        AttachmentMessageModel attachmentModel = (AttachmentMessageModel) model;
        try {
            String attachmentLabel = "";
            // The type code is read from getFileSize; a code with no case, such as 3 or 7, leaves
            // the label empty, and the notification text then has an empty slot.
            switch (((AttachmentMessageModel) model).getFileSize()) {
                case 0:
                    attachmentLabel = context.getString(R.string.image_cts);
                    break;
                case 1:
                    attachmentLabel = context.getString(R.string.video_cts);
                    break;
                case 2:
                    attachmentLabel = context.getString(R.string.audio_cts);
                    break;
                case 8:
                    attachmentLabel = context.getString(R.string.document);
                    break;
                case 6:
                    attachmentLabel = context.getString(R.string.audio_note_cts);
                    break;
                case 5:
                    attachmentLabel = context.getString(R.string.location_cts);
                    break;
                case 4:
                    attachmentLabel = context.getString(R.string.contact_cts);
                    break;
            }
            // The receiver uses the conversation id as both uuid and display name; it is built
            // only so the PendingIntent can open this thread from the notification.
            CtsUser receiver = new CtsUser(model.getConversationId(), model.getConversationName(),
                    model.getConversationId());
            PendingIntent intent = NotificationIntentHolder.getInstance().getMessageThreadIntent(context,
                    model.getConversationId(), model.getConversationName(), receiver);

            // The uploading_attachment format string is filled with the label first and then the
            // conversation name; the second notification text is empty.
            NotificationData n = new NotificationData(String.format(context.getString(R.string.uploading_attachment), attachmentLabel,
                    model.getConversationName()), "", intent, model.getSenderPhotoUri(),
                    R.color.main_color);

            // Listeners see the progress notification before any file I/O begins.
            notifyProgress(n);
            ChatSummary chatSummary = prepareAttachment(context, attachmentModel);
            // A null summary from the controller reports status 2 to the upload listeners, ends
            // the progress and marks the model failed.
            if (chatSummary == null) {
                notifyStatusChanged(attachmentModel, 2);
                notifyComplete();
                setFailedStatus(model);
                return;
            }

            // Server fields are copied from the summary: its uid becomes the remote url and its
            // name becomes the thumbnail path.
            attachmentModel.setRemoteUrl(chatSummary.getUid());
            attachmentModel.setThumbnailPath(chatSummary.getName());
            attachmentModel.setPreviewPath(attachmentModel.getPreviewPath());
            // lastMessage is URL-decoded and wrapped as a FileName JSON object; for example,
            // "my+photo.jpg" becomes {"FileName":"my photo.jpg"}.
            attachmentModel.setCaption(gson.toJson(new FileNameRequest(URLDecoder.decode(chatSummary.getLastMessage()))));

            // Status 1 and completion are reported only after the summary fields are applied, so
            // listeners see the finished model before it is sent.
            notifyStatusChanged(attachmentModel, 1);
            notifyComplete();
            // The send result goes out through dispatch, not through the upload listeners.
            uploadAttachment(context, attachmentModel, chatSummary);

        } catch (IllegalStateException e) {
            // Any IllegalStateException raised while preparing or sending is logged, shown to
            // callbacks as error text and marks the model failed; other exception types propagate.
            Logger.logDebug(TAG, "Failed to upload attachment: " + e.getMessage());
            notifyError(context.getResources().getString(R.string.failed_upload_attachment));
            notifyStatusChanged(attachmentModel, 2);
            setFailedStatus(model);
        }

    }

    /**
     * Writes status 2 onto the model itself and also dispatches it, so the stored model and
     * SenderDelegate's consumers both see the failure.
     */
    private void setFailedStatus(MessageModel model) {
        model.setMessageStatus(2);
        dispatch(model, 2);
    }

    /**
     * Notifies CallBacks about the current progress of processing.
     *
     * @param n notification to be broadcasted.
     */
    private void notifyProgress(NotificationData n) {
        for (SendListener callback : callbacks) {
            callback.onResult(n);
        }
    }

    /**
     * Notifies CallBacks about completion of background work.
     *
     */
    private void notifyComplete() {
        // Completion is signalled to each callback through onStart.
        for (SendListener callback : callbacks) {
            callback.onStart();
        }
    }

    /**
     * Notifies CallBacks about occurring errors.
     *
     * @param errorText data to be broadcasted.
     */
    private void notifyError(String errorText) {
        for (SendListener callback : callbacks) {
            callback.onError(errorText);
        }
    }

    private void uploadAttachment(Context context, AttachmentMessageModel model, ChatSummary chatSummary) {
        // The int status returned by the controller is dispatched unchanged.
        int status = CtsSessionManager.getInstance().getController().sendMessage(context, model, chatSummary);
        dispatch(model, status);
    }

    private ChatSummary prepareAttachment(Context context, AttachmentMessageModel model) {
        // Only a CtsAttachmentMessageModel carries a thread id; any other model uploads with "" as
        // the chat uid.
        String chatUid = model instanceof CtsAttachmentMessageModel ?
                ((CtsAttachmentMessageModel) model).getThreadId() : "";
        String attachmentPath = model.getFilePath();
        String attachmentAbsPath = null;
        // The file path is parsed as a Uri and resolved to an absolute path; a null path and an
        // unresolvable one both end in the exception below.
        if (attachmentPath != null) {
            attachmentAbsPath = FileUtils.getFilePath(context, Uri.parse(attachmentPath));
        }
        if (attachmentAbsPath == null) {
            notifyStatusChanged(model, 2);
            throw new MessagingStateException("Invalid attachment path");
        }

        File f = new File(attachmentAbsPath);
        // A missing file is reported to the upload listeners with status 2 before the exception is
        // thrown.
        if (!f.exists()) {
            notifyStatusChanged(model, 2);
            throw new MessagingStateException("File doesn't exists: " + attachmentAbsPath);
        }
        // Status 1 is dispatched once the file is confirmed to exist, before its bytes are read.
        dispatch(model, 1);
        // model.isComplete is passed as the createThumbnail flag, which AttachmentFileReader
        // ignores.
        byte[] attachement = readFileBytes(context, f, model.isComplete());

        // AttachmentFileReader throws instead of returning null, so this check matters only for
        // other subclasses.
        if (attachement == null) {
            throw new MessagingStateException("Couldn't get file data for file: " + attachmentAbsPath);
        }

        // Thumbnails are only created for attachment types 0 and 1.
        byte[] thumbnail = null;
        if (model.getFileSize() == 0 ||
                model.getFileSize() == 1) {
            thumbnail = AttachmentUtility.INSTANCE.createThumbnail(attachmentAbsPath, attachement, model.getFileSize());
        }

        // The limit is checked against the bytes actually read, after the read and the thumbnail;
        // 10485760 bytes passes, while 10485761 reports status 2 and throws ThreadStateException.
        final long fileSize = attachement.length;
        if (fileSize > MAX_ATTACHMENT_SIZE) {
            notifyStatusChanged(model, 2);
            throw new ThreadStateException("File too large");
        }

        // Form URL encoding turns "my photo.jpg" into "my+photo.jpg"; send decodes the summary's
        // lastMessage back with URLDecoder.
        String pathInServer = URLEncoder.encode(f.getName());

        // The unencoded file name goes into the JSON FileName field.
        FileNameRequest fileNameRequest = new FileNameRequest(f.getName());

        // Returns the controller's summary, which may be null; send treats null as a failed
        // upload.
        return CtsSessionManager.getInstance().getController().uploadAttachment(
                context, chatUid, pathInServer, model.getFileSize(), gson.toJson(fileNameRequest), attachement, thumbnail);
    }

    /**
     * Must return the file's full content; a null result makes prepareAttachment throw
     * MessagingStateException.
     */
    abstract byte[] readFileBytes(Context context, File file, boolean createThumbnail);

    /**
     * Reaches only the upload listeners, not the SendListener callbacks.
     */
    private void notifyStatusChanged(final AttachmentMessageModel model, int status) {
        for (StatusCallback<MessageModel> listener : uploadListeners) {
            listener.onStatusUpdate(model, status);
        }
    }

    /**
     * Adds a callback to the list of callbacks.
     *
     * @param callback callback to be added.
     */
    public void addCallback(SendListener callback) {
        callbacks.add(callback);
    }

    /**
     * Removes a callback from the list of callbacks.
     *
     * @param callback callback to be removed.
     */
    public void removeCallback(SendListener callback) {
        callbacks.remove(callback);
    }
}

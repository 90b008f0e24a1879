/*
 * Downloads one message attachment to disk and records each stage on the stored attachment row.
 * execute first marks the row, and treats a missing thumbnail path as expiry. It stores a preview
 * in the row's data when none is saved yet, then streams the file through downloadToFile. When
 * bytes arrive, image and video types are registered with the media store before the row is marked
 * complete; an empty result or any exception goes to the registry as an error. Most row lookups
 * parse the message's remote URL as the attachment id, but expiry finds the row through the
 * message with the same external id.
 */
package com.galnonix.messaging.cts.download;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.galnonix.android.networking.okhttp.InputStreamWithStatusCode;
import com.galnonix.cts.database.entity.Attachment;
import com.galnonix.cts.database.entity.Message2;
import com.galnonix.cts.database.provider.DataProvider;
import com.galnonix.ctsmessaging.base.user.CtsUser;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.notification.NotificationData;
import com.galnonix.messaging.cts.R;
import com.galnonix.messaging.cts.attachment.AttachmentUtility;
import com.galnonix.messaging.cts.notification.NotificationIntentHolder;
import com.galnonix.messaging.cts.sync.CtsSessionManager;
import com.galnonix.messaging.download.DownloadTask;
import com.galnonix.utilitylibrary.FileUtils;
import com.galnonix.utilitylibrary.MediaInserter;
import com.galnonix.utilitylibrary.logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads one attachment to the message's local file path. Progress goes to the registry, and
 * the attachment row's width field holds the status code.
 */
public class DownloadAttachmentRunnable extends DownloadTask<AttachmentMessageModel>
{
    public DownloadAttachmentRunnable(Context context, AttachmentMessageModel message)
    {
        super(context, message);
    }

    @Override
    public void execute()
    {
        try
        {
            // Writes status 4 before any network work; the failure paths below report to the
            // registry but do not overwrite it.
            setAttachmentStatus(getMessage(), 4);
            String remoteThumbnailUrl = getMessage().getThumbnailPath();
            String remotePreviewUrl = getMessage().getPreviewPath();
            // downloadToFile fetches from this same thumbnail path, so without it nothing can be
            // downloaded and the row is marked 5 instead.
            if (TextUtils.isEmpty(remoteThumbnailUrl))
            {
                markAttachmentExpired(getMessage());
                return;
            }

            String remoteFilePath = getMessage().getFilePath();
            // The preview is fetched only when there is a preview URL and no stored thumbnail
            // data, so a repeated run does not fetch it again; a null result skips the save.
            if (!TextUtils.isEmpty(remotePreviewUrl) && getMessage().getThumbnailData() == null)
            {
                byte[] thumbnailBytes = AttachmentUtility.INSTANCE.downloadThumbnail(context, remotePreviewUrl);
                if (thumbnailBytes != null)
                {
                    saveAttachmentData(thumbnailBytes, getMessage());
                }
            }

            // Comes back as 0 after an IO error, when no stream is returned, or when the body is
            // empty.
            int requestSize = downloadToFile(context);
            Logger.logInfo(DownloadAttachmentRunnable.class.getSimpleName(), "Bitmap is downloaded.");
            String attachmentTitle = AttachmentUtility.INSTANCE.resolveAttachmentPath(context, getMessage().getCaption(), getMessage().getFileSize());

            // getFileSize carries the type code here: 0 is inserted with a MIME type guessed from
            // the file extension, 1 with a fixed video/mp4 and the true flag, and other codes are
            // only marked complete.
            int messageType = getMessage().getFileSize();
            if (requestSize > 0)
            {
                if (messageType == 0)
                {
                    String mimeType = getMimeType(FileUtils.getFileExtension(remoteFilePath));
                    MediaInserter.insertMedia(context, remoteFilePath, attachmentTitle, attachmentTitle, 0, false, mimeType);
                }
                else if (messageType == 1)
                {
                    MediaInserter.insertMedia(context, remoteFilePath, attachmentTitle, attachmentTitle, 0, true, "video/mp4");
                }

                setAttachmentStatus(getMessage(), 1);
            }
            else
            {
                // A zero byte count, including the 404 or 410 case that already marked the row
                // expired, is reported as a failed download.
                String message = context.getResources().getString(R.string.failed_download_attachment);
                reportDownloadFailure(message);
            }
        }
        catch (Exception e)
        {
            // Also catches a missing message or attachment row and a remote URL that is not a
            // number, since every lookup runs inside this try.
            String message = context.getResources().getString(R.string.failed_download_attachment);
            reportDownloadFailure(message);
        }
    }

    /**
     * Two lookups: the message by external id, then the attachment by that message's attachment
     * id. A missing message or a null attachment id throws, and execute turns that into a failure
     * report.
     */
    private void markAttachmentExpired(AttachmentMessageModel message)
    {
        String attachmentId = message.getExternalMessageId();
        Message2 chatMessage = DataProvider.getInstance().getDatabase().messageDao().findByExternalUuid(attachmentId);

        Attachment newAttachment = DataProvider.getInstance().getDatabase().attachmentDao().findById(chatMessage.getAttachmentId().intValue());
        newAttachment.setWidth(5);
        DataProvider.getInstance().getDatabase().attachmentDao().update(newAttachment);
    }

    private void saveAttachmentData(byte[] thumbnailBytes, AttachmentMessageModel message)
    {
        // Integer.valueOf throws NumberFormatException when the remote URL is not numeric.
        int attachmentId = Integer.valueOf(message.getRemoteUrl());
        Attachment newAttachment = DataProvider.getInstance().getDatabase().attachmentDao().findById(attachmentId);
        newAttachment.setData(thumbnailBytes);
        DataProvider.getInstance().getDatabase().attachmentDao().update(newAttachment);
    }

    /**
     * Reads, changes and writes back the whole row, storing the status code in its width field.
     */
    private void setAttachmentStatus(AttachmentMessageModel message, int status)
    {
        int attachmentId = Integer.valueOf(message.getRemoteUrl());
        Attachment newAttachment = DataProvider.getInstance().getDatabase().attachmentDao().findById(attachmentId);
        newAttachment.setWidth(status);
        DataProvider.getInstance().getDatabase().attachmentDao().update(newAttachment);
    }


    /**
     * Builds a fresh NotificationData on each call. Type codes 3, 7 and any not listed leave the
     * label empty, and tapping opens the conversation's thread.
     */
    @Override
    @SuppressLint("SwitchIntDef")
    public NotificationData getNotification()
    {
        String attachmentType = "";
        int messageType = getMessage().getFileSize();
        switch (messageType)
        {
            case 0:
                attachmentType = context.getString(R.string.image_cts);
                break;
            case 1:
                attachmentType = context.getString(R.string.video_cts);
                break;
            case 2:
                attachmentType = context.getString(R.string.audio_cts);
                break;
            case 6:
                attachmentType = context.getString(R.string.audio_note_cts);
                break;
            case 5:
                attachmentType = context.getString(R.string.location_cts);
                break;
            case 4:
                attachmentType = context.getString(R.string.contact_cts);
                break;
            case 8:
                attachmentType = context.getString(R.string.document);
                break;
            default:
                break;
        }
        CtsUser messageUser = new CtsUser(getMessage().getConversationId(), getMessage().getConversationName(), getMessage().getConversationId());
        PendingIntent downloadingIntent = NotificationIntentHolder.getInstance().getMessageThreadIntent(context, getMessage().getConversationId(), getMessage().getConversationName(), messageUser);
        // The format string gets the type label first and the conversation name second.
        return new NotificationData(String.format(context.getResources().getString(R.string.download_attachment), attachmentType, getMessage().getConversationName()),
                "", downloadingIntent, getMessage().getSenderPhotoUri(), R.color.main_color);
    }

    /**
     * Returns the number of bytes written to the message's file path, or 0 when nothing usable
     * arrived.
     */
    private int downloadToFile(Context context)
    {
        String remoteUrl = getMessage().getThumbnailPath();
        String filePath = getMessage().getFilePath();
        int receivedBytes = 0;
        InputStreamWithStatusCode response = CtsSessionManager.getInstance().getController().downloadStream(context, remoteUrl);
        InputStream inputStream = response.getData();
        int responseCode = response.getStatusCode();

        Logger.logDebug(DownloadAttachmentRunnable.class.getSimpleName(), "Attachment is downloading");

        // Missing parent directories are created before the output stream opens the file.
        String directoryPath = new File(filePath).getParent();
        File directory = new File(directoryPath);
        if (!directory.exists())
        {
            directory.mkdirs();
        }

        FileOutputStream fileOutputStream = null;

        try
        {
            // With no stream, no file is written; a 404 or 410 marks the row expired, and any
            // other code just returns 0.
            if (inputStream != null)
            {
                fileOutputStream = new FileOutputStream(filePath);
                byte[] data = new byte[4096];
                int iterationCount = 0;
                while (true)
                {
                    int numRead = inputStream.read(data, 0, data.length);
                    if ((numRead < 0)) break;

                    fileOutputStream.write(data, 0, numRead);
                    receivedBytes += numRead;
                    iterationCount++;

                    // Progress is pushed every 256 reads, which with full 4096-byte reads is every
                    // 1,048,576 bytes, shown as 1024 KB against getDuration as the maximum.
                    if(iterationCount%256 == 0)
                    {
                        NotificationData fileDownloadNotification = getNotification();
                        fileDownloadNotification.setText(formatProgressText(receivedBytes, getMessage().getDuration()));
                        fileDownloadNotification.setProgress(receivedBytes / 1024, getMessage().getDuration());
                        registry.onProgressUpdate(fileDownloadNotification);
                    }
                }

            }
            else if (responseCode == 404 || responseCode == 410)
            {
                markAttachmentExpired(getMessage());
            }
        }
        catch (IOException ex)
        {
            // A failed download counts as nothing received
            receivedBytes = 0;
            // The partly written file is deleted so a failed download leaves no truncated
            // attachment behind.
            Logger.logErrorDetails(DownloadAttachmentRunnable.class.getSimpleName(), "Error during storing attachment: " + filePath, ex);
            File attachmentFile = new File(filePath);
            attachmentFile.delete();
        }
        finally
        {
            // Both streams are closed here, including the output stream that stays null when no
            // data stream came back.
            FileUtils.closeQuietly(inputStream);
            FileUtils.closeQuietly(fileOutputStream);
        }
        return receivedBytes;
    }

    /**
     * contentLength is treated as kilobytes and receivedBytes as bytes, with truncating division.
     * For example, 3,145,728 bytes of 5120 shows 3MB of 5MB, and 409,600 bytes of 800 shows 400KB
     * of 800KB.
     */
    private String formatProgressText(int receivedBytes, int contentLength)
    {
        String units = "KB";
        boolean isMegabyte = contentLength > 1024;
        if(isMegabyte)
        {
            units = "MB";
            receivedBytes /= 1024;
            contentLength /= 1024;
        }
        receivedBytes /= 1024;
        return String.format(context.getResources().getString(R.string.attachment_progress_text), receivedBytes + units, contentLength + units);
    }

    /**
     * Returns null for an empty extension and for any extension MimeTypeMap does not know.
     */
    private static String getMimeType(String extension)
    {
        if (TextUtils.isEmpty(extension))
        {
            return null;
        }

        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        return mimeTypeMap.getMimeTypeFromExtension(extension);
    }

    /**
     * Logs the reason, then passes the same text to the registry as the error.
     */
    private void reportDownloadFailure(String message)
    {
        Logger.logDebug(DownloadAttachmentRunnable.class.getSimpleName(), "Attachment download status failed: " + message);
        registry.onError(message);
    }
}

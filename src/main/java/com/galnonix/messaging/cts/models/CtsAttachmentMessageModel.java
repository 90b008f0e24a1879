/*
 * Wraps an attachment message for a thread and adds a thread id, a highlight query, a flagged flag
 * and an attachment caption. The constructor copies the source model's fields into the base class,
 * except that the fourth argument is a new empty SpannableString rather than a value read from the
 * source. Callers fill the extra fields through setters after construction. getMessage returns the
 * stored text with the highlight query bolded.
 */
package com.galnonix.messaging.cts.models;

import android.text.SpannableString;
import android.text.TextUtils;

import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.cts.attachment.MessageTextUtils;

public final class CtsAttachmentMessageModel extends AttachmentMessageModel {

    /**
     * Stamped by BaseMessageViewModel.buildAttachmentModel with that view model's conversation
     * key.
     */
    private String threadId;
    private String highlightQuery;
    /**
     * Starts as false in the constructor and becomes the attachment row's isDownloaded value only
     * when buildAttachmentModel finds that row. The setter accepts null.
     */
    private Boolean flagged;
    private String attachmentCaption;

    public final void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public final String getThreadId() {
        return this.threadId;
    }

    public final void setHighlightQuery(String highlightQuery) {
        this.highlightQuery = highlightQuery;
    }

    public final void setAttachmentCaption(String attachmentCaption) {
        this.attachmentCaption = attachmentCaption;
    }

    public final String getAttachmentCaption() {
        return this.attachmentCaption;
    }

    public CtsAttachmentMessageModel(AttachmentMessageModel attachmentMessageModel) {
        // Every argument except the fourth is read from the source model, so changes made to the
        // source afterwards do not reach this object through these fields.
        super(attachmentMessageModel.getMessageId(), attachmentMessageModel.getExternalMessageId(), attachmentMessageModel.getConversationId(), new SpannableString(""), attachmentMessageModel.getTimestamp(), attachmentMessageModel.getStatus(), attachmentMessageModel.isSentMessage(), attachmentMessageModel.isNew(), attachmentMessageModel.getSenderPhotoUri(), attachmentMessageModel.getSenderId(), attachmentMessageModel.getConversationName(), attachmentMessageModel.isGroup(), attachmentMessageModel.getSystemMessageType(), attachmentMessageModel.getProgress(), attachmentMessageModel.getFileSize(), attachmentMessageModel.getFilePath(), attachmentMessageModel.getThumbnailPath(), attachmentMessageModel.getRemoteUrl(), attachmentMessageModel.getSenderName(), attachmentMessageModel.getTransferType(), attachmentMessageModel.getCaption(), attachmentMessageModel.getFileName(), attachmentMessageModel.getDuration(), attachmentMessageModel.getPreviewPath(), attachmentMessageModel.getThumbnailData(), attachmentMessageModel.isComplete());
        this.flagged = false;
    }

    public final void setFlagged(Boolean flagged) {
        this.flagged = flagged;
    }

    public final Boolean getFlagged() {
        return this.flagged;
    }

    /**
     * A null or empty highlight query returns the base text unchanged. Otherwise the base text is
     * passed as a plain string to MessageTextUtils.buildBoldText, and that result replaces it, so
     * any spans already on the base text are not kept.
     */
    @Override
    public SpannableString getMessage() {
        SpannableString message = super.getMessage();
        if (!TextUtils.isEmpty(this.highlightQuery)) {
            message = MessageTextUtils.buildBoldText(this.highlightQuery, message.toString());
        }
        return message;
    }
}

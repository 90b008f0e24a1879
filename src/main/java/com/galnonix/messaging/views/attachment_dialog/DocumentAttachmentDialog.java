/*
 * Previews an attached document as its display name and formatted file size, read from the file at
 * the attachment's path. Tapping the document area passes the attachment to the inherited
 * previewAttachment, and getAttachmentPreviewIntent builds an intent to open that path.
 */
package com.galnonix.messaging.views.attachment_dialog;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.helpers.AttachmentUtils;
import com.galnonix.messaging.helpers.IntentFactory;
import com.galnonix.messaging.views.R;

import java.io.File;

public class DocumentAttachmentDialog extends SingleAttachmentDialog
{
    private static final String TAG = "DocumentAttachmentDialog";


    public static DocumentAttachmentDialog newInstance(AttachmentMessageModel attachment)
    {
        DocumentAttachmentDialog dialog = new DocumentAttachmentDialog();
        dialog.setupArguments(attachment);
        return dialog;
    }

    @Override protected SpannableStringBuilder getTitle()
    {
        return new SpannableStringBuilder(getString(R.string.share_document));
    }

    @Override public void onClick(View view)
    {
        previewAttachment(mMessageToSend);
    }

    @Override public View getDialogView()
    {
        View view = View.inflate(getContext(), R.layout.document_attachment_preview, null);
        // The dialog itself is the click listener, so onClick handles taps on this holder.
        view.findViewById(R.id.document_attachment_holder).setOnClickListener(this);
        final AttachmentMessageModel attachment = mMessageToSend;
        File file = new File(attachment.getFilePath());
        TextView titleTextView = view.findViewById(R.id.attachment_preview_document_title);
        titleTextView.setText(attachment.getDisplayName());

        TextView sizeTextView = view.findViewById(R.id.attachment_preview_document_size);
        // File.length returns 0 when the file does not exist, so a missing file shows as a zero
        // size rather than failing.
        sizeTextView.setText(AttachmentUtils.formatFileSize(file.length()));
        return view;
    }

    @Override protected Intent getAttachmentPreviewIntent(AttachmentMessageModel attachment)
    {
        return IntentFactory.createOpenFileIntent(getContext(), attachment.getFilePath());
    }

    @Override protected String getTAG()
    {
        return TAG;
    }
}

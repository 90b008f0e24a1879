package com.galnonix.messaging.views.attachment_dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.galnonix.messaging.attachment_dialog.BaseAttachmentDialog;
import com.galnonix.messaging.core.AttachmentMessageModel;

/**
 * Handles the preview of a single attachment, using the {@link AttachmentMessageModel} passed as argument.
 * This class is meant to treat the preview action as an single operation.
 */

abstract class SingleAttachmentDialog extends BaseAttachmentDialog {
    /**
     * The model to be treated
     */
    protected AttachmentMessageModel mMessageToSend;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The model is read before delegating so it is set before the base dialog is built;
        // subclasses' getTitle and getDialogView use it.
        mMessageToSend = getArguments().getParcelable("keyMessageToSend");
        return super.onCreateDialog(savedInstanceState);
    }

    protected void setupArguments(final AttachmentMessageModel messageToSend) {
        final Bundle arg = new Bundle();
        // onCreateDialog reads the model back under this same key. ImageVideoAttachmentDialog also
        // uses this key outside sharing mode.
        arg.putParcelable("keyMessageToSend", messageToSend);
        arg.putBoolean("keyDialogIsSharingMode", true);
        this.setArguments(arg);
    }

    @Override
    public void sendMessage() {
        mListener.onSendAttachmentMessage(mMessageToSend);
    }

    @Override
    protected void cancelSendingMessage() {
        mListener.onCancelMessage(mMessageToSend);
    }
}

/*
 * Chooses and builds an attachment dialog from the getFileSize value of the first model in the
 * array.
 */
package com.galnonix.messaging.views.attachment_dialog;

import com.galnonix.messaging.attachment_dialog.BaseAttachmentDialog;
import com.galnonix.messaging.core.AttachmentMessageModel;

public class AttachmentDialogFactory
{
    // Picks the dialog by the attachment type of the first item
    public static BaseAttachmentDialog getDialog(AttachmentMessageModel... items)
    {
        // Needs at least one argument; an empty array fails here with
        // ArrayIndexOutOfBoundsException.
        final AttachmentMessageModel attachmentMessageModel = items[0];
        
        BaseAttachmentDialog dialog;
        // A null first model maps to -1, which matches no case and ends in the exception below.
        switch (attachmentMessageModel == null ? -1 : attachmentMessageModel.getFileSize())
        {
        case 0:
        case 1:
            // Only values 0 and 1 pass the whole array. Every other dialog gets the first model
            // alone, so for example value 6 builds a music dialog from items[0] only.
            dialog = ImageVideoAttachmentDialog.newInstance(items);
            break;
        case 2:
        case 6:
            dialog = MusicAttachmentDialog.newInstance(attachmentMessageModel);
            break;
        case 4:
        case 10:
            dialog = ContactAttachmentDialog.newInstance(attachmentMessageModel);
            break;
        case 5:
            dialog = LocationAttachmentDialog.newInstance(attachmentMessageModel);
            break;
        case 8:
            dialog = DocumentAttachmentDialog.newInstance(attachmentMessageModel);
            break;
        default:
            throw new IllegalStateException("Unsupported attachment type");
        }
        return dialog;
    }
}

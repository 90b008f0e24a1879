/*
 * Sends an attachment message whose file is already on the server, skipping the upload step. The
 * content must be a CtsAttachmentMessageModel. A ChatSummary is built from its caption and file
 * name, with empty strings and 0 for the other fields, and the controller's status is dispatched
 * as is.
 */
package com.galnonix.messaging.cts.outbox;

import android.content.Context;

import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.cts.models.CtsAttachmentMessageModel;
import com.galnonix.messaging.cts.sync.ChatSummary;
import com.galnonix.messaging.cts.sync.CtsSessionManager;

public class CtsAttachmentMessageSender extends AbstractMessageSender<MessageModel> {

    @Override
    protected void sendMessageContent(Context context, MessageModel content) {
        CtsAttachmentMessageModel model = (CtsAttachmentMessageModel) content;
        uploadAttachment(context, model, new ChatSummary(model.getAttachmentCaption(), "", "",
                model.getFileName(), 0L));

    }

    private void uploadAttachment(Context context, AttachmentMessageModel model, ChatSummary chatSummary) {
        int status = CtsSessionManager.getInstance().getController().sendMessage(context, model, chatSummary);
        dispatch(model, status);
    }

}

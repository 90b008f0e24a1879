/*
 * Chooses which of four senders handles a message and fans listener registration out to all of
 * them. initialize must run before handlerFor, addListener or removeListener, because the sender
 * fields are null until then.
 */
package com.galnonix.messaging.cts.outbox;

import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.cts.models.CtsAttachmentMessageModel;
import com.galnonix.messaging.send.handlers.HandlerProvider;
import com.galnonix.messaging.send.handlers.SenderDelegate;
import com.galnonix.messaging.send.listeners.SendListener;

public class MessageSenderRouter implements HandlerProvider<MessageModel> {

    private FileContentReader fileSender;
    private AttachmentFileReader attachmentSender;
    private TextMessageSender textSender;
    private CtsAttachmentMessageSender mediaSender;

    @Override
    public void initialize() {
        this.fileSender = new FileContentReader();
        this.attachmentSender = new AttachmentFileReader();
        this.textSender = new TextMessageSender();
        this.mediaSender = new CtsAttachmentMessageSender();
    }

    @Override
    public SenderDelegate<MessageModel> handlerFor(MessageModel messageModel) {
        // Order of checks: flagged Cts attachments go to mediaSender. Unflagged ones with file
        // size 0 go to fileSender, and the remaining attachments go to attachmentSender. Any other
        // MessageModel goes to textSender. Because flagged is checked first, a flagged model with
        // size 0 still goes to mediaSender.
        if (messageModel instanceof CtsAttachmentMessageModel) {
            CtsAttachmentMessageModel model = (CtsAttachmentMessageModel) messageModel;

            if (model.getFlagged()) {
                return mediaSender;
            } else if (model.getFileSize() == 0) {
                return fileSender;
            }
            return attachmentSender;
        } else if (messageModel instanceof MessageModel) {
            return textSender;
        }

        throw new IllegalStateException("Undefined mapping message type tp message sender. Undefined message type: "
                + messageModel.getClass());
    }

    /**
     * Every sender gets the same listener, so callbacks arrive no matter which sender handles a
     * message. removeListener undoes this for all four.
     */
    @Override
    public void addListener(SendListener sender) {
        fileSender.addCallback(sender);
        attachmentSender.addCallback(sender);
        mediaSender.addCallback(sender);
        textSender.addCallback(sender);
    }

    @Override
    public void removeListener(SendListener sender) {
        fileSender.removeCallback(sender);
        attachmentSender.removeCallback(sender);
        mediaSender.removeCallback(sender);
        textSender.removeCallback(sender);
    }
}

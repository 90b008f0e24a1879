/*
 * Base for send handlers that report status through the MessageSender returned by
 * SendMessageManager's getController. It fetches that sender on the first dispatch and keeps it
 * for later calls.
 */
package com.galnonix.messaging.send.handlers;

import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.send.MessageSender;
import com.galnonix.messaging.send.SendMessageManager;

public abstract class SenderDelegate<T extends MessageModel> implements Sender<T> {
    private MessageSender sender;

    public void dispatch(T model, int status) {
        if (sender == null) {
            // Looked up only when still null, so later dispatches reuse the first controller
            // found.
            sender = SendMessageManager.getInstance().getController();
        }

        sender.notifyStatusChanged(model, status);
    }

}

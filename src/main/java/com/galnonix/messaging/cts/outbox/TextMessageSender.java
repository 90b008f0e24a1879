package com.galnonix.messaging.cts.outbox;

import android.content.Context;

import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.cts.sync.CtsSessionManager;

public class TextMessageSender extends AbstractMessageSender<MessageModel> {

    @Override
    protected void sendMessageContent(Context context, MessageModel message) {
        // The value returned by the controller's sendMessage becomes the status passed to
        // dispatch.
        dispatch(message, CtsSessionManager.getInstance().getController().sendMessage(context, message));
    }
}

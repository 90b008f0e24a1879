/*
 * Chooses the presentable class for a system message and turns its JSON payload into display text,
 * using type checks inherited from MessagePayloadParser. PresentableMessageFactory calls both
 * methods through INSTANCE.
 */
package com.galnonix.messaging.cts;

import android.content.Context;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.cts.request.SystemMessageRequest;
import com.galnonix.messaging.presentable.CallInformationPresentableMessage;
import com.galnonix.messaging.presentable.EndSessionPresentableMessage;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.messaging.presentable.SystemPresentableMessage;
import com.google.gson.Gson;

/**
 * Presenter for system messages
 */
public final class SystemMessagePresenter extends MessagePayloadParser {
    public static final SystemMessagePresenter INSTANCE = new SystemMessagePresenter();

    private SystemMessagePresenter() {
    }

    /**
     * Types 3 and 2 are checked first, so they keep their own presentables even if
     * isKnownMessageType accepts them; any other type it rejects yields null.
     */
    public PresentableMessage<MessageModel, MessageListener<MessageModel>> createPresentableMessage(MessageModel message, MessageListener<MessageModel> messageListener) {
        if (message.getSystemMessageType() == 3) {
            return (PresentableMessage) new SystemPresentableMessage(message, messageListener);
        } else if (message.getSystemMessageType() == 2) {
            return (PresentableMessage) new EndSessionPresentableMessage(message, messageListener);
        } else {
            if (isKnownMessageType(message.getSystemMessageType())) {
                return (PresentableMessage) new CallInformationPresentableMessage(message, messageListener);
            } else {
                return null;
            }
        }
    }

    public String getSystemMessageText(Context context, String payloadMessage) {
        Gson gson = new Gson();
        SystemMessageRequest command = gson.fromJson(payloadMessage, SystemMessageRequest.class);
        // For a known type the result is the messageRef re-serialized as JSON, not readable text;
        // otherwise the status picks a localized string.
        if (isKnownMessageType(command.systemMessageType)) {
            return gson.toJson(command.messageRef);
        } else {
            switch (command.systemMessageValue.status) {
                case 1:
                    return context.getResources().getString(R.string.session_started);
                case 3:
                    return context.getResources().getString(R.string.finished_conversation);
                // Statuses other than 1 and 3, for example status 2, give null.
                // populateMessageModel then keeps the entity's own message text unless the code is
                // 1000 to 1002.
                default:
                    return null;
            }
        }
    }
}

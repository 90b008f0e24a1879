package com.galnonix.messaging.cts.inbox;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galnonix.cts.database.entity.Message2;
import com.galnonix.cts.database.message.MessageEntity;
import com.galnonix.messaging.presentable.PresentableMessage;

import java.util.List;

/**
 * Generic inner handling of custom messages.
 *
 * Holds callbacks which handle
 *   1) Application specific messages conversion into appropriate internal representation.
 *   2) Producing textual representation of application specific messages (for inbox and Notifications)
 *   3) Processing of received application specific messages
 */
public interface AppSpecificMessageHandler {
    /**
     * Processes received application specific messages
     * @param context
     * @param messages messages to process
     */
    void onAppSpecificMessagesReceived(Context context, @NonNull List<Message2> messages);

    /**
     * Creates textual representation for application specific messages (for inbox and Notifications)
     * @param context
     * @param message message to render
     * @return textual representation of the message
     */
    String getAppSpecificMessageInboxText(Context context, Message2 message);

    /**
     * Converts application specific messages to internal representation
     * @param context
     * @param message database message entity
     * @return presentable representation of the message
     */
    PresentableMessage getPresentableMessage(Context context, MessageEntity message);
}

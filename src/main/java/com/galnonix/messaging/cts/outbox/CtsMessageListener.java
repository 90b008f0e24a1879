package com.galnonix.messaging.cts.outbox;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galnonix.messaging.cts.message.CtsMessageConverter;
import com.galnonix.messaging.cts.message.CtsMessageData;
import com.galnonix.messaging.cts.store.MessageStoreKt;
import com.galnonix.messaging.send.SendMessageManager;

/**
 * The {@code CtsMessageListener} handles the sending, saving and removal of the individual {@code CtsMessageData}.
 */
public interface CtsMessageListener {

    /**
     * Called to send the given {@code ctsMessage}. Default implementations is to convert {@code ctsMessage} to
     * a {@code MessageModel} and pass the converted message to the {@code SendMessageManager}.
     *
     * @param context application context.
     * @param ctsMessage the data of interest.
     */
    default void sendMessage(@NonNull Context context, @NonNull CtsMessageData ctsMessage) {
        // Conversion runs synchronously on the calling thread, and toMessageModel is marked
        // @WorkerThread.
        SendMessageManager.getInstance().submit(context,
                new CtsMessageConverter().toMessageModel(ctsMessage));
    }

    /**
     * Called to save the given {@code ctsMessage}.
     * Default implementation passes the message to the message store.
     *
     * @param ctsMessage the data of interest.
     */
    default void saveMessage(@NonNull CtsMessageData ctsMessage) {
        MessageStoreKt.storeMessage(ctsMessage);
    }

    /**
     * Called to remove the given {@code ctsMessage} from the store.
     * Default implementation delegates to the message store.
     *
     * @param ctsMessage the data of interest.
     */
    default void removeMessage(@NonNull CtsMessageData ctsMessage) {
        MessageStoreKt.storeMessageSynchronously(ctsMessage);
    }
}

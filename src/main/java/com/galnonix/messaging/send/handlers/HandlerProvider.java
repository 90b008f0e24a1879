/*
 * Contract used by MessageSender: initialize is called once after creation, then a SenderDelegate
 * is picked per model, and SendListener callbacks are added or removed.
 */
package com.galnonix.messaging.send.handlers;

import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.send.listeners.SendListener;

public interface HandlerProvider<T extends MessageModel> {
    SenderDelegate<T> handlerFor(T model);

    void initialize();

    void addListener(SendListener listener);

    void removeListener(SendListener sendListener);
}

/*
 * Callback that receives a message model together with its new integer status.
 */
package com.galnonix.messaging.send.handlers;

import com.galnonix.messaging.core.MessageModel;

public interface StatusCallback<T extends MessageModel> {
    void onStatusUpdate(T model, int status);
}

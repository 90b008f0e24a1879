/*
 * Status-change callback annotated for worker threads; MessageSender uses it to route status
 * updates and to fan them out.
 */
package com.galnonix.messaging.send.handlers;

import androidx.annotation.WorkerThread;

import com.galnonix.messaging.core.MessageModel;

public interface StatusListener<T extends MessageModel> {
    @WorkerThread
    void onStatusChanged(T model, int status);
}

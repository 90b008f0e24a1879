/*
 * Per-type send contract; the WorkerThread annotation marks send as meant to run off the main
 * thread.
 */
package com.galnonix.messaging.send.handlers;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.galnonix.messaging.core.MessageModel;

interface Sender<T extends MessageModel> {

    @WorkerThread
    void send(Context context, T model);

}

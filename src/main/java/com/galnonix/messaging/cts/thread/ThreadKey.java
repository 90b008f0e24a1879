/*
 * Identifies a chat thread by uuid alone; because equals is not overridden, equality is object
 * identity.
 */
package com.galnonix.messaging.cts.thread;

import androidx.annotation.NonNull;

public class ThreadKey {

    /** UUID of the chat thread. */
    private String threadUuid;

    public ThreadKey(@NonNull String threadUuid) {
        this.threadUuid = threadUuid;
    }

    public final String getThreadUuid() {
        return threadUuid;
    }

}

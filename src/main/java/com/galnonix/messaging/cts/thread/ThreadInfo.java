/*
 * Holds a chat thread's uuid and title. The uuid is fixed after construction, while setThreadTitle
 * replaces the title in place, so every holder of the same instance sees the change.
 */
package com.galnonix.messaging.cts.thread;

import androidx.annotation.NonNull;

public class ThreadInfo {

    /** UUID of the chat thread. */
    private String threadUuid;

    /** Title of the chat thread. */
    private String threadTitle;

    public ThreadInfo(@NonNull String threadUuid, String threadTitle) {
        this.threadUuid = threadUuid;
        this.threadTitle = threadTitle;
    }

    public final String getThreadUuid() {
        return threadUuid;
    }

    public final String getThreadTitle() {
        return threadTitle;
    }

    public final void setThreadTitle(String threadTitle) {
        this.threadTitle = threadTitle;
    }
}

package com.galnonix.messaging.cts.thread;

import androidx.annotation.NonNull;

/**
 * Summarizing information on the CTS conversation thread.
 */
public class ThreadSummary {

    /** UUID of the chat thread. */
    private String threadUuid;

    /** Title of the chat thread. */
    private String threadTitle;

    /**
     * Read-only counterpart of ThreadInfo: the title is set here and has no setter.
     */
    public ThreadSummary(@NonNull String threadUuid, String threadTitle) {
        this.threadUuid = threadUuid;
        this.threadTitle = threadTitle;
    }

    public final String getThreadUuid() {
        return threadUuid;
    }

    public final String getThreadTitle() {
        return threadTitle;
    }
}

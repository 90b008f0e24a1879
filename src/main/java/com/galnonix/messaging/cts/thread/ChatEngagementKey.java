/*
 * Immutable wrapper around one chat engagement uid; because equals is not overridden, keys compare
 * by identity rather than by uid.
 */
package com.galnonix.messaging.cts.thread;

import androidx.annotation.NonNull;

/**
 * Key for a chat engagement.
 */
public final class ChatEngagementKey {

    private final String chatEngagementUid;

    public ChatEngagementKey(@NonNull String chatEngagementUid) {
        this.chatEngagementUid = chatEngagementUid;
    }

    public final String getChatEngagementUid() {
        return chatEngagementUid;
    }
}

package com.galnonix.messaging.core.files;

/**
 * Switches of the messaging core. Status updates are stored on the caller's thread, in the order
 * they are made: every caller (the outbox's enqueue and its senders) already runs off the main
 * thread, and a later status of a new message must find the row its first status inserted.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    public static boolean isAsyncStatusUpdateEnabled() {
        return false;
    }
}

package com.galnonix.messaging.core.files;

/**
 * Switches of the messaging core. Status updates are stored off the caller's thread, since the
 * store (Room) refuses work on the main thread.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    public static boolean isAsyncStatusUpdateEnabled() {
        return true;
    }
}

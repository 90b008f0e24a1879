/*
 * A single no-argument callback, onConnectionCompleted, for listeners to implement.
 */
package com.galnonix.android.videocalling.listener;

public interface ConnectionCompletedListener {
    void onConnectionCompleted();
}

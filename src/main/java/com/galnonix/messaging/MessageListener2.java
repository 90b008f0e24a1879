package com.galnonix.messaging;

/**
 * Listener interface for being notified about new messages received by the app
 */

public interface MessageListener2 {
}

/*
 * Receives typing show and hide events from TypingIndicator, keyed by conversation id.
 */
package com.galnonix.messaging.cts.typing;

public interface TypingListener {
    void typingStatus(String conversationId, boolean show);
}

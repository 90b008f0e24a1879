/*
 * Callback that tells whether a chat's typing indicator should show.
 */
package com.galnonix.oip.dataprovider.typing;

public interface TypingStatusCallback {

    void typingStatus(boolean isTyping);
}

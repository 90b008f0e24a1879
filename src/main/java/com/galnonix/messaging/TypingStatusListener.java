package com.galnonix.messaging;

import com.galnonix.messaging.presentable.PresentableMessage;

/**
 *Used for listening to typing status changes on registered keypads
 */
public interface TypingStatusListener {
    /**
     * Callback when remote end party is typing or stopped typing .
     *
     * @param show    Is he/she typing?
     * @param message Sent message to the registered Keypad
     */
    void displayTypingStatus(boolean show,PresentableMessage message);
}

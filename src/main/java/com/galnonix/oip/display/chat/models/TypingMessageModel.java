package com.galnonix.oip.display.chat.models;

import com.galnonix.messaging.core.MessageModel;

/**
 * Typing event message model dumb holder
 */
public class TypingMessageModel extends MessageModel {
    /**
     * Only subclasses or this package can create it, and the base constructor receives null.
     */
    protected TypingMessageModel() {
        super(null);
    }
}

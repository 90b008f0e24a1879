/*
 * Unchecked state exception whose getMessage returns this class's own message field instead of the
 * inherited detail message.
 */
package com.galnonix.messaging.exceptions;

public final class MessageStateException extends IllegalStateException {

    private String message;

    @Override
    public String getMessage() {
        return message;
    }
}

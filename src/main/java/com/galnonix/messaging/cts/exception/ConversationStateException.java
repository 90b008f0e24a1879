/*
 * Unchecked exception for conversation state errors, carrying only a message.
 */
package com.galnonix.messaging.cts.exception;

public class ConversationStateException extends IllegalStateException
{
    public ConversationStateException(String message) {
        super(message);
    }
}

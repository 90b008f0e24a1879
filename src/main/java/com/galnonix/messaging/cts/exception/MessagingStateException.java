/*
 * Unchecked exception for messaging state errors, carrying only a message.
 */
package com.galnonix.messaging.cts.exception;

public class MessagingStateException extends java.lang.IllegalStateException
{
    public MessagingStateException(String detailMessage)
    {
        super(detailMessage);
    }
}

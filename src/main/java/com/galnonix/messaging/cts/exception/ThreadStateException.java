/*
 * Unchecked exception for thread state errors, carrying only a message.
 */
package com.galnonix.messaging.cts.exception;

public class ThreadStateException extends IllegalStateException
{
    public ThreadStateException(String message)
    {
        super(message);
    }
}

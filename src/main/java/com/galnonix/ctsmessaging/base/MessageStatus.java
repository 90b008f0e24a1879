/*
 * Delivery state of a message, each value paired with a fixed integer code (0, 1, 2) returned by
 * getCode.
 */
package com.galnonix.ctsmessaging.base;

public enum MessageStatus
{
    NOT_DELIVERED(0),
    DELIVERED(1),
    READ(2)
    ;

    private final int code;

    MessageStatus(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}

/*
 * Three event kinds, each paired with a fixed integer code that getValue returns.
 */
package com.galnonix.messaging.cts.firebase;

/**
 * An enum for event types.
 */

public enum CtsEventType {
    STATUS_CHANGED(1),
    PARTNER_IN(2),
    PARTNER_OUT(3);

    private int value;

    CtsEventType(int value) {
        this.value = value;
    }

    /**
     * Returns 1, 2 or 3 for the constants in declaration order.
     */
    public final int getValue() {
        return value;
    }

    public final static Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}

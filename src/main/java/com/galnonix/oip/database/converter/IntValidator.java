package com.galnonix.oip.database.converter;

/**
 * Tells a found row id (positive) from the 0 or -1 that a lookup returns when nothing matched.
 */
public class IntValidator {
    public static boolean isPositive(int value) {
        return value > 0;
    }
}

/*
 * Unchecked error whose fixed message tells the caller the client was used before initialization.
 */
package com.galnonix.oip.exception;

public class NotInitializedException extends IllegalStateException {
    public NotInitializedException() {
        super("Octopus Client is not initialized, setCategoryNameResourceId(Context context) method needs to be called before accessing other methods");
    }
}

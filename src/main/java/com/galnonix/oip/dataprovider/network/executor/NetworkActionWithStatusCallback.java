package com.galnonix.oip.dataprovider.network.executor;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A NetworkOperationFinishedCallback that can also receive the server's error code, which the
 * caller sets just before operationFinished(false) and the callback reads back (getErrorCode), and
 * hear whether the answer arrived before it is stored (onOperationFinishedBeforeProcessing).
 * Callers that don't need these keep the defaults. It stays an interface, so Kotlin callers can
 * pass a lambda; the error codes are kept per callback in a weak map.
 */
public interface NetworkActionWithStatusCallback extends NetworkOperationFinishedCallback {
    Map<NetworkActionWithStatusCallback, Integer> ERROR_CODES = Collections.synchronizedMap(new WeakHashMap<>());

    default void setErrorCode(int errorCode) {
        ERROR_CODES.put(this, errorCode);
    }

    /** The error code set for this callback, or null when the server sent none. */
    default Integer getErrorCode() {
        return ERROR_CODES.get(this);
    }

    default void onOperationFinishedBeforeProcessing(boolean success) {
    }
}

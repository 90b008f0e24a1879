package com.galnonix.oip.dataprovider.network.executor;

/**
 * A NetworkOperationFinishedCallback that can also receive the server's error code, which the
 * caller sets just before operationFinished(false). Callers that don't need the code keep the
 * default.
 */
public interface NetworkActionWithStatusCallback extends NetworkOperationFinishedCallback {
    default void setErrorCode(int errorCode) {
    }
}

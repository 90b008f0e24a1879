package com.galnonix.oip.dataprovider.network.executor;

/**
 * A NetworkOperationFinishedCallback that can also receive the server's error code, which the
 * caller sets just before operationFinished(false), and hear whether the answer arrived before it
 * is stored (onOperationFinishedBeforeProcessing). Callers that don't need these keep the defaults.
 */
public interface NetworkActionWithStatusCallback extends NetworkOperationFinishedCallback {
    default void setErrorCode(int errorCode) {
    }

    default void onOperationFinishedBeforeProcessing(boolean success) {
    }
}

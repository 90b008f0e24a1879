/*
 * Reports, through one boolean, whether an asynchronous network operation succeeded.
 */
package com.galnonix.oip.dataprovider.network.executor;

public interface NetworkOperationFinishedCallback {
    void operationFinished(boolean success);
}

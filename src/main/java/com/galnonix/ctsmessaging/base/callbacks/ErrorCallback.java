/*
 * Receives the failing status code when an ApiActionBase request fails.
 */
package com.galnonix.ctsmessaging.base.callbacks;

public interface ErrorCallback {
    void onError(int errorCode);
}

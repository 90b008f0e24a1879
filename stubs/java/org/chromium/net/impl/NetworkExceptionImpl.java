// Stand-in for Cronet's network exception (see JavaCronetProvider): the error code is one of
// NetworkException's ERROR_* values.
package org.chromium.net.impl;

import org.chromium.net.NetworkException;

public class NetworkExceptionImpl extends NetworkException {
    private final int errorCode;
    private final int cronetInternalErrorCode;

    public NetworkExceptionImpl(String message, int errorCode, int cronetInternalErrorCode) {
        super(message, null);
        this.errorCode = errorCode;
        this.cronetInternalErrorCode = cronetInternalErrorCode;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public int getCronetInternalErrorCode() {
        return cronetInternalErrorCode;
    }

    /** Worth one more try at once: the network changed or the connection dropped. */
    @Override
    public boolean immediatelyRetryable() {
        return errorCode == ERROR_NETWORK_CHANGED || errorCode == ERROR_TIMED_OUT
                || errorCode == ERROR_CONNECTION_RESET || errorCode == ERROR_CONNECTION_CLOSED;
    }
}

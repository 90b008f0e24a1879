/*
 * Immutable pair of a response body stream and its HTTP status. The download path returns it so
 * callers can check the status before reading the stream.
 */
package com.galnonix.android.networking.okhttp;

import java.io.InputStream;

public class InputStreamWithStatusCode {
    private final InputStream data;
    private final int statusCode;

    public InputStreamWithStatusCode(InputStream data, int statusCode) {
        this.data = data;
        this.statusCode = statusCode;
    }

    public InputStream getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }
}

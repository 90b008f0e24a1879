/*
 * Sends an unauthenticated GET to a full URL with a "Connection: close" header and expects an
 * empty response. It starts from NoAuthRequest's fresh header map, so this is the only header it
 * sets.
 */
package com.galnonix.ctsmessaging.request;

import android.content.Context;

import com.galnonix.ctsmessaging.responses.EmptyResponse;

import java.util.Map;

public final class ConnectionCloseRequest extends NoAuthRequest<EmptyResponse> {
    public ConnectionCloseRequest(final String url) {
        super(url, HttpMethod.GET, EmptyResponse.class);
    }

    @Override public Map<String, String> getRequestHeaders(final Context context) {
        final Map<String, String> headers = super.getRequestHeaders(context);
        headers.put(ConnectionCloseRequest.connectionHeaderName, ConnectionCloseRequest.connectionHeaderValue);
        return headers;
    }

    private static String connectionHeaderName;
    
    private static String connectionHeaderValue;
    
    static {
        ConnectionCloseRequest.connectionHeaderName = "Connection";
        ConnectionCloseRequest.connectionHeaderValue = "close";
    }
}

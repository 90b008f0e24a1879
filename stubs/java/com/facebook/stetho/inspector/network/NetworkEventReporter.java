// Stand-in for Stetho's network inspector (com.facebook.stetho:stetho is not served here): only
// the members the Cronet interceptor calls. No DevTools client can attach, so the reporter is
// never enabled.
package com.facebook.stetho.inspector.network;

import java.io.IOException;
import java.io.InputStream;

public interface NetworkEventReporter {
    boolean isEnabled();

    String nextRequestId();

    void requestWillBeSent(InspectorRequest request);

    void responseHeadersReceived(InspectorResponse response);

    void httpExchangeFailed(String requestId, String errorText);

    InputStream interpretResponseStream(String requestId, String contentType, String contentEncoding,
                                        InputStream inputStream, DefaultResponseHandler responseHandler);

    /**
     * In Stetho this and InspectorResponse inherit their id and header members from parent
     * interfaces ending in InspectorHeaders; here every member is declared directly.
     */
    interface InspectorRequest {
        String id();

        String friendlyName();

        Integer friendlyNameExtra();

        String url();

        String method();

        byte[] body() throws IOException;

        int headerCount();

        String headerName(int index);

        String headerValue(int index);

        String firstHeaderValue(String name);
    }

    interface InspectorResponse {
        String requestId();

        String url();

        int statusCode();

        String reasonPhrase();

        int connectionId();

        boolean connectionReused();

        boolean fromDiskCache();

        int headerCount();

        String headerName(int index);

        String headerValue(int index);

        String firstHeaderValue(String name);
    }
}

// Stand-in for Stetho's response-stream handler (see NetworkEventReporter).
package com.facebook.stetho.inspector.network;

public class DefaultResponseHandler {
    public DefaultResponseHandler(NetworkEventReporter eventReporter, String requestId) {
    }
}

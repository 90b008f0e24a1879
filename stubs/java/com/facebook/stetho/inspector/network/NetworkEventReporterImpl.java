// Stand-in for Stetho's reporter (see NetworkEventReporter): hands out request ids; with no
// DevTools client to report to, it is disabled and reports nothing.
package com.facebook.stetho.inspector.network;

import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkEventReporterImpl implements NetworkEventReporter {
    private static final NetworkEventReporterImpl INSTANCE = new NetworkEventReporterImpl();
    private final AtomicInteger nextRequestId = new AtomicInteger();

    public static NetworkEventReporter get() {
        return INSTANCE;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String nextRequestId() {
        return String.valueOf(nextRequestId.getAndIncrement());
    }

    @Override
    public void requestWillBeSent(InspectorRequest request) {
    }

    @Override
    public void responseHeadersReceived(InspectorResponse response) {
    }

    @Override
    public void httpExchangeFailed(String requestId, String errorText) {
    }

    @Override
    public InputStream interpretResponseStream(String requestId, String contentType, String contentEncoding,
                                               InputStream inputStream, DefaultResponseHandler responseHandler) {
        // Stetho wraps the stream to capture the response body when a DevTools client is attached;
        // here it always comes back unwrapped.
        return inputStream;
    }
}

// Stand-in for Stetho's request-body capture (see NetworkEventReporter): keeps the bytes written
// to its sink for display.
package com.facebook.stetho.inspector.network;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class RequestBodyHelper {
    private ByteArrayOutputStream body;

    public RequestBodyHelper(NetworkEventReporter eventReporter, String requestId) {
    }

    public OutputStream createBodySink(String contentEncoding) {
        body = new ByteArrayOutputStream();
        return body;
    }

    public byte[] getDisplayBody() {
        return body.toByteArray();
    }

    public boolean hasBody() {
        return body != null;
    }

    public void reportDataSent() {
    }
}

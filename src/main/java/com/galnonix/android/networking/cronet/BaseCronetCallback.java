/*
 * Common Cronet callback for one request: it follows every redirect, reads the body in 32 KB
 * chunks into an in-memory buffer, and decides success or failure before calling the subclass
 * hooks. A completed response with status 400 or more goes to onRequestFailed. Cancellation and
 * failure also end there, always with a non-null info whose status is -1 when no response arrived.
 * The interceptor sees the collected body for successes below 400 and for failures. Each instance
 * collects one body, and a second request would append to it.
 */
package com.galnonix.android.networking.cronet;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;

import org.chromium.net.CronetException;
import org.chromium.net.impl.CronetExceptionImpl;
import org.chromium.net.impl.NetworkExceptionImpl;
import org.chromium.net.impl.UrlResponseInfoImpl;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

abstract class BaseCronetCallback extends UrlRequest.Callback {

    private static final String TAG = "BaseCronetCallback";
    private static final int STATUS_CODE_BAD_REQUEST = 400;

    private static final int BUFFER_SIZE_IN_KB = 32;
    private static final int BYTES_IN_KILOBYTE = 1024;
    private static final int NO_RECEIVED_BYTES = 0;
    private static final int NO_INTERNET_RESPONSE_CODE = -1;

    private final CronetStethoInterceptor interceptor;

    /**
     * Filled through receiveChannel as chunks arrive; subclasses read it directly or through
     * getResponseBody.
     */
    protected ByteArrayOutputStream bytesReceived = new ByteArrayOutputStream();
    private WritableByteChannel receiveChannel = Channels.newChannel(bytesReceived);

    BaseCronetCallback(CronetStethoInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void onRedirectReceived(
            UrlRequest request,
            UrlResponseInfo info,
            String newLocationUrl
    ) {
        request.followRedirect();
    }

    @Override
    public void onResponseStarted(UrlRequest request, UrlResponseInfo info) {
        // 32 * 1024 = 32768 bytes, in a direct buffer as Cronet's read requires.
        request.read(ByteBuffer.allocateDirect(BUFFER_SIZE_IN_KB * BYTES_IN_KILOBYTE));
    }

    @Override
    public void onReadCompleted(
            final UrlRequest request,
            UrlResponseInfo info,
            ByteBuffer byteBuffer
    ) {
        ((Buffer) byteBuffer).flip();

        try {
            // The preceding flip turns Cronet's filled buffer into read mode; the cast to Buffer
            // binds the call to the flip method every runtime has. write drains the buffer into
            // bytesReceived, and an IOException is only logged, leaving those bytes out of the
            // body.
            receiveChannel.write(byteBuffer);
        } catch (IOException e) {
            Log.e(TAG, "IOException during ByteBuffer read. Details: ", e);
        }
        // compact keeps any unwritten bytes and readies the same buffer for the next read; Cronet
        // keeps filling it until the body ends.
        byteBuffer.compact();
        request.read(byteBuffer);
    }

    @Override
    public void onCanceled(UrlRequest request, UrlResponseInfo info) {
        super.onCanceled(request, info);
        // Cancellation is routed through onFailed so that synchronous callers waiting on a latch
        // are still released. A request canceled before its response has no info.
        onFailed(request, info, new NetworkExceptionImpl("Cronet request has been canceled",
                info == null ? NO_INTERNET_RESPONSE_CODE : info.getHttpStatusCode(), 5));
    }

    @Override
    public void onSucceeded(UrlRequest request, UrlResponseInfo info) {
        int responseCode = info.getHttpStatusCode();
        // For example, a 404 or 500 reaches the failure hook with the real info, without the
        // interceptor seeing the response here.
        if (responseCode >= STATUS_CODE_BAD_REQUEST) {
            CronetException cronetException = new CronetExceptionImpl(
                    "Cronet request has failed with status code: " + responseCode,
                    new Throwable()
            );
            onRequestFailed(request, info, cronetException);
        } else {
            try {
                // Decodes the body with the platform default charset for the interceptor before
                // the success hook runs.
                interceptor.interceptResponse(bytesReceived.toString(), info, null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            onRequestSucceeded(request, info);
        }
    }

    @Override
    public void onFailed(UrlRequest request, UrlResponseInfo info, CronetException error) {
        try {
            interceptor.interceptResponse(bytesReceived.toString(), info, error);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // When no response arrived, an info is built with status -1, the error message as status
        // text and zero received bytes, so failure hooks can read getHttpStatusCode without a null
        // check.
        onRequestFailed(request, info == null ? new UrlResponseInfoImpl(
                new ArrayList<>(),
                NO_INTERNET_RESPONSE_CODE,
                error.getMessage(),
                new ArrayList<>(),
                false,
                null,
                null,
                NO_RECEIVED_BYTES) : info, error);
    }

    protected abstract void onRequestSucceeded(UrlRequest request, UrlResponseInfo info);

    protected abstract void onRequestFailed(UrlRequest request, UrlResponseInfo info, CronetException error);

    String getResponseBody() {
        // Decoded with the platform default charset; an empty body gives an empty string, never
        // null.
        return bytesReceived.toString();
    }
}

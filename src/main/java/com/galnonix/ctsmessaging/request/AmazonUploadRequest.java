/*
 * Sends a raw byte payload with an HTTP PUT to a caller-supplied full URL and expects an empty
 * response. It sets only a Content-Type header, because NoAuthRequest supplies no session headers
 * and no JSON body.
 */
package com.galnonix.ctsmessaging.request;

import android.content.Context;

import com.galnonix.ctsmessaging.responses.EmptyResponse;

import java.util.HashMap;
import java.util.Map;

public final class AmazonUploadRequest extends NoAuthRequest<EmptyResponse> {
    public AmazonUploadRequest(final String amazonUrl, final byte[] data) {
        super(amazonUrl, HttpMethod.UPLOAD_PUT, EmptyResponse.class);

        this.data = data;
    }

    @Override public Map<String, String> getRequestHeaders(final Context context) {
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", this.contentType);
        return headers;
    }

    /**
     * Overrides BaseRequest's null so that the stored bytes become the request body.
     */
    @Override public byte[] getByteArrayData() {
        return this.data;
    }

    private final String contentType = "binary/octet-stream";

    private final byte[] data;
}

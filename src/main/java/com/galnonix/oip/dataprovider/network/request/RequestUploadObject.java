/*
 * Builds an upload that sends raw bytes to an address supplied by the caller instead of a JSON
 * body. The constructor stores the bytes, getByteArrayData returns them, getRequestParams returns
 * null, and getBaseUrl returns an empty string.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;

import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;

import java.util.HashMap;
import java.util.Map;

public final class RequestUploadObject extends RequestAuthorizationBase<ResponseEmpty> {
    private final String amazonUploadContentType;
    private final byte[] data;

    public RequestUploadObject(final String requestUrl, final byte[] binaryData) {
        super(requestUrl, 4, ResponseEmpty.class);
        this.data = binaryData;
        this.amazonUploadContentType = "binary/octet-stream";
    }

    @Override
    public Map<String, String> getRequestHeaders(final Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", this.amazonUploadContentType);
        return headers;
    }

    @Override
    public byte[] getByteArrayData() {
        return this.data;
    }

    @Override
    public String getRequestParams(final Context context) {
        return null;
    }

    @Override
    public String getBaseUrl(final Context context) {
        return "";
    }
}

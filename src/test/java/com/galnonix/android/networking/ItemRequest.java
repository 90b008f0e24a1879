/*
 * A test request for the networking layer. It gives the client a base URL, a path, an HTTP method,
 * a fixed Authorization header, optional params and body bytes, and parses the JSON answer into
 * Item with Gson. Streamed reuses all of this as a GET and parses from the response stream instead
 * of a string.
 */
package com.galnonix.android.networking;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/** A request of the networking tests: a path on LocalHttpServer, answered by an Item. */
public class ItemRequest implements ApiRequest<ItemRequest.Item> {
    public static class Item implements ApiResponse {
        public String name;
    }

    /** The same request, parsed from a stream. */
    public static class Streamed extends ItemRequest implements ApiRequestWithStream<Item> {
        public Streamed(String baseUrl, String path) {
            super(baseUrl, path, HttpMethod.GET);
        }

        @Override
        public Item parseNetworkResponse(InputStream response) {
            // Gson fills Item's name from the JSON body and ignores any other fields.
            return new Gson().fromJson(new InputStreamReader(response), Item.class);
        }
    }

    private final String baseUrl;
    private final String path;
    private final int method;
    /**
     * Public so a test can set params or a body before sending; both stay null unless set.
     */
    public String params;
    public byte[] data;

    public ItemRequest(String baseUrl, String path, int method) {
        this.baseUrl = baseUrl;
        this.path = path;
        this.method = method;
    }

    @Override
    public String getBaseUrl(Context context) {
        return baseUrl;
    }

    @Override
    public String getRequestUrl() {
        // Only the path is returned, relative to getBaseUrl, which ends in a slash for
        // LocalHttpServer.
        return path;
    }

    @Override
    public Map<String, String> getRequestHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token-1");
        return headers;
    }

    @Override
    public int getRequestHttpMethod() {
        return method;
    }

    @Override
    public String getRequestParams(Context context) {
        return params;
    }

    @Override
    public Item parseNetworkResponse(String jsonString) {
        return new Gson().fromJson(jsonString, Item.class);
    }

    @Override
    public byte[] getByteArrayData() {
        return data;
    }

    @Override
    public File getFileData() {
        // There is no file body; the byte data is the only body this request offers.
        return null;
    }
}

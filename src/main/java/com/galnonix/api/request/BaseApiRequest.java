/*
 * Base ApiRequest that fixes the url path, HTTP method and response class at construction. Headers
 * declare JSON in both directions, and the body is whatever populateParams adds to an empty
 * object. The response text is parsed by Gson into the response class. The base URL comes from
 * SessionConfig with a slash appended. Requests built on it carry no file or byte payload.
 */
package com.galnonix.api.request;

import android.content.Context;

import com.galnonix.android.networking.ApiRequest;
import com.galnonix.utilitylibrary.logging.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public abstract class BaseApiRequest<Response> implements ApiRequest<Response> {
    /**
     * Relative path such as "api/integrated/callInitiate", combined by the caller with getBaseUrl.
     */
    private final String url;
    private final int httpMethod;
    /**
     * Gson target type; parseNetworkResponse produces instances of this class.
     */
    private final Class<Response> responseClass;

    protected BaseApiRequest(String requestUrl, int httpRequestMethod, Class<Response> typeRefClass) {
        this.url = requestUrl;
        this.httpMethod = httpRequestMethod;
        this.responseClass = typeRefClass;
    }

    @Override
    public Map<String, String> getRequestHeaders(Context context) {
        // A new map on each call, so subclasses such as AuthenticatedRequest can add entries
        // without affecting other requests.
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json; charset=utf-8");

        return headers;
    }

    @Override
    public String getRequestParams(Context context) {
        try {
            JsonObject jsonParams = new JsonObject();
            populateParams(context, jsonParams);
            return new Gson().toJson(jsonParams);
        } catch (JSONException jsonEx) {
            jsonEx.printStackTrace();
        }

        return null;
    }

    @Override
    public String getRequestUrl() {
        return url;
    }

    @Override
    public Response parseNetworkResponse(String response) {
        Gson gson = new Gson();

        try {
            return gson.fromJson(response, responseClass);
        } catch (JsonSyntaxException ex) {
            Logger.logErrorDetails("TAG", "Parsing problem", ex);
        }
        return null;
    }

    @Override
    public int getRequestHttpMethod() {
        return httpMethod;
    }

    @Override
    public String getBaseUrl(Context context) {
        return SessionConfig.getInstance().getBaseUrl() + "/";
    }

    /**
     * Hook for subclasses to add body fields. It may throw JSONException, which getRequestParams
     * catches and turns into a null body.
     */
    protected void populateParams(Context context, JsonObject jsonParams) throws JSONException {
        // No action by default
    }

    @Override
    public File getFileData() {
        return null;
    }

    @Override
    public byte[] getByteArrayData() {
        return null;
    }
}

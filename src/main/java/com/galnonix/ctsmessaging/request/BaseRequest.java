/*
 * Shared base for all API requests: it holds the path, the HTTP method code and the response
 * class, turns subclass parameters into a JSON body, and parses replies with Gson.
 * getRequestParams calls addRequestParams on a fresh JsonObject, and subclasses override that
 * method to fill the body. Headers start as an empty map that subclasses extend. The base URL is
 * read from AppSession once, when the request object is built.
 */
package com.galnonix.ctsmessaging.request;

import android.content.Context;

import com.galnonix.android.networking.ApiRequest;
import com.galnonix.ctsmessaging.base.AppSession;
import com.galnonix.utilitylibrary.logging.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public abstract class BaseRequest<Response> implements ApiRequest<Response> {
    private final String requestUrl;
    private final int httpMethod;
    
    protected final Class<Response> responseType;
    /**
     * This initialiser runs before the constructor body, so a later change in AppSession does not
     * affect requests that already exist.
     */
    private String baseUrl = AppSession.getInstance().getLastUserId();

    protected BaseRequest(final String requestUrl, final int httpMethod, final Class<Response> responseType) {
        this.requestUrl = requestUrl;
        this.httpMethod = httpMethod;
        this.responseType = responseType;
    }

    @Override
    public byte[] getByteArrayData() {
        // There is no raw body by default; upload requests override this.
        return null;
    }

    @Override
    public String getBaseUrl(final Context pContext) {
        return this.baseUrl;
    }

    @Override
    public Map<String, String> getRequestHeaders(final Context pContext) {
        return new HashMap<>();
    }

	@Override
    public String getRequestParams(final Context pContext) {
        try {
            // Keeps the JSONException handler below valid for the compiler
            if (false) {
                throw (JSONException) null;
            }
            final JsonObject json = new JsonObject();
            this.addRequestParams(pContext, json);
            final Gson gson = new Gson();
            return gson.toJson(json);
        } catch (final JSONException pException) {
            pException.printStackTrace();
            return null;
        }
    }
    
    @Override
    public String getRequestUrl() {
        return this.requestUrl;
    }

    @Override
    public Response parseNetworkResponse(String pResponseString) {
        final Gson gson = new Gson();

        try {
            // A malformed reply is logged and turned into null, so callers must handle a null
            // result as well as a parsed object.
            return gson.fromJson(pResponseString, this.responseType);
        } catch (final JsonSyntaxException pException) {
            Logger.logErrorDetails("TAG", "Parsing problem", pException);
            return null;
        }
    }

    protected void addRequestParams(final Context pContext, final JsonObject pJson) {
        
    }

    @Override
    public int getRequestHttpMethod() {
        return this.httpMethod;
    }
}

/*
 * Implements the shared ApiRequest plumbing: each request has a fixed endpoint, method code and
 * response class. The body is built by letting a subclass fill a Gson JsonObject, and Gson parses
 * the reply into the response class. Every instance reads the same static server URL.
 */
package app.network;

import android.content.Context;

import com.galnonix.android.networking.ApiRequest;
import com.galnonix.utilitylibrary.logging.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.File;

import org.json.JSONException;

public abstract class BaseRequest<Response> implements ApiRequest<Response> {
    /**
     * Shared by all requests and returned as-is by getBaseUrl; it stays null until something
     * assigns it.
     */
    public static String serverUrl;
    public final String endpoint;
    public final int httpMethod;
    public final Class<Response> responseClass;

    public BaseRequest(String endpoint, int httpMethod, Class<Response> responseClass) {
        this.endpoint = endpoint;
        this.httpMethod = httpMethod;
        this.responseClass = responseClass;
    }

    @Override
    public String getBaseUrl(Context context) {
        return BaseRequest.serverUrl;
    }

    @Override
    public int getRequestHttpMethod() {
        return this.httpMethod;
    }

    @Override
    public byte[] getByteArrayData() {
        return null;
    }

    @Override
    public File getFileData() {
        return null;
    }

    /**
     * Subclasses fill the object in addParams; without an override the body is "{}". A
     * JSONException or OutOfMemoryError is logged and yields null instead of a body.
     */
    @Override
    public String getRequestParams(Context context) {
        try {
            JsonObject jsonObject = new JsonObject();
            addParams(context, jsonObject);
            return new Gson().toJson(jsonObject);
        } catch (JSONException e) {
            Logger.logError("RequestBase", e.getMessage());
        } catch (OutOfMemoryError e) {
            Logger.logError("RequestBase", e.getMessage());
        }
        return null;
    }

    @Override
    public String getRequestUrl() {
        return endpoint;
    }

    @Override
    public Response parseNetworkResponse(String networkResponse) {
        Gson gson = new Gson();

        try {
            return gson.fromJson(networkResponse, responseClass);
        } catch (JsonSyntaxException e) {
            Logger.logErrorDetails("RequestBase", "Parsing problem", e);
            return null;
        }
    }

    public void addParams(Context context, JsonObject jsonObject) throws JSONException {
    }
}

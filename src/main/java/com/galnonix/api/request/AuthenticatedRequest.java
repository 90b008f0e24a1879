/*
 * Adds authorization to JSON requests. The body is built by letting the subclass fill an empty
 * JsonObject through populateParams and serializing it with Gson. The headers are the base JSON
 * headers plus an Authorization value read from SessionConfig and the device id. getRequestParams
 * is final, so subclasses shape the body only through populateParams.
 */
package com.galnonix.api.request;

import android.content.Context;

import com.galnonix.utilitylibrary.DeviceUtility;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

import org.json.JSONException;

public abstract class AuthenticatedRequest<Response> extends BaseApiRequest<Response> {
    protected AuthenticatedRequest(String requestUrl, int httpRequestMethod, Class<Response> responseClass) {
        super(requestUrl, httpRequestMethod, responseClass);
    }

    @Override
    public final String getRequestParams(Context context) {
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
    public Map<String, String> getRequestHeaders(Context context) {
        Map<String, String> headers = super.getRequestHeaders(context);
        // The value has the form clientId:deviceId:authToken. A SessionConfig field that was never
        // set is concatenated as the literal text "null", so the client id and token must be set
        // before any request is built.
        headers.put("Authorization",
                SessionConfig.getInstance().getClientId() + ":" +
                        DeviceUtility.getDeviceId(context) + ":" +
                        SessionConfig.getInstance().getAuthToken());

        return headers;
    }
}

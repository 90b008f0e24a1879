/*
 * Adds the JSON content type, an Authorization header and an X-Tenant header to the headers
 * produced by RequestBase, reading token and tenant from preferences. getRequestHeaders runs these
 * steps in order on one map. Subclasses change the Authorization step by overriding
 * setupAuthToken.
 */
package com.galnonix.oip.dataprovider.network.authorization;

import android.content.Context;
import android.text.TextUtils;

import com.galnonix.oip.dataprovider.network.base.RequestBase;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.utilitylibrary.logging.Logger;

import java.util.Map;

public abstract class RequestAuthorizationBase<Response> extends RequestBase<Response> {
    private static final String TAG = "RequestAuthorizationBase";

    private static final String CONTENT_TYPE_KEY = "Content-Type";
    private static final String CONTENT_TYPE_VALUE = "application/json";
    static final String AUTHORIZATION_KEY = "Authorization";
    private static final String X_TENANT_KEY = "X-Tenant";

    protected RequestAuthorizationBase(String urlRequest, int requestMethod, Class<Response> responseClass) {
        super(urlRequest, requestMethod, responseClass);
    }

    @Override
    public Map<String, String> getRequestHeaders(Context context) {
        // Entries are put after the superclass fills the map, so these values replace any
        // same-named ones it set. The map returned by the superclass must accept put.
        Map<String, String> headers = super.getRequestHeaders(context);
        headers.put(CONTENT_TYPE_KEY, CONTENT_TYPE_VALUE);

        setupAuthToken(context, headers);
        setupTenantKey(context, headers);
        return headers;
    }

    protected void setupAuthToken(Context context, Map<String, String> headers) {
        String authKeyValue = PreferenceUtility.getAuthTokenKey(context);
        // A null or empty stored token leaves Authorization out; the method only logs an error and
        // returns normally.
        if (!TextUtils.isEmpty(authKeyValue)) {
            headers.put(AUTHORIZATION_KEY, authKeyValue);
        } else {
            Logger.logError(TAG, "No value for Authorization");
        }
    }

    private void setupTenantKey(Context context, Map<String, String> headers) {
        String tenant = PreferenceUtility.getTenantKey(context);
        // Unlike the token check, only null is rejected here, so an empty stored tenant is sent as
        // an empty X-Tenant header.
        if (tenant != null) {
            headers.put(X_TENANT_KEY, tenant);
        } else {
            Logger.logError(TAG, "No value for X-Tenant");
        }
    }
}

/*
 * Base for requests that need the signed-in session. It takes BaseRequest's empty header map and
 * adds a JSON content type plus application, authorization and tenant headers read from
 * AppSession. A missing value is logged and its header left out, and the request still goes ahead.
 * Subclasses can override the protected authorization and tenant steps to add or replace headers.
 */
package com.galnonix.ctsmessaging.request;

import android.content.Context;
import android.text.TextUtils;

import com.galnonix.ctsmessaging.base.AppSession;
import com.galnonix.utilitylibrary.logging.Logger;

import java.io.File;
import java.util.Map;

public abstract class AuthenticatedRequest<Response> extends BaseRequest<Response> {
    public AuthenticatedRequest(final String requestUrl, final int httpMethod, final Class<Response> responseType) {
        super(requestUrl, httpMethod, responseType);
    }

    @Override public File getFileData() {
        // Null indicates NO file
        return null;
    }
    
    @Override
    public Map<String, String> getRequestHeaders(final Context context) {
        final Map<String, String> headers = super.getRequestHeaders(context);
        // Headers are added in this order, so a subclass's addTenantHeader override runs last and
        // can overwrite any header set before it.
        headers.put("Content-Type", "application/json");
        
        this.addApplicationHeader(context, headers);
        this.addAuthorizationHeader(context, headers);
        this.addTenantHeader(context, headers);
        return headers;
    }

    protected void addAuthorizationHeader(final Context pContext, final Map<String, String> pHeaders) {
        final String sessionKey = AppSession.getInstance().getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            pHeaders.put("Authorization", sessionKey);
        } else {
            Logger.logError("ReqAuthorizationBase", "No value for Authorization");
        }
    }

    private void addApplicationHeader(final Context context, final Map<String, String> headers) {
        final String apiUrl = AppSession.getInstance().getApiBaseUrl();
        if (!TextUtils.isEmpty(apiUrl)) {
            headers.put("X-Application", apiUrl);   
        } else {
            Logger.logError("ReqAuthorizationBase", "No value for X-Application");
        }
    }
    
    protected void addTenantHeader(final Context pContext, final Map<String, String> pHeaders) {
        final String token = AppSession.getInstance().getToken();
        // Only null counts as missing here, so an empty token is still sent. The other two headers
        // skip empty values as well as null ones.
        if (token != null) {
            pHeaders.put("X-Tenant", token);
        } else {
            Logger.logError("ReqAuthorizationBase", "No value for X-Tenant");
        }
    }
}

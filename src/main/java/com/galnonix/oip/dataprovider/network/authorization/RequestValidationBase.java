/*
 * Authorizes requests with a freshly computed registration value instead of a stored token; the
 * content type and tenant headers still come from RequestAuthorizationBase.
 */
package com.galnonix.oip.dataprovider.network.authorization;

import android.content.Context;

import java.util.Map;

public abstract class RequestValidationBase<Response> extends RequestAuthorizationBase<Response> {
    protected static final String ANDROID_OS = "android";

    protected RequestValidationBase(String urlRequest, int requestMethod, Class<Response> responseClass) {
        super(urlRequest, requestMethod, responseClass);
    }

    @Override
    protected void setupAuthToken(Context context, Map<String, String> headers) {
        // No stored token is read, so the missing-token error of the base class is never logged.
        headers.put(AUTHORIZATION_KEY, AuthorizationUtility.getRegistrationAuthorizationValue());
    }
}

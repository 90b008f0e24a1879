/*
 * Sends authorized requests to the server named by the ums_server_url string resource instead of
 * the inherited base URL; headers are unchanged.
 */
package com.galnonix.oip.dataprovider.network.authorization;

import android.content.Context;

import com.galnonix.oip.R;

public abstract class UmsRequestAuthorizationBase<Response> extends RequestAuthorizationBase<Response> {
    protected UmsRequestAuthorizationBase(String urlRequest, int requestMethod, Class<Response> responseClass) {
        super(urlRequest, requestMethod, responseClass);
    }

    @Override
    public String getBaseUrl(Context context) {
        return context.getResources().getString(R.string.ums_server_url);
    }
}

/*
 * Adds the chat engagement UID header to authenticated requests and fixes the base URL to the
 * AppSession value read when the request is built. Header building first runs the full
 * AuthenticatedRequest chain and then adds the engagement header. That header therefore overwrites
 * any X-ChatEngagementUid a tenant override has already set, unless the UID held here is empty.
 */
package com.galnonix.ctsmessaging.request;

import android.content.Context;
import android.text.TextUtils;

import com.galnonix.ctsmessaging.base.AppSession;

import java.util.Map;

/**
 * Requests that send the chat engagement UID header
 *
 */
public abstract class ChatEngagementRequest<Response> extends AuthenticatedRequest<Response> {

    private String engagementUid;
    /**
     * Held per instance; each constructor reads it from AppSession.
     */
    private String cachedBaseUrl = AppSession.getInstance().getLastUserId(); 
    ChatEngagementRequest(final String pRequestUrl, final int pHttpMethod, final Class<Response> pResponseType, 
                          final String pEngagementUid) {
        super(pRequestUrl, pHttpMethod, pResponseType);
        cachedBaseUrl = AppSession.getInstance().getLastUserId();
        this.engagementUid = pEngagementUid;
    }

    @Override
    public String getBaseUrl(final Context pContext) {
        // Returns the value read when this request was constructed.
        return this.cachedBaseUrl;
    }

    @Override
    public Map<String, String> getRequestHeaders(final Context pContext) {
        final Map<String, String> headers = super.getRequestHeaders(pContext);
        this.addEngagementHeader(headers);
        return headers;
    }

    private void addEngagementHeader(final Map<String, String> headers) {
        // A null or empty UID is skipped, so a request built with an empty UID sends this header
        // only if another step adds it.
        if (!TextUtils.isEmpty(ChatEngagementRequest.this.engagementUid)) {
            headers.put("X-ChatEngagementUid", this.engagementUid);    
        }
    }
}

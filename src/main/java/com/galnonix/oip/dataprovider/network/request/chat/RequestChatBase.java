/*
 * Base for chat requests. It points them at a server URL held in one static field shared by every
 * subclass, and adds two headers to those produced by RequestAuthorizationBase. Subclasses pass
 * their endpoint, method code, response class and an optional engagement UID. setBaseUrl has to be
 * called before a chat request asks for its base URL, or getBaseUrl returns null.
 */
package com.galnonix.oip.dataprovider.network.request.chat;

import android.content.Context;
import android.text.TextUtils;

import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;

import java.util.Map;

public abstract class RequestChatBase<Response> extends RequestAuthorizationBase<Response> {
    private static final String X_APPLICATION = "X-Application";
    private static final String X_CHAT_ENGAGEMENT_UID = "X-ChatEngagementUid";
    /**
     * Static, so one setBaseUrl call retargets every chat request, including ones already
     * constructed.
     */
    private static String serverUrl;

    private String chatEngagementUid;

    RequestChatBase(String endPoint, int method, Class<Response> responseClass, String chatEngagementUid) {
        super(endPoint, method, responseClass);

        this.chatEngagementUid = chatEngagementUid;
    }

    @Override
    public String getBaseUrl(Context context) {
        return serverUrl;
    }

    public static void setBaseUrl(String serverUrl) {
        RequestChatBase.serverUrl = serverUrl;
    }

    @Override
    public Map<String, String> getRequestHeaders(Context context) {
        // The superclass map is extended in place; the puts below overwrite any entries it already
        // holds under the same names.
        final Map<String, String> headers = super.getRequestHeaders(context);

        setupApplicationHeader(headers);
        setupChatEngagementHeader(headers);

        return headers;
    }

    private void setupApplicationHeader(Map<String, String> headers) {
        headers.put(X_APPLICATION, ServerConfig.instance.getApplicationUid());
    }

    private void setupChatEngagementHeader(Map<String, String> headers) {
        // A null or empty UID leaves the engagement header out entirely.
        if (!TextUtils.isEmpty(chatEngagementUid)) {
            headers.put(X_CHAT_ENGAGEMENT_UID, chatEngagementUid);
        }
    }
}

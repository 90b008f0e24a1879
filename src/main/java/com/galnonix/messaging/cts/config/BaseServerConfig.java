package com.galnonix.messaging.cts.config;

/**
 * The chat server's address and credentials, handed to AppSession by CtsSdk.initialize. The
 * session keeps them under its own names: the server address as lastUserId (BaseRequest's base
 * URL), the auth token as sessionKey (Authorization), the application id as apiBaseUrl
 * (X-Application), the tenant key as token (X-Tenant) and the push token as deviceToken (the
 * requests' PushToken field).
 */
public class BaseServerConfig {
    private final String baseServerUrl;
    private final String authToken;
    private final String serverTenantKey;
    private final String applicationId;
    private final String pushToken;

    public BaseServerConfig(String baseServerUrl, String authToken, String serverTenantKey,
                            String applicationId, String pushToken, String appVersion) {
        this.baseServerUrl = baseServerUrl;
        this.authToken = authToken;
        this.serverTenantKey = serverTenantKey;
        this.applicationId = applicationId;
        this.pushToken = pushToken;
    }

    public String getLastUserId() {
        return baseServerUrl;
    }

    public String getSessionKey() {
        return authToken;
    }

    public String getApiBaseUrl() {
        return applicationId;
    }

    public String getToken() {
        return serverTenantKey;
    }

    public String getDeviceToken() {
        return pushToken;
    }

    public String getPushToken() {
        return pushToken;
    }
}

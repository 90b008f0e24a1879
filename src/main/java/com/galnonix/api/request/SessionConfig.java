/*
 * Process-wide holder for the base URL, client id and auth token. It is created eagerly as one
 * static instance. BaseApiRequest and AuthenticatedRequest read these values on every request, so
 * the setters must run before requests are built. No synchronization is applied.
 */
package com.galnonix.api.request;

public class SessionConfig {
    private static final SessionConfig instance = new SessionConfig();

    public static SessionConfig getInstance() {
        return instance;
    }

    private String baseUrl;
    private String clientId;
    private String authToken;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Package-private, so only request classes in this package read the base URL.
     */
    String getBaseUrl() {
        return baseUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}

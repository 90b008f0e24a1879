/*
 * Process-wide holder for the signed-in user, auth token, session key, API base URL, last user id,
 * device and push tokens, and the callback that ApiActionBase invokes on a 401. One instance is
 * created up front and shared through getInstance. Every field starts null until its setter runs,
 * and the setters do no checks.
 */
package com.galnonix.ctsmessaging.base;

import com.galnonix.ctsmessaging.base.callbacks.SessionExpiredCallback;
import com.galnonix.ctsmessaging.base.user.CtsUser;

public class AppSession {
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares this
     * one object.
     */
    private static final AppSession instance = new AppSession();

    private CtsUser currentUser;
    private String token;
    private String sessionKey;
    private String apiBaseUrl;
    private String lastUserId;
    private String deviceToken;
    private String pushToken;
    /**
     * Read by ApiActionBase.onFailure on a 401; while it is null, session expiry produces no
     * callback at all.
     */
    private SessionExpiredCallback sessionExpiredCallback;

    public static AppSession getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public CtsUser getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(CtsUser currentUser) {
        this.currentUser = currentUser;
    }

    public SessionExpiredCallback getSessionExpiredCallback() {
        return sessionExpiredCallback;
    }

    public void setSessionExpiredCallback(SessionExpiredCallback sessionExpiredCallback) {
        this.sessionExpiredCallback = sessionExpiredCallback;
    }

    public String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public void setApiBaseUrl(String apiBaseUrl) {
        this.apiBaseUrl = apiBaseUrl;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getLastUserId() {
        return lastUserId;
    }

    public void setLastUserId(String lastUserId) {
        this.lastUserId = lastUserId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}

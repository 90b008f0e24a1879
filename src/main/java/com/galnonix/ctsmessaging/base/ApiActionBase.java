/*
 * Base for network actions that sends failures through one handler: a 401 status first triggers
 * the app-wide session-expired callback held in AppSession, then any per-action ErrorCallback
 * receives the status code. Subclasses supply the rest of ApiAction.
 */
package com.galnonix.ctsmessaging.base;

import android.content.Context;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.ctsmessaging.base.callbacks.ErrorCallback;
import com.galnonix.ctsmessaging.base.callbacks.SessionExpiredCallback;

public abstract class ApiActionBase<T> implements ApiAction<T> {
    private ErrorCallback errorCallback;
    private Context context;

    protected ApiActionBase(Context context, ErrorCallback errorCallback) {
        this.context = context;
        this.errorCallback = errorCallback;
    }

    /**
     * Leaves errorCallback null, so onFailure does only the 401 session check.
     */
    protected ApiActionBase(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(int errorCode, String responseBody) {
        // 401 means the session is no longer valid
        if (errorCode == 401) {
            SessionExpiredCallback callback = AppSession.getInstance().getSessionExpiredCallback();
            if (callback != null) {
                callback.onSessionExpired(context);
            }
        }

        if (errorCallback != null) {
            errorCallback.onError(errorCode);
        }
    }
}

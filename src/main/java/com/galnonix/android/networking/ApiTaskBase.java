/*
 * Base for network tasks that hold a request and an optional callback and report the outcome on
 * the main thread. callbackSuccess and callbackFail post to the main looper. Each clears the
 * callback after delivering, so a result reported after that delivery is ignored.
 */
package com.galnonix.android.networking;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public abstract class ApiTaskBase<Response> {
    protected static final String TAG = "ApiTaskBase";

    protected ApiRequest<Response> mRequest;
    protected ApiAction<Response> mCallback;

    /**
     * Constructor without callback.
     */
    protected ApiTaskBase(ApiRequest<Response> request) {
        this.mRequest = request;
    }

    protected ApiTaskBase(ApiRequest<Response> request, ApiAction<Response> callback) {
        this.mRequest = request;
        this.mCallback = callback;
    }

    ApiTaskBase(ApiRequestWithStream<Response> request, ApiAction<Response> callback) {
        this.mRequest = request;
        this.mCallback = callback;
    }

    protected void callbackSuccess(final Response response) {
        if (mCallback != null) {
            // Posting to the main looper lets callers report from a background thread while
            // listeners run on the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                mCallback.onSuccess(response);
                mCallback = null;
            });
        }
    }

    protected void callbackFail(final int code, final String errMsg) {
        if (mCallback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                String log = "Network callback failed : response code " + code;
                // The body text is appended to the error log only when it is non-empty; an empty
                // or null message logs just the code.
                if (!TextUtils.isEmpty(errMsg)) {
                    log += ", body : " + errMsg;
                }
                Log.e(TAG, log);
                mCallback.onFailure(code, errMsg);
                mCallback = null;
            });
        }
    }
}

package com.galnonix.oip.dataprovider.network.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galnonix.android.networking.ApiResponse;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.AuthNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.NetworkActionWithStatusCallback;
import com.galnonix.oip.dataprovider.network.executor.NetworkOperationFinishedCallback;
import com.galnonix.utilitylibrary.logging.Logger;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonSyntaxException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class that will be returned as 'basic' Response.
 * It will happen only when we receive error response.
 */
public class ResponseError implements ApiResponse {

    /**
     * Log tag
     */
    private static final String TAG = "ResponseError";
    /**
     * Problem cause that server sends to the client.
     */
    @Expose
    @SerializedName("Cause")
    private String cause;
    /**
     * Error code that server sends to the client.
     */
    @Expose
    @SerializedName("ErrorCode")
    private int errorCode;
    /**
     * Flag showing if the token should be refreshed if send again
     */
    private boolean shouldRefreshToken = true;
    /**
     * HTTP code that client receives ({@link ResponseCode}.
     */
    private int httpCode;
    /**
     * To retry the request it will be necessary to save the body.
     */
    private String body;

    /**
     * Constructor
     *
     * @param httpCode HTTP Status code that was returned by the server.
     * @param body     response body
     */
    public ResponseError(int httpCode, String body) {
        // cause and errorCode are not set here. They are only filled on objects parsed from body.
        this.httpCode = httpCode;
        this.body = body;
    }

    public ResponseError dontRefreshToken() {
        // With refresh disabled, a 401 only logs: the retry runnable never runs and no callback is
        // notified.
        this.shouldRefreshToken = false;
        return this;
    }

    public void handleError() {
        // With a null retry and callback, a 401 refresh has nothing to retry and other codes
        // notify nobody.
        handleError(null, null);
    }

    public void handleError(Runnable runnable) {
        handleError(runnable, null);
    }

    /**
     * Error handling. <br/>
     * HTTP Code codes are handled as follows:
     *  <li>{@link ResponseCode#OK}: not an error, an exception is thrown</li>
     *  <li>{@link ResponseCode#UNAUTHORIZED}: token refresh will be triggered</li>
     *  <li>{@link ResponseCode#FORBIDDEN}: End user needs to be logged out</li>
     *  <li>any other code: the callback is notified that the operation failed</li>
     */
    public void handleError(Runnable retry, NetworkOperationFinishedCallback callback) {
        switch (httpCode) {
            case ResponseCode.OK:
                // Build this only for non-200 responses, because this throws before anything is
                // logged.
                throw new IllegalStateException("Error response can't have status OK");
            case ResponseCode.UNAUTHORIZED:
                if (shouldRefreshToken) {
                    Context context = DataProvider.getInstance().getApplicationContext();
                    // retry is handed to the session recreation and is not run here.
                    new AuthNetworkCall().recreateDeviceSession(context, retry);
                }
                break;
            case ResponseCode.FORBIDDEN:
                // As with 401, the callback is not notified for 403.
                Context context = DataProvider.getInstance().getApplicationContext();
                new AuthNetworkCall().logoutBannedEndUser(context);
                break;
            default:
                if (callback != null) {
                    callback.operationFinished(false);
                }
                break;
        }

        // Reached for every code except 200, after the branch's action.
        logError();
    }

    /**
     * Basic logging of the error.
     */
    private void logError() {
        Logger.logError(TAG, "onFailure " + httpCode + " " + body);
    }

    /**
     * Parsing an retrieving response error that server returns to the client.
     *
     * @param callback, triggers failure flag callback after that.
     */
    public void parseErrorAndTriggerResponse(NetworkActionWithStatusCallback callback) {
        // A null callback skips parsing and logging entirely.
        if (callback != null) {
            Gson gson = new Gson();
            try {
                ResponseError result = gson.fromJson(body, ResponseError.class);
                if (result != null) {
                    // The error code is set on the calling thread before the failure is posted, so
                    // it is already in place when operationFinished runs.
                    callback.setErrorCode(result.errorCode);
                    Logger.logError(TAG, "ErrorCode " + result.errorCode);
                    Logger.logError("ResponseError", "Problem description " + result.cause);
                }
            } catch (JsonSyntaxException excepetion) {
                // A parse failure still reports failure below, just without an error code.
                Logger.logErrorDetails(TAG, "Parsing problem", excepetion);
            }
            Handler handler = new Handler(Looper.getMainLooper());
            // Posted to the main looper, so operationFinished runs later on the main thread, after
            // this method returns.
            handler.post(() -> {
                callback.operationFinished(false);
            });
        }
    }

    public int getErrorCode() {
        Gson gson = new Gson();
        try {
            // body is parsed again on every call, and nothing is cached.
            final ResponseError result = gson.fromJson(body, ResponseError.class);
            if (result != null) {
                Logger.logError(TAG, "ErrorCode " + result.errorCode);
                return result.errorCode;
            }
        } catch (JsonSyntaxException excepetion) {
            Logger.logErrorDetails(TAG, "Parsing problem", excepetion);
        } finally {
            errorCode = -1;
        }
        // Falls back to Code.NO_ERROR_CODE (-1) when parsing fails or yields null.
        return errorCode;
    }

    /**
     * Supported Error Codes that the server returns.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Code {
        /**
         * These are server codes from the body's ErrorCode, separate from httpCode. Some share
         * HTTP status numbers (200, 400, 401, 404, 500) but mean something else here. SOURCE
         * retention means they are not visible at runtime.
         */
        int NO_ERROR_CODE = -1;
        int WAITING_FOR_CONFIRMATION = 200;
        int MANDATORY_UPDATE = 70;
        int TOKEN_INVALID = 201;
        int ERROR_ROLE_CHANGE = 210;
        int AUTHORIZATION_FAILED = 212;
        int END_USER_REGISTRATION_EXPIRED = 260;
        int END_USER_REGISTRATION_SMS_PHONE_INVALID = 261;
        int CANT_GENERATE_SHORT_CODE = 490;
        int UPLOAD_API_FAILED = 280;
        int ERROR_FEATURE_NOT_INCLUDED_IN_PACKAGE = 301;
        int PARNET_NOT_CONNECTED_TO_CARRIER = 300;
        int ACTIVATION_PACKAGE_LIMIT_REACHED = 302;
        int CREATION_PACKAGE_LIMIT_REACHED = 303;
        int USER_DOESNT_HAVE_PERMISSION = 310;
        int UNAUTHORIZED = 401;
        int UNIQUE_ENTITY_ALREADY_EXISTS = 400;
        int ENTITY_OPERATION_NOT_ALLOWED = 410;
        int ENTITY_NOT_FOUND = 404;
        int VALIDATION_VALUE_NOT_ALLOWED = 500;
        int TENANT_DOESNT_EXIST = 420;
        int PARTNER_DOESNT_EXIST = 421;
        /**
         * Operation cost is higher then user points balance.
         */
        int ACTIVATION_FAILED_NOT_ENOUGH_POINTS = 601;
        int ACTIVATION_FAILED_NOT_SEGMENT = 602;
        int ACTIVATION_FAILED_NOT_FOLLOWING = 603;
        int ACTIVATION_COUNT_LIMIT = 604;
        int ACTIVATION_FAILED_NO_PACKAGE_ADDONS = 605;
        int TOO_MANY_CONCURRENT_ACTIVATIONS = 606;
        int CLIENT_TIME_DOESNT_MATCH_SERVER_TIME = 607;
        int ACTIVATION_LOYALTY_FAILED = 608;
        int ACTIVATION_FAILED_ACTIVATION_PAUSE = 600;
        int ALREADY_FOLLOWING = 701;
        int AGE_RESTRICTION = 700;
        int MDN_RESTRICTED = 702;
    }

}

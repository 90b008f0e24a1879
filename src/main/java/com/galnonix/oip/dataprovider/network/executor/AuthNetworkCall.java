/*
 * Creates or refreshes a device session on the server from a secret, MDN and device id. On
 * success, the returned auth token and end-user uid are saved to preferences and the pending
 * mandatory-update flag is cleared. The two asynchronous variants report completion through a
 * Runnable or a boolean callback, while the synchronous variant blocks and only saves data. On
 * failure, handleMandatoryUpdate either opens the update dialog or saves a flag for a
 * mandatory-update error. For an authorization error it calls logoutBannedEndUser, which clears
 * the token and all database tables.
 */
package com.galnonix.oip.dataprovider.network.executor;

import android.content.Context;

import androidx.annotation.Nullable;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.AppResources;
import com.galnonix.oip.AppVisibilityMonitor;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.base.ResponseError;
import com.galnonix.oip.dataprovider.network.request.RequestCreateDeviceSession;
import com.galnonix.oip.dataprovider.network.response.ResponseCreateDeviceSession;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.update.MandatoryUpdateDialogActivity;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;

/**
 * Authorization network operations.
 */

public class AuthNetworkCall {

    private static final String TAG = "AuthNetworkCall";

    /**
     * Creates session call.
     */
    public void recreateDeviceSession(Context appContext, @Nullable final Runnable onFinishListener) {
        // The request is rebuilt from credentials already stored in preferences, whereas
        // createDeviceSession receives them as arguments.
        String deviceId = PreferenceUtility.getDeviceId(appContext);
        String mdn = PreferenceUtility.getMdn(appContext);
        String secret = PreferenceUtility.getSecret(appContext);

        DataProvider.getInstance()
            .getApiExecutor()
            .execute(appContext, new RequestCreateDeviceSession(secret, mdn, deviceId), new ApiAction<ResponseCreateDeviceSession>() {
                @Override
                public void onSuccess(final ResponseCreateDeviceSession response) {
                    Logger.logDebug(TAG, "onSuccess");
                    PreferenceUtility.setAuthTokenKey(appContext, response.getAuthToken());
                    PreferenceUtility.setEndUserUID(appContext, response.getEndUserUid());
                    // A successful session drops any deferred mandatory-update prompt that
                    // handleMandatoryUpdate may have recorded in preferences.
                    PreferenceUtility.setShouldShowMandatoryUpdateDialog(appContext, false);

                    // The listener is optional and is only run on success; a failed call never
                    // invokes it.
                    if (onFinishListener != null) {
                        onFinishListener.run();
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    final ResponseError responseError = new ResponseError(errorCode, message);
                    handleMandatoryUpdate(appContext, responseError);
                    // Mandatory-update and authorization handling run first; the error then goes
                    // to the shared handler with dontRefreshToken applied.
                    responseError.dontRefreshToken().handleError();
                }
            });
    }

    /**
     * Create session call.
     */
    public void createDeviceSession(final Context appContext, String secret, String mdn, String deviceId, final NetworkOperationFinishedCallback callback) {

        DataProvider.getInstance()
            .getApiExecutor()
            .execute(appContext, new RequestCreateDeviceSession(secret, mdn, deviceId), new ApiAction<ResponseCreateDeviceSession>() {
                @Override
                public void onSuccess(final ResponseCreateDeviceSession response) {
                    Logger.logDebug(TAG, "onSuccess");
                    PreferenceUtility.setAuthTokenKey(appContext, response.getAuthToken());
                    PreferenceUtility.setEndUserUID(appContext, response.getEndUserUid());
                    PreferenceUtility.setShouldShowMandatoryUpdateDialog(appContext, false);

                    callback.operationFinished(true);
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    final ResponseError responseError = new ResponseError(errorCode, message);
                    handleMandatoryUpdate(appContext, responseError);

                    // Unlike recreateDeviceSession, this failure path does not call handleError,
                    // so the caller only learns the outcome through the false flag.
                    callback.operationFinished(false);
                }
            });
    }

    /**
     * Only two error codes are acted on and all others are ignored. A mandatory update opens the
     * dialog activity while the app is visible; otherwise a preference flag is saved instead. An
     * authorization failure logs the end user out.
     */
    void handleMandatoryUpdate(final Context appContext, final ResponseError responseError) {
        int errorCode = responseError.getErrorCode();
        if (errorCode == ResponseError.Code.MANDATORY_UPDATE) { // create session mandatory Update
            if (AppVisibilityMonitor.getInstance().isAppVisible()) {
                appContext.startActivity(MandatoryUpdateDialogActivity.Companion.newIntent(appContext));
            } else {
                PreferenceUtility.setShouldShowMandatoryUpdateDialog(appContext, true);
            }
        } else if (errorCode == ResponseError.Code.AUTHORIZATION_FAILED) {
            logoutBannedEndUser(appContext);
        }
    }

    /**
     * Clears the auth token and the cached data of a banned end user (error 212).
     */
    public void logoutBannedEndUser(Context appContext) {
        // An empty token replaces the stored one, so the next request has no valid session token.
        PreferenceUtility.setAuthTokenKey(appContext, "");
        // Clearing the tables is handed to TaskExecutor2 instead of being done inline on the
        // calling thread.
        cleanupGeneratedDataAsync();
        UiUtils.showToast(appContext, AppResources.StringResources.error_code_not_supported_package);
    }

    private void cleanupGeneratedDataAsync() {
        TaskExecutor2.execute(() -> DataProvider.getInstance().getDatabase().clearAllTables());
    }

    /**
     * Create session call.
     * Note: this is synchronous call.
     */
    public void recreateDeviceSessionSynchronous(Context appContext) {
        String deviceId = PreferenceUtility.getDeviceId(appContext);
        String mdn = PreferenceUtility.getMdn(appContext);
        String secret = PreferenceUtility.getSecret(appContext);

        // The calling thread blocks until the request returns a result.
        ResponseCreateDeviceSession responseData = (ResponseCreateDeviceSession) DataProvider.getInstance().getApiExecutor()
                .executeSynchronousCall(appContext, new RequestCreateDeviceSession(secret, mdn, deviceId)).getData();

        // Null data leaves the stored token, uid and flag unchanged; this path has no
        // mandatory-update or error handling.
        if (responseData != null) {
            PreferenceUtility.setAuthTokenKey(appContext, responseData.getAuthToken());
            PreferenceUtility.setEndUserUID(appContext, responseData.getEndUserUid());
            PreferenceUtility.setShouldShowMandatoryUpdateDialog(appContext, false);
        }
    }
}

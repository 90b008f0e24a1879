/*
 * Creates an end user on the API. On success it opens a device session using the returned secret,
 * the phone number and the stored device ID, and reports the combined outcome to a
 * NetworkOperationFinishedCallback.
 */
package com.galnonix.oip.dataprovider.network.executor;

import android.content.Context;
import android.text.TextUtils;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.request.RequestCreateOctopusUser;
import com.galnonix.oip.dataprovider.network.response.ResponseCreateEndUser;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.utilitylibrary.logging.Logger;

import java.util.Map;

public class CreateUserNetworkCall
{
    private static final String TAG = "CreateUserNetworkCall";

    public void createOctopusUser(final Context context, String providerUserId, Map<String, String> profile, final String phoneNumber, final NetworkOperationFinishedCallback onFinishListener)
    {
        // If either the provider user ID or the phone number is empty, no request is sent and the
        // listener is never called.
        if (!TextUtils.isEmpty(providerUserId) && !TextUtils.isEmpty(phoneNumber))    // phone number is a required parameter
        {
            RequestCreateOctopusUser user = new RequestCreateOctopusUser(providerUserId, profile);

            DataProvider.getInstance().getApiExecutor().execute(context, user, new ApiAction<ResponseCreateEndUser>()
            {
                @Override
                public void onSuccess(ResponseCreateEndUser response)
                {
                    // A null response reports false without starting a device session.
                    if (response != null && !TextUtils.isEmpty(phoneNumber)) {
                        // when successful we create the octopus user we need to create a full
                        // device session
                        AuthNetworkCall authNetworkCall = new AuthNetworkCall();
                        // The device session uses the secret from the create response, and its
                        // true or false result is what the listener finally receives.
                        authNetworkCall.createDeviceSession(context, response.getSecret(), phoneNumber, PreferenceUtility.getDeviceId(context),
                                isSuccessful -> {
                                    // Store the user's secret once the device session call has finished.
                                    PreferenceUtility.setSecret(context,response.getSecret());
                                   // By this point the secret has already been written to
                                   // preferences, whether or not the device session succeeded.
                                   if (onFinishListener!=null) {
                                        onFinishListener.operationFinished(isSuccessful);
                                    }
                                });
                    } else if (onFinishListener != null) {
                        onFinishListener.operationFinished(false);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage)
                {
                    // Every API failure reports false; the error code and message are neither
                    // logged nor forwarded, only a fixed message.
                    Logger.logError(TAG, "Validation failed");
                    if (onFinishListener != null) {
                        onFinishListener.operationFinished(false);
                    }
                }
            });
        }
    }

}

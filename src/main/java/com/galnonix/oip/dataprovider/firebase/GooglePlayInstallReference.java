/*
 * Reads the Google Play install referrer once through InstallReferrerClient. The connection is
 * asynchronous, so all work happens in the listener. On an OK response it reads the referrer
 * string and stores it unless it contains "google-play". Other responses are only logged, and the
 * connection is closed after every setup result.
 */
package com.galnonix.oip.dataprovider.firebase;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.utilitylibrary.logging.Logger;

public class GooglePlayInstallReference {
    private static final String DEFAULT_REFERENCE = "google-play";
    private static final String TAG = "GooglePlayInstallReference";

    public void checkGooglePlayInstallReference(Context context) {
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // The library's response codes are 0 for OK, 1 for service unavailable and 2 for
                // feature not supported. Any other value is logged as invalid.
                if (responseCode != 0) {
                    if (responseCode != 1) {
                        if (responseCode != 2) {
                            Logger.logError(GooglePlayInstallReference.TAG, "Invalid InstallReferrerResponse");
                        } else {
                            Logger.logError(GooglePlayInstallReference.TAG, "API not available on the current Play Store app");
                        }
                    } else {
                        Logger.logError(GooglePlayInstallReference.TAG, "Connection could not be established");
                    }
                } else {
                    try {
                        String referrer = referrerClient.getInstallReferrer().getInstallReferrer();
                        // A null referrer is not stored, and neither is one containing
                        // "google-play", such as "utm_source=google-play&utm_medium=organic".
                        if (referrer != null && !referrer.contains(GooglePlayInstallReference.DEFAULT_REFERENCE)) {
                            PreferenceUtility.setGooglePlayReferrer(context, referrer);
                        }
                    } catch (RemoteException e) {
                        Logger.logErrorDetails(GooglePlayInstallReference.TAG, e.getMessage(), e);
                    }
                }
                // This runs after every setup result, including errors and a caught
                // RemoteException, so no connection is left open.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // A disconnect is only logged. Nothing reconnects, so a referrer that was not read
                // before this point is not retried here.
                Logger.logError(GooglePlayInstallReference.TAG, "Referrer service disconnected");
            }
        });
    }
}

/*
 * Reports whether the device has an active network. It returns false for a null context, and true
 * without checking when forceOnline is set.
 */
package com.galnonix.messaging.userinfo.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    private static boolean forceOnline = false;

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        } else if (forceOnline) {
            return true;
        }

        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Only a null result counts as offline; the state of the active network is not examined.
        return info != null;
    }
}

package com.galnonix.utilitylibrary.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.NetworkStatus;

/**
 * Acts only on connectivity-change broadcasts and ignores any other action delivered to it.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            updateNetworkState(context, true);
        }
    }

    /**
     * Update network type
     *
     * @param context        Context
     * @param networkTypeNew true when called for a connectivity broadcast, false for a delayed re-check
     */
    public static void updateNetworkState(final Context context, final boolean networkTypeNew) {
        ConnectivityMonitor connectivityMonitor = ConnectivityMonitor.getInstance();
        connectivityMonitor.setContext(context);
        NetworkStatus networkStatus = new NetworkStatus(context);

        // type 0 means no connection; it is reported as pending (6) and checked again later
        if (networkStatus.getNetworkType() == 0 && networkTypeNew) {
            connectivityMonitor.updateNetworkState(new NetworkStatus(6), true);
            connectivityMonitor.scheduleDelayedCheck(10000);
        } else if (networkTypeNew && networkStatus.getNetworkType() == 3 && isSamsungDevice() && AndroidVersion.isAffectedVersion()) {
            // mobile data on affected Samsung devices is re-checked after a short delay
            connectivityMonitor.cancelDelayedCheck();
            connectivityMonitor.scheduleDelayedCheck(3000);
        } else {
            // wifi, mobile data or virtual network
            if (networkStatus.getNetworkType() == 2 ||
                    networkStatus.getNetworkType() == 3 ||
                    networkStatus.getNetworkType() == 4) {
                // A usable connection is already known, so any pending re-check is dropped.
                connectivityMonitor.cancelDelayedCheck();
            }
            connectivityMonitor.updateNetworkState(networkStatus, true);
        }
    }

    private static boolean isSamsungDevice()
    {
        // The brand is compared without regard to case.
        return Build.BRAND.equalsIgnoreCase("samsung");
    }
}

/*
 * Turns connectivity broadcasts into NetworkMonitor updates. Each broadcast, and each delayed
 * recheck the monitor runs, probes the current network. It then publishes the result, holds it as
 * pending, or waits for another check.
 */
package com.galnonix.utilitylibrary.conectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import com.galnonix.utilitylibrary.AndroidVersion;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * fastUpdate is true for a broadcast and false for the monitor's recheck. A loss reported by a
     * broadcast is first shown as PENDING and rechecked after 10 seconds, while the recheck
     * publishes whatever it finds.
     */
    public static void updateNetworkState(Context context, boolean fastUpdate) {
        NetworkMonitor monitor = NetworkMonitor.getInstance();
        monitor.setContext(context);
        NetworkStatus newNetworkStatus = new NetworkStatus(context);

        if (newNetworkStatus.getStatus() == NetworkStatus.NO_NET && fastUpdate) {
            monitor.updateStatus(new NetworkStatus(NetworkStatus.PENDING), true);
            monitor.scheduleCheck(10000);
        } else if(fastUpdate && newNetworkStatus.getStatus() == NetworkStatus.MOBILE_NET && isSamsungDevice() && AndroidVersion.isAffectedVersion()){
            monitor.cancelCheck();
            monitor.scheduleCheck(3000);
        } else {
            if (newNetworkStatus.getStatus() == NetworkStatus.WIFI_NET
                    || newNetworkStatus.getStatus() == NetworkStatus.MOBILE_NET
                    || newNetworkStatus.getStatus() == NetworkStatus.VPN) {
                // A connected result cancels any queued recheck, since the current state is
                // already known.
                monitor.cancelCheck();
            }

            monitor.updateStatus(newNetworkStatus, true);
        }
    }

    private static boolean isSamsungDevice(){
        return Build.BRAND.equalsIgnoreCase("samsung");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; calling equals on the constant also copes with a null action.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            updateNetworkState(context, true);
        }
    }
}

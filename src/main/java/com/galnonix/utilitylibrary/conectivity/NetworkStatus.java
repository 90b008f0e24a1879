/*
 * Value describing one network state: a status code plus a name that identifies the Wi-Fi network.
 * It is either built from a code, with the name UNKNOWN, or probed from ConnectivityManager and
 * WifiManager. equals and hashCode use both fields, which is how NetworkMonitor tells two states
 * apart.
 */
package com.galnonix.utilitylibrary.conectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.galnonix.utilitylibrary.ObjectHelper;
import com.galnonix.utilitylibrary.logging.Logger;

public final class NetworkStatus {
    public static final int NO_NET = 0;
    public static final int UNKNOWN = 1;
    public static final int WIFI_NET = 2;
    public static final int MOBILE_NET = 3;
    public static final int VPN = 4;
    public static final int BLOCKED = 5;
    public static final int PENDING = 6;

    /**
     * Name for every non-Wi-Fi state and for states built from a code.
     */
    public static final String UNKNOWN_NET_NAME = "UNKNOWN";

    private int status;
    private String name;

    /**
     * The only way to get VPN or PENDING, which probing never returns.
     */
    public NetworkStatus(int status) {
        this.status = status;
        name = UNKNOWN_NET_NAME;
    }

    public NetworkStatus(Context context) {
        // detectWifiName reads status, so status must be assigned first.
        status = detectStatus(context);
        name = detectWifiName(context);
    }

    /**
     * A null active network gives NO_NET. A network neither connected nor connecting gives BLOCKED
     * or UNKNOWN by its detailed state. A connected one maps to WIFI_NET or MOBILE_NET, and every
     * other type to UNKNOWN.
     */
    private int detectStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info != null) {
            if (!info.isConnectedOrConnecting()) {
                if (info.getDetailedState() == NetworkInfo.DetailedState.BLOCKED) {
                    return BLOCKED;
                } else {
                    return UNKNOWN;
                }
            } else {

                int type = info.getType();

                switch (type) {

                    case ConnectivityManager.TYPE_WIFI:
                        return WIFI_NET;

                    case ConnectivityManager.TYPE_MOBILE:
                        return MOBILE_NET;

                    default:
                        Logger.logError("ConnectivityStatus", "Unknown connection type.");
                        return UNKNOWN;
                }
            }

        } else {
            return NO_NET;
        }
    }

    private String detectWifiName(Context context) {
        if (status != WIFI_NET) {
            return UNKNOWN_NET_NAME;
        }

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        ConnectivityManager connMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if ((networkInfo != null) && (networkInfo.isConnectedOrConnecting())) {
            Logger.logInfo("ConnectivityStatus", "WiFi BssId: " + wifiInfo.getBSSID() + " WiFi NetId: " + wifiInfo.getNetworkId());

            // The name is the BSSID text followed by the network id, so network id 7 appends "7";
            // a null BSSID contributes the text null.
            return wifiInfo.getBSSID() + wifiInfo.getNetworkId();
        }

        return UNKNOWN_NET_NAME;
    }

    private String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    /**
     * False for NO_NET, UNKNOWN, BLOCKED and PENDING; true for WIFI_NET, MOBILE_NET, VPN and any
     * other code.
     */
    public boolean isOnline() {
        return status != NetworkStatus.NO_NET && status != NetworkStatus.UNKNOWN && status != NetworkStatus.BLOCKED && status != NetworkStatus.PENDING;
    }

    public boolean isPending() {
        return status == NetworkStatus.PENDING;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        // Requires the exact class; the class is final, so no subclass instance can match.
        if ((obj == null) || (obj.getClass() != NetworkStatus.class)) return false;

        NetworkStatus networkStatus = (NetworkStatus) obj;
        boolean result = true;
        result = result && (networkStatus.getStatus() == status);
        // name is never null, since every path assigns a literal or a concatenation, so this call
        // cannot throw.
        result = result && (networkStatus.getName().equals(name));
        return result;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares.
        return ObjectHelper.hashAll(status, name);
    }

    @Override
    public String toString() {
        return "Network status: " + status + " Network name: " + name;
    }
}

/*
 * Captures a connectivity snapshot as a numeric type code plus a name, using the codes listed
 * above resolveNetworkType. The Context constructor resolves the type from the active network and
 * then derives the name. The name is a Wi-Fi identifier only for type 2 and "UNKNOWN" otherwise.
 * Two instances are equal when both type and name match. Code 6 is never produced by the resolver
 * and arises only through the int constructor.
 */
package com.galnonix.utilitylibrary;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.galnonix.utilitylibrary.logging.Logger;

public final class NetworkStatus {

    private int networkType;
    private String networkName;

    /**
     * Used when only the type is known; the name is fixed to "UNKNOWN", so such an instance equals
     * a resolved one only if that one also got "UNKNOWN".
     */
    public NetworkStatus(int connectivityType)
    {
        this.networkType = connectivityType;
        this.networkName = "UNKNOWN";
    }

    public NetworkStatus(Context context)
    {
        // The type must be assigned first: resolveNetworkName switches on the networkType field,
        // and with the default 0 it would always return "UNKNOWN".
        this.networkType = resolveNetworkType(context);
        this.networkName = resolveNetworkName(context);
    }

    // Types: 0 none, 1 unknown, 2 Wi-Fi, 3 mobile, 5 blocked, 6 VPN
    private int resolveNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no active network, which gives 0.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        int networkType;

        if (networkInfo != null)
        {
            if (!networkInfo.isConnectedOrConnecting())
            {
                // An active network that is neither connected nor connecting is 5 when BLOCKED and
                // 1 for any other state.
                if (networkInfo.getDetailedState() == NetworkInfo.DetailedState.BLOCKED)
                {
                    networkType = 5; // blocked
                }
                else
                {
                    networkType = 1; // unknown
                }
            }
            else
            {
                int netType = networkInfo.getType();

                switch (netType)
                {
                    case ConnectivityManager.TYPE_WIFI:
                        networkType = 2;
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        networkType = 3;
                        break;
                    // Other transports, such as Ethernet, are logged and reported as 1, which
                    // isConnected treats as disconnected.
                    default:
                        Logger.logError("ConnectivityStatus", "Unknown connection type.");
                        networkType = 1;
                        break;
                }
            }
        }
        else
        {
            networkType = 0; // none
        }

        return networkType;
    }

    private String resolveNetworkName(Context context)
    {
        String ssid;

        switch (networkType)
        {
            case 2:
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();

                if (networkInfo == null || !networkInfo.isConnectedOrConnecting())
                {
                    ssid = "UNKNOWN";
                }
                else
                {
                    // The Wi-Fi network is identified by its BSSID and network id
                    Logger.logInfo("ConnectivityStatus", "WiFi BssId: " + wifiInfo.getBSSID() + " WiFi NetId: " + wifiInfo.getNetworkId());
                    // The BSSID and network id are joined with no separator, so a network id of 12
                    // appends "12" straight after the BSSID text.
                    ssid = wifiInfo.getBSSID() + wifiInfo.getNetworkId();
                }
                break;
            default:
                ssid = "UNKNOWN";
                break;
        }

        return ssid;
    }

    private String getNetworkName()
    {
        return this.networkName;
    }

    public int getNetworkType()
    {
        return this.networkType;
    }

    public boolean isConnected()
    {
        boolean isConnected = true;

        // Only 2, 3 and codes outside this list, such as 4, count as connected.
        if (networkType == 1 ||
                networkType == 0 ||
                networkType == 5 ||
                networkType == 6)
        {
            isConnected = false;
        }

        return isConnected;
    }

    public boolean isVpn()
    {
        return networkType == 6;
    }

    @Override
    public boolean equals(Object connectivityStatus)
    {
        if (connectivityStatus == this)
        {
            return true;
        }
        if (connectivityStatus == null || connectivityStatus.getClass() != NetworkStatus.class)
        {
            return false;
        }
        NetworkStatus otherConnectivityStatus = (NetworkStatus) connectivityStatus;
        // getNetworkName() is private but callable here on the other instance, because Java checks
        // access per class.
        if (otherConnectivityStatus.getNetworkType() == this.networkType && otherConnectivityStatus.getNetworkName().equals(this.networkName))
        {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Built from the same two fields as equals, so equal snapshots hash alike.
        return 31 * this.networkType + this.networkName.hashCode();
    }

    @Override
    public String toString()
    {
        return "Network status: " + this.networkType + " Network name: " + this.networkName;
    }
}

/*
 * Keeps the last known network status in a singleton and reports changes to three listener groups,
 * each notified on the main thread through a Handler. NetworkChangeReceiver feeds it through
 * setContext and updateStatus. It also uses scheduleCheck and cancelCheck to queue or drop a
 * delayed re-probe that calls back into the receiver. A status change goes to status listeners
 * when the device stays online, and to network-change listeners otherwise; a separate online flag
 * drives the state listeners.
 */
package com.galnonix.utilitylibrary.conectivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.VisibleForTesting;

import com.galnonix.utilitylibrary.logging.FileLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Detects network changes and notifies interested objects about network status changes.
 */
public class NetworkMonitor {

    /**
     * Told of a change while the device stays online, for example Wi-Fi to mobile.
     */
    public interface NetworkStatusListener {
        void onStatusUpdate(NetworkStatus newStatus);
    }

    /**
     * Told of every other non-pending change, such as going offline or coming online.
     */
    public interface NetworkChangeListener {
        void onNetworkChanged(NetworkStatus newStatus);
    }

    /**
     * Told only when the online flag flips.
     */
    public interface NetworkStateListener {
        void onStateChanged(boolean online);
    }

    @SuppressLint("StaticFieldLeak")
    private static NetworkMonitor instance = new NetworkMonitor();

    private NetworkMonitor() {}

    public static synchronized NetworkMonitor getInstance() {
        return instance;
    }

    private final List<NetworkChangeListener> interfaceListeners = Collections.synchronizedList(new ArrayList<NetworkChangeListener>());
    private final List<NetworkStatusListener> statusListeners = Collections.synchronizedList(new ArrayList<NetworkStatusListener>());
    private final List<NetworkStateListener> stateListeners = Collections.synchronizedList(new ArrayList<NetworkStateListener>());

    /**
     * Bound to the main looper, so all listener calls and the delayed recheck run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    /**
     * Starts as UNKNOWN; volatile so posted tasks see the latest value written by updateStatus.
     */
    private volatile NetworkStatus status = new NetworkStatus(NetworkStatus.UNKNOWN);

    /**
     * Re-probes with fastUpdate false, so a NO_NET result is published rather than turned into
     * PENDING again.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            NetworkChangeReceiver.updateNetworkState(context, false);
        }
    };

    /**
     * Last online flag delivered to state listeners; starts false.
     */
    private boolean connected;

    private void notifyStateListeners(final boolean newState) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Going online also sends a fixed broadcast through the stored context, so
                // setContext must have run before an online update is delivered.
                if(newState) {
                    context.sendBroadcast(new Intent("com.eldetor.pro.mms.download_messages"));
                }

                FileLogger.logMessage("NetworkState", "OnNetworkChange, new state:" + connected);
                for (NetworkStateListener listener : stateListeners) {
                    listener.onStateChanged(newState);
                }
            }
        });
    }

    private void logStatus(int code) {
        String msg;
        switch(code){
            case NetworkStatus.VPN: msg = "Virtual network connected"; break;
            case NetworkStatus.UNKNOWN: msg = "Unknown network"; break;
            case NetworkStatus.BLOCKED: msg = "Network Blocked"; break;
            case NetworkStatus.MOBILE_NET: msg = "Mobile data connected"; break;
            case NetworkStatus.WIFI_NET: msg = "Wifi connected"; break;
            case NetworkStatus.NO_NET: msg = "No network connection"; break;
            case NetworkStatus.PENDING: msg = "Network Pending"; break;
            // Codes outside the listed constants log nothing.
            default: return;
        }

        FileLogger.logMessage("NetworkState", msg);
    }

    private void notifyInterfaceListeners() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Reads status when the task runs, not when it was posted, so a later update makes
                // listeners see the newer value.
                FileLogger.logMessage("NetworkState", "fireInterfaceUpdate: " + status);
                for (NetworkStatusListener listener : statusListeners) {
                    listener.onStatusUpdate(status);
                }
            }
        });
    }

    void scheduleCheck(int milisec) {
        // Posting the same runnable again queues another run; cancelCheck removes every queued
        // one.
        handler.postDelayed(refreshRunnable, milisec);
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public void updateStatus(NetworkStatus newStatus, boolean fireNetworkChangeEvent) {
        boolean newState = newStatus.isOnline();

        // Equality covers the status code and the network name. Moving to another Wi-Fi network
        // therefore counts as a change even though the code stays WIFI_NET.
        if (!this.status.equals(newStatus)) {
            logStatus(newStatus.getStatus());

            // Read before status is replaced, since the branch below depends on the previous
            // value.
            boolean wasOnlineOrPending = status.isOnline() || status.isPending();
            status = newStatus;

            // PENDING is stored but announced to no change listener; the next real result is
            // compared against it.
            if((newStatus.getStatus() != NetworkStatus.PENDING)) {
                // Examples: WIFI to MOBILE, or PENDING to WIFI, goes to status listeners; NO_NET
                // to WIFI, or WIFI to NO_NET, goes to network-change listeners.
                if (wasOnlineOrPending && newState) {
                    notifyInterfaceListeners();
                } else {
                    notifyNetworkChange();
                }
            }
        }

        // Checked even when the status is unchanged, and apart from the branch above. PENDING
        // counts as offline, so a loss shown as PENDING flips state listeners to offline at once.
        if (newState != connected) {
            connected = newState;
            notifyStateListeners(newState);
        }
    }

    public void notifyNetworkChange() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                FileLogger.logMessage("NetworkState", "FireNetworkChange: " + status);
                for (int i = 0; i < interfaceListeners.size(); i++) {
                    NetworkChangeListener listener = interfaceListeners.get(i);
                    listener.onNetworkChanged(status);
                }
            }
        });
    }

    /**
     * The context the recheck and the download broadcast use, set by NetworkChangeReceiver.
     */
    void setContext(Context context) {
        // Storing the application context rather than the caller's means the static singleton
        // holds only the process-wide context.
        this.context = context.getApplicationContext();
    }

    void cancelCheck() {
        handler.removeCallbacks(refreshRunnable);
    }
}

/*
 * Keeps one process-wide record of the current network status and turns each change into callbacks
 * on the main thread. NetworkChangeReceiver supplies the context and feeds new statuses into
 * updateNetworkState. That method chooses between an interface-update callback and a
 * network-change callback, and separately reports connected/disconnected flips to state listeners.
 * A reusable runnable lets the receiver schedule or cancel a delayed re-check on the same
 * main-looper handler.
 */
package com.galnonix.utilitylibrary.connection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.VisibleForTesting;

import com.galnonix.utilitylibrary.NetworkStatus;
import com.galnonix.utilitylibrary.logging.FileLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p/>
 * Tracks the network state and notifies listeners on the main thread.
 * <p/>
 * After calling NetworkChangeReceiver.updateNetworkState it triggers FireNetworkChange.
 */
public class ConnectivityMonitor {
    /**
     * Reached through fireNetworkChange for status changes that are not a move between two
     * connected states, and iterated by index on the main thread.
     */
    private final List<NetworkChangeListener> networkListeners = Collections.synchronizedList(new ArrayList<NetworkChangeListener>());
    /**
     * Told when the status changes while both the old and the new status count as connected, for
     * example Wifi (2) to mobile data (3).
     */
    private final List<InterfaceUpdateListener> interfaceListeners = Collections.synchronizedList(new ArrayList<InterfaceUpdateListener>());
    private final List<NetworkStateListener> stateListeners = Collections.synchronizedList(new ArrayList<NetworkStateListener>());
    /**
     * All callbacks and the delayed re-check run on the main looper. Listeners may therefore touch
     * the UI, and removeCallbacks can cancel the re-check.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Starts as type 1, which logNetworkState reports as unknown. It is volatile because posted
     * runnables read it later on the main thread, so they report the newest status rather than the
     * one current when they were posted.
     */
    private volatile NetworkStatus networkState = new NetworkStatus(1);
    /**
     * Last connected flag passed to state listeners. It starts false, so the first connected
     * status triggers dispatchStateChange(true).
     */
    private boolean connected;

    @SuppressLint("StaticFieldLeak")
    private static ConnectivityMonitor instance = new ConnectivityMonitor();
    private Context context;

    /**
     * One shared instance, so cancelDelayedCheck removes exactly what scheduleDelayedCheck posted.
     * It re-runs the receiver with false, which skips both the pending and the Samsung branches
     * and reports the status actually found, for example 10000 ms after a type-0 broadcast.
     */
    private Runnable delayedCheckTask = new Runnable() {
        @Override
        public void run() {
            NetworkChangeReceiver.updateNetworkState(context, false);
        }
    };

    /**
     * Returns {@link ConnectivityMonitor}
     *
     * @return instance
     */
    public static synchronized ConnectivityMonitor getInstance() {
        return instance;
    }

    private ConnectivityMonitor() {
    }

    /**
     * Posts the connected flag to state listeners. When the flag is true, a fixed broadcast is
     * sent first through the stored application context, so setContext must have run before.
     */
    private void dispatchStateChange(final boolean state) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (state) {
                    context.sendBroadcast(new Intent("com.eldetor.pro.mms.download_messages"));
                }
                FileLogger.logMessage("network-state", "OnNetworkChange, new state:" + connected);
                for (NetworkStateListener listener : stateListeners) {
                    listener.onStateChanged(state);
                }

            }
        });
    }

    /**
     * Maps the network type codes 0 to 6 to log text. Any other code returns without logging.
     */
    private void logNetworkState(final int state) {
        String msg;
        switch (state) {
            case 2:
                msg = "Wifi connected";
                break;
            case 3:
                msg = "Mobile data connected";
                break;
            case 6:
                msg = "Network Pending";
                break;
            case 4:
                msg = "Virtual network connected";
                break;
            case 0:
                msg = "No network connection";
                break;
            case 5:
                msg = "Network Blocked";
                break;

            case 1:
                msg = "Unknown network";
                break;

            default:
                return;
        }
        FileLogger.logMessage("network-state", msg);
    }

    private void notifyInterfaceListeners() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                FileLogger.logMessage("network-state", "fireInterfaceUpdate: " + networkState);
                for (InterfaceUpdateListener listener : interfaceListeners) {
                    listener.onInterfaceUpdate(networkState);
                }
            }
        });
    }

    /**
     * The context the recheck and the download broadcast use, set by NetworkChangeReceiver.
     */
    void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    void scheduleDelayedCheck(int delay) {
        handler.postDelayed(delayedCheckTask, delay);
    }


    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public void updateNetworkState(final NetworkStatus newState, final boolean fireNetworkChangeEvent) {
        boolean current = newState.isConnected();

        // Only a status that differs from the stored one can reach network or interface listeners.
        // A repeated status is ignored here but still takes part in the connected check below.
        if (networkState.equals(newState) == false) {
            logNetworkState(newState.getNetworkType());

            // A virtual network also counts as connected for the old status, so moving from a VPN
            // to a connected network is treated as an interface update.
            boolean oldNetConnected = networkState.isConnected() || networkState.isVpn();
            networkState = newState;
            // a pending state (6) notifies no listeners
            if (newState.getNetworkType() != 6) {
                // When both ends are connected, only the link changed and not its availability.
                // For example, Wifi to mobile data goes to interface listeners, while going from
                // none (0) to Wifi fires a network change.
                if (oldNetConnected && current) {
                    notifyInterfaceListeners();
                } else {
                    fireNetworkChange();
                }
            }
        }

        // Tracked apart from the status comparison. A switch from Wifi to mobile data leaves the
        // flag true and sends nothing, while losing the connection sends false once.
        if (current != this.connected) {
            this.connected = current;
            dispatchStateChange(current);
        }
    }

    /**
     * Public, so callers can push the current stored status to network listeners even when nothing
     * changed.
     */
    public void fireNetworkChange() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                FileLogger.logMessage("network-state", "FireNetworkChange: " + networkState);
                for (int i = 0; i < networkListeners.size(); i++) {
                    networkListeners.get(i).onNetworkChanged(networkState);
                }
            }
        });
    }

    void cancelDelayedCheck() {
        handler.removeCallbacks(delayedCheckTask);
    }

    public interface NetworkChangeListener {

        void onNetworkChanged(final NetworkStatus state);
    }

    public interface InterfaceUpdateListener {

        void onInterfaceUpdate(final NetworkStatus state);
    }

    public interface NetworkStateListener {

        void onStateChanged(boolean isConnected);
    }
}

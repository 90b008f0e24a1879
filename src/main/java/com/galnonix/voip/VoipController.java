/*
 * Reports the active network as an int. start registers a connectivity receiver on the application
 * context and reports at once; each broadcast then reads the network again; stop unregisters the
 * receiver and clears the context. The context field is non-null only between start and stop,
 * which is exactly what isStarted tests.
 */
package com.galnonix.voip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its listener which network an internet call runs over, now and on every change: 1 Wi-Fi,
 * 2 mobile data, 0 none.
 */
public class VoipController {

    public interface VoipListener {
        void onNetworkSelected(int networkType);
    }

    private final VoipListener listener;
    private Context context;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            listener.onNetworkSelected(readNetworkType(context));
        }
    };

    public VoipController(VoipListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return context != null;
    }

    public void start(Context context) {
        // The receiver is registered on the application context, so stop unregisters it through
        // this same stored context.
        this.context = context.getApplicationContext();
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        listener.onNetworkSelected(readNetworkType(this.context));
    }

    public void stop() {
        if (context != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
    }

    private static int readNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No manager, no active network, or a network that is not yet connected each give 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected network that is not Wi-Fi, whether mobile or another type, reports 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}

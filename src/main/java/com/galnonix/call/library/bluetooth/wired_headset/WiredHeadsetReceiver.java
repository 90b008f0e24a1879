/*
 * Forwards the state of each headset plug broadcast to the shared WiredHeadsetMonitor instance as
 * a connected flag.
 */
package com.galnonix.call.library.bluetooth.wired_headset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes headset plug events (state 1 plugged, 0 unplugged) to WiredHeadsetMonitor.
 */
public class WiredHeadsetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            // A missing "state" extra defaults to 0 and counts as unplugged, as does any value
            // other than 1.
            WiredHeadsetMonitor.getInstance().setConnected(intent.getIntExtra("state", 0) == 1);
        }
    }
}

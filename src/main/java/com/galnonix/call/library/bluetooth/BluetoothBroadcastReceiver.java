/*
 * Reacts to Bluetooth ACL link broadcasts by driving the BluetoothHeadsetController singleton. A
 * connect schedules controller setup and a headset proxy request on the main thread 1000 ms later.
 * A disconnect, or a disconnect request, marks the headset disconnected at once.
 */
package com.galnonix.call.library.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.logging.Logger;

public class BluetoothBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.logDebug("BluetoothBroadcastReceiver", action);
        if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            TaskExecutor2.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    // initialize only acts on its first call, so later connects skip straight to
                    // updateHeadsetState, which asks for a new headset proxy; the service listener
                    // closes any older proxy it replaces.
                    BluetoothHeadsetController.getInstance().initialize(context);
                    BluetoothHeadsetController.getInstance().updateHeadsetState(BluetoothHeadsetController.STATE_HEADSET_CONNECTED);
                }
            }, 1000);
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)
                || BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
            // This runs without delay, so a disconnect request already unregisters the SCO
            // receiver and notifies listeners before the link actually drops.
            BluetoothHeadsetController.getInstance().updateHeadsetState(BluetoothHeadsetController.STATE_HEADSET_DISCONNECTED);
        }
    }
}

/*
 * Receives AudioManager SCO audio broadcasts while BluetoothHeadsetController has it registered.
 * It maps the platform SCO state to the controller's two SCO constants. Each result is handed to
 * the controller on the main thread 1000 ms later.
 */
package com.galnonix.call.library.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.logging.Logger;

public class BluetoothScoReceiver extends BroadcastReceiver {
    public BluetoothScoReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // The state is read only from extras, so a broadcast without them is dropped.
        if (extras == null) {
            Logger.logDebug("BluetoothScoReceiver", "Bundle is null. Doing nothing.");
            return;
        }

        String action = intent.getAction();
        if (AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED.equals(action)
                || AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
            handleScoState(extras, context);
        }
    }

    private void handleScoState(Bundle extras, Context context) {
        int newState;

        // Bundle.getInt returns 0 for a missing key, which equals SCO_AUDIO_STATE_DISCONNECTED.
        newState = extras.getInt(AudioManager.EXTRA_SCO_AUDIO_STATE);

        Logger.logDebug("BluetoothScoReceiver", "Sco state = " + newState);
        // Values not listed, such as SCO_AUDIO_STATE_CONNECTING, produce no dispatch.
        switch (newState) {
            case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                // After the delay, dispatchScoState checks the controller's current connection
                // flag, so a headset lost in the meantime suppresses the event.
                TaskExecutor2.runOnMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BluetoothHeadsetController.getInstance().dispatchScoState(BluetoothHeadsetController.SCO_STATE_CONNECTED);
                    }
                }, 1000);
                break;

            case AudioManager.SCO_AUDIO_STATE_ERROR:
            // An error is reported to the controller as a plain SCO disconnect.
            case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                TaskExecutor2.runOnMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BluetoothHeadsetController.getInstance().dispatchScoState(BluetoothHeadsetController.SCO_STATE_DISCONNECTED);
                    }
                }, 1000);
                break;
        }
    }
}

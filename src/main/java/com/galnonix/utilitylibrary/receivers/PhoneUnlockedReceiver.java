/*
 * Broadcast receiver that, when a broadcast arrives and the keyguard reports the device as not
 * locked, calls onPhoneUnlocked on each listener in its set. Listeners are held in a HashSet, so
 * the same instance is notified only once and the order of calls is not fixed.
 */
package com.galnonix.utilitylibrary.receivers;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.galnonix.utilitylibrary.logging.Logger;

import java.util.HashSet;
import java.util.Set;

public class PhoneUnlockedReceiver extends BroadcastReceiver {
    private static final IntentFilter USER_PRESENT_FILTER = new IntentFilter(Intent.ACTION_USER_PRESENT);
    private Set<PhoneUnlockListener> listeners = new HashSet<>();

    public interface PhoneUnlockListener {
        void onPhoneUnlocked();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public void onReceive(Context context, Intent intent) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // isDeviceLocked needs API 22, which the RequiresApi annotation marks, and a locked device
        // gets no callbacks.
        if (!keyguardManager.isDeviceLocked()) {
            Logger.logDebug("PhoneUnlockedReceiver", "Device is not locked, notify all listeners.");
            // Phone is unlocked call all listeners.
            for (PhoneUnlockListener listener : listeners) {
                listener.onPhoneUnlocked();
            }
        }
    }
}

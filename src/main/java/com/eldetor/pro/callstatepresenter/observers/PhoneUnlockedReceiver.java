/*
 * A broadcast receiver that keeps a set of UnlockListener objects and is registered for
 * ACTION_USER_PRESENT only while that set is non-empty. When the broadcast arrives, it asks
 * KeyguardManager whether the device is locked and, if not, calls every listener. addListener and
 * removeListener take the Context to register or unregister on. Both do nothing below Android 5.1,
 * where isDeviceLocked is unavailable.
 */
package com.eldetor.pro.callstatepresenter.observers;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.logging.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * Notifies registered listeners when the phone has been unlocked.
 */
public class PhoneUnlockedReceiver extends BroadcastReceiver {

    private static final String TAG = "PhoneUnlockedReceiver";

    private static final IntentFilter USER_PRESENT_FILTER = new IntentFilter(Intent.ACTION_USER_PRESENT);

    /**
     * A HashSet, so adding the same listener twice keeps one entry and a single removal drops it.
     */
    private Set<UnlockListener> listeners = new HashSet<>();

    /**
     * Ensures registerReceiver is called at most once and that unregisterReceiver is called only
     * after a registration.
     */
    private boolean registered;

    public PhoneUnlockedReceiver() {
        super();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public void onReceive(Context context, Intent intent) {
        KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Listeners are called only when the keyguard reports the device unlocked at the moment
        // the broadcast is handled.
        if (!myKM.isDeviceLocked()) {
            Logger.logDebug(TAG, "Device is not locked, notify all listeners.");
            // Notify all listeners that the device is unlocked
            for (UnlockListener listener : listeners) {
                listener.onUnlocked();
            }
        }
    }

    public interface UnlockListener {

        void onUnlocked();
    }

    /**
     * Add an UnlockListener and register this receiver if it is not registered yet.
     */
    public void addListener(Context context, UnlockListener listener) {
        if (!AndroidVersion.isAtLeastLollipopMr1()) {
            Logger.logInfo(TAG, "PhoneUnlockReceiver is not supported on current OS version.");
            return;
        }

        if (!registered) {
            context.registerReceiver(this, USER_PRESENT_FILTER);
            registered = true;
        }
        listeners.add(listener);
    }

    /**
     * Remove an UnlockListener and unregister if no listeners exist anymore.
     */
    public void removeListener(Context context, UnlockListener listener) {
        if (!AndroidVersion.isAtLeastLollipopMr1()) {
            Logger.logInfo(TAG, "PhoneUnlockReceiver is not supported on current OS version.");
            return;
        }

        listeners.remove(listener);

        // Unregisters only once the last listener is gone, and clearing the flag lets a later
        // addListener register again.
        if (listeners.isEmpty() && registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }
}

/*
 * Listens for phone-state broadcasts, matched by the ACTION_PHONE_STATE_CHANGED filter. Only when
 * the state is ringing does it pass the incoming number to every IncomingNumberListener in its
 * set; other states are ignored.
 */
package com.galnonix.callinitializer.incallservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.galnonix.utilitylibrary.logging.Logger;

import java.util.HashSet;
import java.util.Set;

public class IncomingCallReceiver extends BroadcastReceiver {

    public interface IncomingNumberListener {

        void onIncomingCall(String incomingNumber);
    }

    /**
     * As a HashSet, the receivers set keeps each listener once and notifies them in no fixed
     * order.
     */
    private Set<IncomingNumberListener> receivers = new HashSet<>();

    private static final IntentFilter phoneStateFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);

    @Override
    public void onReceive(Context context, Intent intent) {
        String callState = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);

        // Idle and off-hook states return here, so listeners hear only about ringing.
        if (!TelephonyManager.EXTRA_STATE_RINGING.equals(callState)) {
            return;
        }

        // getStringExtra returns null when the extra is absent, and that null is passed to
        // listeners as it is.
        String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        Logger.logDebug("IncomingCallReceiver", "Incoming call, notify all listeners.");

        for (final IncomingNumberListener receiver : receivers) {
            receiver.onIncomingCall(incomingNumber);
        }
    }
}

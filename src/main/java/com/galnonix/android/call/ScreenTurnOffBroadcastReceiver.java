/*
 * Silences ringing when the screen goes off: on a screen-off broadcast, if the CallManager reports
 * an incoming call, it sends the local "mute_ringtone" broadcast within the app.
 */
package com.galnonix.android.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eldetor.pro.callstatepresenter.call.CallManager;

public class ScreenTurnOffBroadcastReceiver extends BroadcastReceiver {
    private final CallManager callPresenter;

    public ScreenTurnOffBroadcastReceiver(CallManager callPresenter) {
        this.callPresenter = callPresenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, a null CallManager, or no incoming call does nothing.
        if (TextUtils.equals(Intent.ACTION_SCREEN_OFF, intent.getAction()) &&
                callPresenter != null && callPresenter.getIncomingCall() != null) {
            Intent muteIntent = new Intent("mute_ringtone");
            LocalBroadcastManager.getInstance(context).sendBroadcast(muteIntent);
        }
    }
}

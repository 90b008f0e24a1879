package com.galnonix.roaming;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Reads the roaming state from the telephony service of the running application on each query:
 * roaming is AVAILABLE while the device roams with data roaming allowed, FORBIDDEN while it roams
 * with data roaming turned off, and NOT_AVAILABLE at home or when no telephony service is there.
 */
public class DefaultRoamingManager extends RoamingManager {

    DefaultRoamingManager() {
    }

    @Override
    public boolean isAvailable() {
        return refreshState() == RoamingState.AVAILABLE;
    }

    @Override
    public boolean isForbidden() {
        return refreshState() == RoamingState.FORBIDDEN;
    }

    @Override
    public boolean isRoaming() {
        TelephonyManager telephonyManager = getTelephonyManager(getApplicationContext());
        return telephonyManager != null && telephonyManager.isNetworkRoaming();
    }

    private RoamingState refreshState() {
        Context context = getApplicationContext();
        if (!isRoaming()) {
            state = RoamingState.NOT_AVAILABLE;
        } else if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.DATA_ROAMING, 0) == 1) {
            state = RoamingState.AVAILABLE;
        } else {
            state = RoamingState.FORBIDDEN;
        }
        return state;
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * getInstance() takes no context, so the running application is asked for.
     */
    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    private static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}

package com.galnonix.utilitylibrary;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.galnonix.utilitylibrary.logging.Logger;

public class LifecycleUtils {
    private static final String TAG = "LifecycleUtils";


    /**
     * Check whether the app is in the foreground or not.
     *
     * @return true or false
     */
    public static boolean isAppInForeground() {
        // Process-wide: STARTED or RESUMED means at least one activity of the app is visible.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            Logger.logDebug(TAG, "App is in foreground");
            return true;
        }

        return false;
    }

    /**
     * Check whether the app is in the background or not.
     *
     * @return true or false
     */
    public static boolean isAppInBackground() {
        return !isAppInForeground();
    }


}

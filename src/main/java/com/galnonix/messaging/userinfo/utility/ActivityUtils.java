package com.galnonix.messaging.userinfo.utility;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.annotation.Nullable;

import com.galnonix.utilitylibrary.AndroidVersion;

public class ActivityUtils {
    /**
     * Check if the activity is still alive. This is useful for checking to late callbacks performed
     * after the activity is destroyed
     *
     * @param activity the activity to check
     * @return true if the activity is still alive, false otherwise
     */
    @SuppressLint("NewApi") // The destroyed check will short circuit on older versions
    public static boolean isActivityAlive(@Nullable Activity activity) {
        if (activity == null) {
            return false;
        }

        // isDestroyed is only called when AndroidVersion reports support for it. On older versions
        // only isFinishing counts.
        return !activity.isFinishing() && (!AndroidVersion.supportsIsDestroyed() || !activity.isDestroyed());
    }
}

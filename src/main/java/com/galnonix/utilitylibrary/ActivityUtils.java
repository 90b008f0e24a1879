/*
 * Decides whether an Activity can still be used: a null or finishing activity counts as not alive,
 * and so does a destroyed one where AndroidVersion.supportsActivityIsDestroyed() allows the check.
 * The three other public methods return the same result.
 */
package com.galnonix.utilitylibrary;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.annotation.Nullable;

public class ActivityUtils
{
    @SuppressLint("NewApi")
    public static boolean isActivityAlive(@Nullable Activity activity)
    {
        boolean isActivityAlive = true;

        // && binds tighter than ||, so isDestroyed() is called only when the version check passes.
        if (activity == null || activity.isFinishing() || AndroidVersion.supportsActivityIsDestroyed() && activity.isDestroyed())
        {
            isActivityAlive = false;
        }

        return isActivityAlive;
    }

    public static boolean isAlive(@Nullable Activity activity)
    {
        return isActivityAlive(activity);
    }

    public static boolean isActive(@Nullable Activity activity)
    {
        return isActivityAlive(activity);
    }

    public static boolean isActivityUsable(@Nullable Activity activity)
    {
        return isActivityAlive(activity);
    }
}

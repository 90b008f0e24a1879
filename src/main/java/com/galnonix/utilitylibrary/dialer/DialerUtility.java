/*
 * Decides whether this app can act as the device's phone dialer and whether it currently is one,
 * and switches the app's InCallService component on or off through PackageManager. The component
 * class comes from InCallServiceRegistry, so a class must be registered there before any method
 * that builds the component runs, or getInCallServiceClass throws IllegalStateException.
 * Availability checks the device model list first and then the Android version, while
 * default-dialer checks use RoleManager from Q and TelecomManager from M.
 */
package com.galnonix.utilitylibrary.dialer;

import android.annotation.TargetApi;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.logging.FileLogger;
import com.galnonix.utilitylibrary.logging.Logger;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class DialerUtility {

    // Device models on which the dialer is always reported as unavailable.
    private static final List<String> BLOCKED_MODELS = Arrays.asList(
            "HUAWEI VNS-L21",
            "Redmi Note 4",
            "Redmi 3S",
            "ALE-L21" ,
            "EVA-L09" ,
            "ONEPLUS A3003",
            "ONE A2003",
            "NEM-L21",
            "WAS-LX1" );


    public static void setDialerEnabled(Context context, boolean enabled) {
        int newState = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        ComponentName component =
                new ComponentName(context, InCallServiceRegistry.getInstance().getInCallServiceClass());
        // DONT_KILL_APP keeps the app's process running while the component's state changes.
        context.getPackageManager().
                setComponentEnabledSetting(component, newState, PackageManager.DONT_KILL_APP);
    }

    public static boolean isDefaultDialerAndEnabled(Context context) {
        return isDefaultDialer(context) && isInCallServiceEnabled(context);
    }

    public static boolean isDialerAvailable(Context context) {
        if ( BLOCKED_MODELS.contains(android.os.Build.MODEL)) return false;
        if (AndroidVersion.isAtLeastQ()) {
            RoleManager roleManager = context.getSystemService(RoleManager.class);
            return roleManager != null && roleManager.isRoleAvailable(RoleManager.ROLE_DIALER);
        } else {
            // Before Q there is no dialer role, so availability depends only on the platform
            // version: M through P report true and anything older reports false.
            return AndroidVersion.isAtLeastM();
        }
    }

    public static void ensureInCallServiceEnabled(Context context) {
        // Only acts when the app holds the dialer role yet its component reads as disabled.
        // Because isInCallServiceEnabled returns false on blocked models, on those devices the
        // component is enabled again on every call.
        if (isDefaultDialer(context) && !isInCallServiceEnabled(context)) {
            FileLogger.logMessage("DialerUtility", "Enabling our InCallService component.");
            Logger.logError("DialerUtility", "Default dialer is set to default but our InCallService is not enabled!");
            setDialerEnabled(context, true);
        }
    }
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean isDefaultDialer(Context context) {
        if (AndroidVersion.isAtLeastQ()) {
            RoleManager roleManager = context.getSystemService(RoleManager.class);
            return (roleManager != null && roleManager.isRoleHeld(RoleManager.ROLE_DIALER));
        } else if (AndroidVersion.isAtLeastM()) {
            String currentDeviceDefaultDialerPackage =
                    Objects.requireNonNull(context.getSystemService(TelecomManager.class)).getDefaultDialerPackage();
            return TextUtils.equals(context.getPackageName(), currentDeviceDefaultDialerPackage);
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean isInCallServiceEnabled(Context context) {
        if (!isDialerAvailable(context)) return false;
        ComponentName component =
                new ComponentName(context, InCallServiceRegistry.getInstance().getInCallServiceClass());
        int enabledState = context.getPackageManager().getComponentEnabledSetting(component);
        // DEFAULT means the state declared in the manifest, and it is counted as enabled here
        // alongside an explicit ENABLED.
        return (enabledState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ||
                enabledState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT);
    }
}

/*
 * Reads device facts from Android system services: whether a location provider is on, and a device
 * identifier. getDeviceId tries sources in order, asking getTelephonyDeviceId first and falling
 * back to Settings.Secure.ANDROID_ID, then Build.SERIAL, then an empty string, so it does not
 * return null.
 */
package com.galnonix.utilitylibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Objects;

public class DeviceUtility {

    /**
     * Chcecks whether location services are enabled
     */
    public static boolean isLocationEnabled(Context context) {

        LocationManager locationService = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

        assert locationService != null;
        // Both providers are queried; either one being enabled is enough for true.
        boolean isGPSProviderEnabled = locationService.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return locationService.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || isGPSProviderEnabled;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String deviceId = getTelephonyDeviceId(context);
        if (TextUtils.isEmpty(deviceId)) {
            // android.provider.Settings.Secure.ANDROID_ID
            deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Build.SERIAL;
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = "";
                }
            }
        }
        return deviceId;
    }

    @Nullable
    @SuppressLint({"HardwareIds", "MissingPermission"})
    private static String getTelephonyDeviceId(Context context) {
        String deviceId = null;
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(
                Context.TELEPHONY_SERVICE);
        // The telephony ID is read only when every phone permission is granted and
        // AndroidVersion.restrictsDeviceId() returns false; otherwise null is returned and
        // getDeviceId moves to the next source.
        if (PermissionGroups.hasAllPermissions(context, PermissionGroups.phonePermissions)) {
            if (!AndroidVersion.restrictsDeviceId()) {
                deviceId = Objects.requireNonNull(telephonyManager).getDeviceId();
            }
        }
        return deviceId;
    }
}

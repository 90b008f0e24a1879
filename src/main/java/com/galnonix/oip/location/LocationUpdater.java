/*
 * Requests fused location updates on construction when location services are enabled and all
 * location permissions are held, and forwards each result to the listener. Updates stop after the
 * first non-null location, which gives a one-shot fix. client stays null when no request was made,
 * and GeofenceWorker checks this before waiting.
 */
package com.galnonix.oip.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.galnonix.oip.AppResources;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

public class LocationUpdater {
    private final Context context;
    FusedLocationProviderClient client;
    OnLocationChangedListener listener;

    public LocationUpdater(Context context, OnLocationChangedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;

        if (context.getResources().getBoolean(AppResources.AppBools.enable_location_services)) {
            requestLocationUpdates();
        }
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        if (PermissionHelper.hasAllPermissions(context, PermissionHelper.locationPermissions)) {
            client = LocationServices.getFusedLocationProviderClient(context);
            // The callback runs on the main looper, so the listener gets locations on the main
            // thread.
            client.requestLocationUpdates(GeofenceUtils.createLocationRequest(), new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult result) {
                    super.onLocationResult(result);
                    Location location = result.getLastLocation();
                    Logger.logDebug("Geofences", "Location is received");
                    if (location != null) {
                        // A null last location leaves updates running but is still passed to the
                        // listener.
                        removeLocationUpdates(this);
                    }
                    if (listener != null) {
                        listener.onLocationChanged(location);
                    }
                }
            }, Looper.getMainLooper());
            client.getLastLocation();
        }

    }

    /**
     * Does nothing when client is null, that is when no request was ever made.
     */
    void removeLocationUpdates(LocationCallback callback) {
        if (client != null) {
            client.removeLocationUpdates(callback);
        }
    }

    public interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}

/*
 * Obtains one device location fix. The constructor registers for updates with whichever of the GPS
 * and network providers are enabled, applies a cached last-known fix if there is one, and
 * unregisters as soon as any fix arrives. Coordinates and a formatted maps URL are stored in
 * fields, and isLocationAvailable reports whether a fix has been received. An optional callback is
 * told each time a location is delivered. Without location permissions, or with both providers
 * off, nothing is registered.
 */
package com.galnonix.utilitylibrary.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.galnonix.utilitylibrary.AppResources;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.utilitylibrary.logging.FileLogger;

public class LocationHelper implements LocationListener {

    private final Context context;
    /**
     * Latitude and longitude stay 0 until a fix arrives; check isLocationAvailable before using
     * them.
     */
    private double latitude;
    private double longitude;
    private boolean hasLocation;
    private LocationManager locationManager;
    @SuppressWarnings("FieldCanBeLocal")
    private String mapsUrl;
    private LocationCallback callback;

    public LocationHelper(Context context) {
        this.context = context;
        // Starts listening at once; a cached fix is applied before the constructor returns, while
        // callback is still null, so no callback fires for it.
        startUpdates();
    }

    private void onLocationFound(@NonNull android.location.Location location) {
        hasLocation = true;
        FileLogger.logMessage("HoudiniLocationServices", location.getProvider());
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        // Unregisters after the first fix, so the helper delivers one location.
        stopUpdates();
        // A fix with either coordinate exactly 0 leaves mapsUrl unset.
        if ((latitude != 0) && (longitude != 0)) {
            mapsUrl = String.format(context.getString(AppResources.StringResources.google_maps_url), Double.toString(latitude), Double.toString(longitude));
        }
    }

    private void startUpdates() {
        // Without every permission in PermissionHelper.locationPermissions no manager is fetched,
        // so stopUpdates later does nothing.
        if (PermissionHelper.hasAllPermissions(context, PermissionHelper.locationPermissions)) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers on, the Criteria asks for low power without altitude, bearing or
            // cost. getBestProvider(criteria, false) chooses among all providers, enabled or not.
            if (gpsEnabled && networkEnabled) {
                Criteria criteria = new Criteria();
                criteria.setAltitudeRequired(false);
                criteria.setBearingRequired(false);
                criteria.setCostAllowed(false);
                criteria.setPowerRequirement(Criteria.POWER_LOW);

                String provider = locationManager.getBestProvider(criteria, false);

                // The cached fix is applied after registering, so the stopUpdates in
                // onLocationFound removes the registration just made.
                android.location.Location location = locationManager.getLastKnownLocation(provider);

                //noinspection MissingPermission
                locationManager.requestLocationUpdates(provider, 500, 1, this, Looper.getMainLooper());

                if (location != null) {
                    onLocationChanged(location);
                }
            }else if(gpsEnabled){
                //noinspection MissingPermission
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 1, this, Looper.getMainLooper());

                // Updates were requested above with a 500 ms minimum interval and 1 m minimum
                // distance on the main looper; with no cached GPS fix the method returns and waits
                // for them.
                android.location.Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                if (location == null) {
                    return;
                }

                onLocationChanged(location);
            }else if(networkEnabled){
                //noinspection MissingPermission
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 500, 1, this, Looper.getMainLooper());

                android.location.Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                if (location == null) {
                    return;
                }

                onLocationChanged(location);
            }else{
                // Both providers off: nothing is registered and no fix is reported.
                hasLocation = false;
            }
        }else{
            hasLocation = false;
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @SuppressLint("MissingPermission")
    public void stopUpdates() {
        // Skips removal if startUpdates never fetched the manager or the permissions are no longer
        // granted.
        if (locationManager != null) {
            if (PermissionHelper.hasAllPermissions(context, PermissionHelper.locationPermissions)) {
                locationManager.removeUpdates(this);
            }
        }
    }

    public boolean isLocationAvailable() {
        return hasLocation;
    }

    @Override
    public void onLocationChanged(android.location.Location location) {
        // A null location stores nothing, but the callback still fires, so callers should check
        // isLocationAvailable.
        if (location != null) {
            onLocationFound(location);
        }

        if (callback != null) {
            callback.onLocationAvailable();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public interface LocationCallback {
        void onLocationAvailable();
    }

    /**
     * Same result as isLocationAvailable.
     */
    public boolean hasLocation() {
        return isLocationAvailable();
    }
}

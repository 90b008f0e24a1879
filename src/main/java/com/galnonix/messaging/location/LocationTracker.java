/*
 * Obtains a location fix for the device and exposes it as latitude, longitude and a formatted map
 * link. The constructor at once calls startUpdates, which, when location permissions are held,
 * registers this object as a listener on an available provider and feeds any cached last-known
 * location into onLocationChanged. The first fix stored by updateLocation unregisters the
 * listener, so tracking ends after one reading. A LocationCallback set afterwards is notified on
 * every onLocationChanged call, even one with a null location.
 */
package com.galnonix.messaging.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.utilitylibrary.logging.FileLogger;

public class LocationTracker implements LocationListener
{
    private final Context context;
    private LocationManager locationManager;

    /**
     * Both stay 0.0 until a fix arrives; hasFix tells whether they hold a real reading.
     */
    private double latitude;
    private double longitude;
    private boolean hasFix;
    /**
     * Null until a fix arrives with both coordinates nonzero.
     */
    private String mapsUrl;
    private LocationCallback callback;

    /**
     * A cached location can be handled inside this constructor, before setCallback can run.
     * Callers should therefore check hasFix after setting the callback rather than only waiting
     * for it.
     */
    public LocationTracker(Context context)
    {
        this.context = context;
        startUpdates();
    }

    public void setCallback(LocationCallback callback)
    {
        this.callback = callback;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public String getMapsUrl()
    {
        return mapsUrl;
    }

    /**
     * Used when you want to use the most efficient location provider to get the location.
     */
    private void startUpdates()
    {
        if (PermissionHelper.hasAllPermissions(this.context, PermissionHelper.locationPermissions))
        {
            this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            boolean isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (isGpsProviderEnabled && isNetworkProviderEnabled)
            {
                Criteria criteria = new Criteria();
                criteria.setAltitudeRequired(false);
                criteria.setBearingRequired(false);
                criteria.setCostAllowed(false);
                criteria.setPowerRequirement(Criteria.POWER_LOW);
                // Passing false lets getBestProvider choose among all providers, not only the
                // enabled ones.
                String provider = locationManager.getBestProvider(criteria, false);

                //Get the last know location from locationManager.
                Location location = locationManager.getLastKnownLocation(provider);

                //Keep listening for updates every 500ms or 1 metre.
                locationManager.requestLocationUpdates(provider, 500, 1, this, Looper.getMainLooper());

                //If the last known location is not null will use it.
                if (location != null)
                {
                    // Runs after requestLocationUpdates on purpose. updateLocation calls
                    // stopUpdates, and done in the other order, the removal would come first and
                    // the listener would stay registered.
                    onLocationChanged(location);
                }
            }
            else if (isGpsProviderEnabled)
            {
                // Registers before reading the cached fix, for the same reason as above: the
                // cached fix must be able to unregister this listener.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 1, this, Looper.getMainLooper());

                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null)
                {
                    onLocationChanged(location);
                }
            }
            else if (isNetworkProviderEnabled)
            {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 500, 1, this, Looper.getMainLooper());

                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null)
                {
                    onLocationChanged(location);
                }
            }
            else
            {
                this.hasFix = false;
            }
        }
        else {
            this.hasFix = false;
        }
    }

    public void stopUpdates()
    {
        // locationManager stays null when permissions were missing at construction, and then there
        // is nothing to remove.
        if (locationManager != null
                && PermissionHelper.hasAllPermissions(this.context, PermissionHelper.locationPermissions))
        {
            locationManager.removeUpdates(this);
        }
    }

    public boolean hasFix()
    {
        return hasFix;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            updateLocation(location);
        }
        // The callback runs even when location is null, so it signals a call, not necessarily a
        // new fix.
        if (this.callback != null)
        {
            this.callback.onLocationChanged();
        }
    }

    private void updateLocation(@NonNull Location location)
    {
        this.hasFix = true;
        FileLogger.logMessage("HoudiniLocationServices", location.getProvider());
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();

        // One fix is enough; later provider updates are no longer received.
        stopUpdates();

        // If either coordinate is exactly 0.0, no link is built and mapsUrl keeps its earlier
        // value.
        if (this.latitude != 0.0 && this.longitude != 0.0)
        {
            // The map URL resource is used as a format string with two arguments, latitude then
            // longitude, each written by Double.toString.
            this.mapsUrl = String.format(context.getString(R.string.google_maps_url), Double.toString(latitude), Double.toString(longitude));
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle)
    { }

    @Override
    public void onProviderEnabled(String s)
    { }

    @Override
    public void onProviderDisabled(String s)
    { }

    public interface LocationCallback
    {
        void onLocationChanged();
    }

}

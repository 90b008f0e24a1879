/*
 * Turns a list of nearby engagement locations into geofences and hands them to the Play services
 * geofencing client. registerEngagements may first put an exit geofence around the user's
 * position. applyGeofences then adds one enter geofence per eligible location, skipping ids
 * already in the list, and replaces whatever was registered under the shared broadcast
 * PendingIntent. Transitions are delivered to StartGeofenceTransitionsJobBroadcastReceiver. The
 * geofences list belongs to the instance, so each new manager starts empty.
 */
package com.galnonix.oip.location;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galnonix.oip.database.entity.custom.EngagementLocation;
import com.galnonix.utilitylibrary.logging.Logger;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

public class GeofenceManager {
    private Context context;
    private double latitude;
    private double longitude;
    /**
     * Ordered list sent in the request. The user-location geofence, when present, sits at index 0,
     * and the rest are keyed by location id as a string.
     */
    private List<Geofence> geofences;
    private GeofencingClient geofencingClient;

    public GeofenceManager(Context context, double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        geofences = new ArrayList<>();
        this.geofencingClient = LocationServices.getGeofencingClient(context);
        this.context = context.getApplicationContext();
    }

    public void registerEngagements(List<EngagementLocation> engagements) {
        // Only a list of exactly 99 entries gets the user-location geofence. Its radius is half
        // the square root of the last entry's getSquaredDiff(); for example 400 gives sqrt 20, so
        // a radius of 10.
        if (engagements.size() == 99) {
            double range = Math.sqrt(engagements.get(engagements.size() - 1).getSquaredDiff()) / 2d;
            Geofence latest = new Geofence.Builder()
                    .setRequestId(GeofenceUtils.CURRENT_LOCATION)
                    .setCircularRegion(latitude, longitude, (float) range)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                    .setNotificationResponsiveness(5000)
                    .setExpirationDuration(-1)
                    .build();

            // When this region's exit transition fires, GeofenceTransitionsJobIntentService
            // schedules a fresh geofence update instead of recording engagements.
            geofences.add(0, latest);
        }

        applyGeofences(engagements);
    }

    @SuppressLint("MissingPermission")
    private void applyGeofences(List<EngagementLocation> engagements) {
        for (EngagementLocation el : engagements) {
            addEngagementGeofence(el);
        }

        if (!geofences.isEmpty()) {
            // Geofences registered earlier with the same PendingIntent are removed before the new
            // set is added. With an empty list nothing is touched, so old geofences stay.
            geofencingClient.removeGeofences(createBroadcastIntent(context));
            geofencingClient.addGeofences(buildGeofencingRequest(),
                    createBroadcastIntent(context));
        }
    }

    private void addEngagementGeofence(EngagementLocation el) {
        // A location is used only when isExpired returns false for the value of getCity() and the
        // radius is positive.
        if (!isExpired(el.getCity()) && !(el.getRadius() <= 0)) {

            boolean found = false;
            for (Geofence geofence : geofences) {
                // Non-user ids are numeric because they come from String.valueOf(locationId). The
                // user-location id is checked first so parseInt is never given it.
                if (!isUserLocation(geofence) && Integer.parseInt(geofence.getRequestId()) == el.getLocationId()) {
                    found = true;
                }
            }
            if (!found) {
                Geofence geofence = new Geofence.Builder()
                        .setRequestId(String.valueOf(el.getLocationId()))
                        .setCircularRegion(el.getLatitude(),
                                el.getLongitude(),
                                el.getRadius())
                        .setNotificationResponsiveness(5000)
                        .setExpirationDuration(-1)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                        .build();

                geofences.add(geofence);
            }
        }
    }

    /**
     * Checks if the given date is in the past.
     *
     * @param epochMilliSec in milisec.
     */
    static boolean isExpired(String epochMilliSec) {
        // Null or empty input, or text that is not a long, yields false. Only a number below
        // System.currentTimeMillis() counts as expired.
        boolean expired = false;
        if (!TextUtils.isEmpty(epochMilliSec)) {
            try {
                if (Long.parseLong(epochMilliSec) - System.currentTimeMillis() < 0) {
                    expired = true;
                }
            } catch (NumberFormatException e) {
                Logger.logError(GeofenceManager.class.getSimpleName(), e.getMessage());
            }

        }
        return expired;
    }

    private PendingIntent createBroadcastIntent(Context context) {
        // Request code 0 and the same target class give an equal PendingIntent on each call, which
        // is what lets removeGeofences match the earlier registration.
        return PendingIntent.getBroadcast(context, 0, new Intent(context, StartGeofenceTransitionsJobBroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private GeofencingRequest buildGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // With INITIAL_TRIGGER_ENTER, geofences the device is already inside fire an enter
        // transition right after being added.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(geofences);
        return builder.build();
    }

    static boolean isUserLocation(Geofence geofence) {
        return GeofenceUtils.CURRENT_LOCATION.equals(geofence.getRequestId());
    }
}

/*
 * Helpers shared by the geofence code: scheduling GeofenceWorker through WorkManager, checking
 * device location settings, and building the location request used both for that check and by
 * LocationUpdater. checkLocationSettings runs asynchronously. When settings need user action and
 * resolve is true, it opens the system dialog and sets the push flag, and a later successful check
 * with that flag set clears it and schedules geofence work. Both public methods do nothing when
 * the enable_location_services resource is false.
 */
package com.galnonix.oip.location;

import android.app.Activity;
import android.content.IntentSender;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.OipSdk;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.utilitylibrary.logging.Logger;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class GeofenceUtils {

    /**
     * Request id of the exit geofence around the user's position; every other request id is a
     * numeric location id.
     */
    static final String CURRENT_LOCATION = "user_location";

    /**
     * Schedule geofences update.
     */
    public static void scheduleGeofenceWork() {
        if (DataProvider.getInstance().getApplicationContext().getResources().getBoolean(AppResources.AppBools.enable_location_services)) {
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                    .build();

            // One second initial delay and no network requirement. The tag and the unique work
            // name are both "Geofences".
            OneTimeWorkRequest locationWork = new OneTimeWorkRequest.Builder(GeofenceWorker.class)
                    .setConstraints(constraints)
                    .addTag("Geofences")
                    .setInitialDelay(1000, TimeUnit.MILLISECONDS)
                    .build();

            // Unique work with KEEP means further calls are ignored while a "Geofences" request is
            // still pending or running, so bursts of triggers produce one update.
            WorkManager.getInstance().beginUniqueWork("Geofences",
                    ExistingWorkPolicy.KEEP, locationWork).enqueue();
        }
    }

    /**
     * Checks if location settings are turned on or attempts to upgrade location settings
     * when {@code resolve} is true
     */
    public static void checkLocationSettings(boolean resolve, Activity activity) {

        if (activity.getResources().getBoolean(AppResources.AppBools.enable_location_services)) {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(createLocationRequest());
            Task<LocationSettingsResponse> result =
                    LocationServices.getSettingsClient(activity).checkLocationSettings(builder.build());
            // The listener captures only a weak reference, so a pending settings check does not
            // keep the Activity alive; the Activity may be gone by completion.
            WeakReference<Activity> reference = new WeakReference<>(activity);
            result.addOnCompleteListener(task -> handleSettingsResult(resolve, reference, task));
        }
    }

    private static void handleSettingsResult(boolean resolve, WeakReference<Activity> reference, Task<LocationSettingsResponse> task) {
        try {
            // getResult rethrows a failed check as ApiException, which routes to
            // handleSettingsError.
            task.getResult(ApiException.class);
            // The push flag is set by resolveSettings, so here it marks a resolution started
            // earlier. Clearing it stops later successful checks from rescheduling.
            if (OipSdk.getInstance().isPushEnabled()) {
                OipSdk.getInstance().setPushEnabled(false);
                GeofenceUtils.scheduleGeofenceWork();
            }
        } catch (ApiException exception) {
            handleSettingsError(resolve, reference, exception);
        }
    }

    private static void handleSettingsError(boolean resolve, WeakReference<Activity> reference, ApiException exception) {
        if (exception.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            Logger.logDebug("Geofences", "Location settings are not satisfied. Attempting to upgrade location settings ");
            // Status RESOLUTION_REQUIRED means the exception is a ResolvableApiException, so the
            // cast holds.
            resolveSettings(resolve, reference, (ResolvableApiException) exception);
        } else {
            Logger.logError("Geofences", "Location settings are inadequate, and cannot be " +
                    "fixed here. Fix in Settings.");
        }
    }

    private static void resolveSettings(boolean resolve, WeakReference<Activity> reference, ResolvableApiException exception) {
        try {
            Activity activity = reference.get();

            // No dialog is shown when the Activity was collected or the caller passed resolve as
            // false.
            if (activity != null && resolve) {
                // The result arrives in the Activity's onActivityResult with request code 1.
                exception.startResolutionForResult(activity, 1);
                OipSdk.getInstance().setSdkEnabled(false);
                OipSdk.getInstance().setPushEnabled(true);
            }
        } catch (IntentSender.SendIntentException e) {
            Logger.logError("Geofences", "PendingIntent unable to execute request.");
        }
    }

    static LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        // An interval of 500 ms, a fastest interval of 0 and high accuracy ask for a fix as soon
        // as possible.
        locationRequest.setFastestInterval(0);
        locationRequest.setInterval(500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

}

/*
 * WorkManager job that takes one location fix and registers geofences for engagements near it.
 * doWork creates a LocationUpdater and blocks on a one-count latch. The updater's callback hands
 * the location to TaskExecutor, which stores the coordinates, queries nearby engagements and
 * passes them to a new GeofenceManager before releasing the latch.
 */
package com.galnonix.oip.location;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.galnonix.oip.database.entity.custom.EngagementLocation;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.utilitylibrary.logging.Logger;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class GeofenceWorker extends Worker {
    private double latitude;
    private double longitude;
    /**
     * Shared between the worker thread waiting in doWork and the TaskExecutor thread that counts
     * it down.
     */
    private final CountDownLatch locationLatch = new CountDownLatch(1);

    public GeofenceWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    private void onLocationReceived(Location location) {
        TaskExecutor.execute(() -> {
            try {
                storeLocation(location);
            } finally {
                // Counted down in finally, so doWork is released even when storing or registering
                // throws, and also for a null location.
                locationLatch.countDown();
            }
        });
    }

    @NonNull
    @Override
    public Result doWork() {
        // The updater starts its request in its constructor and reports later. doWork waits, for
        // at most a minute, until the location has been handled; with no request made (location
        // services off or permissions missing) there is nothing to wait for.
        LocationUpdater updater = new LocationUpdater(getApplicationContext(), this::onLocationReceived);
        try {
            if (updater.client != null) {
                // The boolean from await is ignored, so timing out after 60 seconds still ends in
                // success.
                locationLatch.await(60, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // The interrupt status is restored and the work is asked to run again.
            return Result.retry();
        }
        return Result.success();
    }

    private void storeLocation(Location location) {
        if (location != null) {
            Logger.logDebug(GeofenceWorker.class.getSimpleName(), "User location, latitude: " + location.getLatitude() + " longitude: " + location.getLongitude());
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            registerNearbyGeofences();
        }
    }

    private void registerNearbyGeofences() {
        // The query uses the coordinates just stored in the fields; null and empty results
        // register nothing.
        List<EngagementLocation> engagements = DataProvider.getInstance().getDatabase().getEngagementDao().getNearbyLocationEngagements(latitude, longitude);

        if (engagements == null || engagements.isEmpty()) {
            Logger.logDebug(GeofenceWorker.class.getSimpleName(), "Engagements with location list is empty.");
        } else {
            Logger.logDebug(GeofenceWorker.class.getSimpleName(), "Engagement list size:" + engagements.size());
            new GeofenceManager(getApplicationContext(), latitude, longitude).registerEngagements(engagements);
        }
    }
}

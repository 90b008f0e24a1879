/*
 * Exercises LocationHelper against the shadow LocationManager: what it reads when it is built, and
 * which fixes it keeps afterwards. Each test grants or withholds fine location permission,
 * switches the GPS and network providers on or off, and seeds last known locations before creating
 * the helper, because construction is when the cached state is read. Fixes sent after construction
 * reach the helper only once the main looper is idled. The first test expects the helper to keep
 * the first fix and ignore later ones.
 */
package com.galnonix.utilitylibrary.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    /**
     * Builds a GPS fix stamped with the current wall-clock time, so the fix carries a real
     * timestamp instead of zero.
     */
    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void theFirstFixIsKeptAndListeningStops() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        LocationHelper helper = new LocationHelper(app);
        // Nothing is known before a fix arrives, because no last known location was seeded in this
        // test.
        assertFalse(helper.hasLocation());

        shadowOf(manager).simulateLocation(at(52.52, 13.405));
        // Idling delivers the queued update on the main thread; without this step the helper would
        // not see the fix.
        shadowOf(Looper.getMainLooper()).idle();
        // A second fix far from the first must not replace it, because the test expects listening
        // to have stopped after the first fix.
        shadowOf(manager).simulateLocation(at(48.85, 2.35));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(helper.hasLocation());
        assertEquals(52.52, helper.getLatitude(), 1e-9);
        assertEquals(13.405, helper.getLongitude(), 1e-9);
    }

    @Test
    public void aCachedFixIsUsedAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Only the enabled network provider holds a cached fix, so the helper has to read that
        // provider rather than GPS.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(40.0, -3.7));

        LocationHelper helper = new LocationHelper(app);

        assertTrue(helper.isLocationAvailable());
        // The looper is never idled here, so the longitude can only come from the cached fix read
        // at construction.
        assertEquals(-3.7, helper.getLongitude(), 1e-9);
    }

    @Test
    public void withoutPermissionThereIsNoLocation() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // A cached fix is present, but no permission was granted, so the helper must not report
        // it.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(40.0, -3.7));

        assertFalse(new LocationHelper(app).hasLocation());
    }
}

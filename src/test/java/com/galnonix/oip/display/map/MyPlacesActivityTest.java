/*
 * Opens the My places screen with an empty data layer and checks three things right after setup:
 * the toolbar title, a map fragment in R.id.map, and the last runtime permission request.
 */
package com.galnonix.oip.display.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.widget.Toolbar;

import com.galnonix.oip.app.ShowcaseApplication;
import com.galnonix.oip.R;
import com.galnonix.oip.SignedInUser;
import com.galnonix.utilitylibrary.PermissionHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** My places (drawer "Locations"): the map screen opens with its title and asks for the location permission. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShowcaseApplication.class)
public class MyPlacesActivityTest {
    @After
    public void dropTheDataLayer() {
        SignedInUser.resetDataLayer();
    }


    @Test
    public void opensTheMapAndAsksForLocation() {
        // Starts from an empty data layer; the screen is checked without waiting for any loaded
        // data.
        SignedInUser.freshDataLayer();
        MyPlacesActivity activity = Robolectric.buildActivity(MyPlacesActivity.class).setup().get();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.my_places), toolbar.getTitle().toString());
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.map));
        // The lists are compared in order, so the request must carry
        // PermissionHelper.locationPermissions in the same order and with nothing extra.
        assertEquals(Arrays.asList(PermissionHelper.locationPermissions),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }
}

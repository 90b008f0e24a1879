/*
 * Checks which followed channels' places MapViewModel reports as near. place() stores a followed
 * channel, its location and the link between them. The test stores one place about 40 km from the
 * user and one about 60 km away, then opens MyPlacesActivity and sets the user's position on the
 * view model. It waits until the primary items list both places, and then the secondary items must
 * hold the 40 km place and not the 60 km one.
 */
package com.galnonix.oip.viewmodel.map;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.app.ShowcaseApplication;
import com.galnonix.oip.SignedInUser;
import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.ChannelLocation;
import com.galnonix.oip.database.entity.Location;
import com.galnonix.oip.database.entity.custom.GeoLocation;
import com.galnonix.oip.database.entity.custom.MapContent;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.display.map.MyPlacesActivity;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** My places: of the followed channels' places, only those within the screen's search radius of the user are near. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShowcaseApplication.class)
public class MapViewModelTest {
    @After
    public void dropTheDataLayer() {
        SignedInUser.resetDataLayer();
    }


    private static void place(OctopusDatabase db, String uid, double latitude, double longitude) {
        Channel channel = new Channel();
        channel.setUid(uid);
        channel.setName(uid);
        channel.setFollowing(true);
        // The ids returned by the inserts become the link's channel and location ids, so each link
        // points at the rows just stored.
        int channelId = (int) db.getChannelDao().insertChannel(channel);
        Location location = new Location();
        location.setUid("loc-" + uid);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setRadius(50);
        ChannelLocation link = new ChannelLocation();
        link.setChannelId(channelId);
        link.setLocationId((int) db.getLocationDao().insert(location));
        db.getChannelLocationDao().insertChannelLocation(link);
    }

    /** The my places screen's radius: 50 km. */
    @Test
    public void nearPlacesAreThoseInsideTheScreensRadius() {
        SignedInUser.freshDataLayer();
        OctopusDatabase db = DataProvider.getInstance().getDatabase();
        // The nanoTime suffix keeps these channel uids apart from rows stored by other tests.
        String tag = "map-" + System.nanoTime();
        SignedInUser.onWorker(() -> {
            // Both places share the user's longitude. From latitude 44.80, a difference of 0.36
            // degrees at about 111 km per degree is about 40 km, and 0.54 degrees is about 60 km.
            place(db, tag + "-near", 45.1600, 20.4600);   // about 40 km north
            place(db, tag + "-far", 45.3400, 20.4600);    // about 60 km north
            return null;
        });
        MyPlacesActivity activity = Robolectric.buildActivity(MyPlacesActivity.class).setup().get();
        MapViewModel viewModel = ViewModelProviders.of(activity).get(MapViewModel.class);
        List<MapContent> seen = new ArrayList<>();
        // observeForever makes the LiveData active without needing a lifecycle owner, and seen
        // collects every value it emits.
        viewModel.getData().observeForever(seen::add);

        viewModel.getCurrentLocation().setValue(new LatLng(44.8000, 20.4600));
        // Waiting for the far place to appear in the primary items means the result already holds
        // both stored places, so the near checks below don't read an earlier, partial value.
        SignedInUser.waitFor(() -> {
            MapContent content = viewModel.getData().getValue();
            return content != null && content.getSecondaryItems() != null
                    && content.getPrimaryItems() != null && hasUid(content.getPrimaryItems(), tag + "-far");
        });

        MapContent content = viewModel.getData().getValue();
        assertEquals(true, hasUid(content.getSecondaryItems(), tag + "-near"));
        assertEquals(false, hasUid(content.getSecondaryItems(), tag + "-far"));
    }

    /**
     * Scans the list linearly on channel uid, and an empty list gives false.
     */
    private static boolean hasUid(List<GeoLocation> items, String uid) {
        for (GeoLocation item : items) {
            if (uid.equals(item.getChannelUid())) {
                return true;
            }
        }
        return false;
    }
}

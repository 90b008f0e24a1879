/*
 * Drives a geofence entry from start to finish against a fresh data layer. The test stores a
 * channel, an engagement that runs from an hour before now to an hour after, and a place linked to
 * that engagement. It then builds the intent Play services would send on entering that place. The
 * same intent goes first to StartGeofenceTransitionsJobBroadcastReceiver and then straight to
 * GeofenceTransitionsJobIntentService.onHandleWork. The test waits until the place has no
 * untriggered engagement and a notification for the engagement's uid exists, and a second test
 * checks how GeofenceManager.isExpired reads expiry strings.
 */
package com.galnonix.oip.location;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.galnonix.oip.app.ShowcaseApplication;
import com.galnonix.oip.SignedInUser;
import com.galnonix.oip.database.OctopusDatabase;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.EngagementLocation;
import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.dataprovider.DataProvider;
import com.google.android.gms.location.Geofence;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;

/**
 * Entering a geofence: the transition the system delivers to the receiver reaches the job service,
 * which records the engagement of that place as triggered and posts it to the user's messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShowcaseApplication.class)
public class GeofenceTransitionTest {
    /**
     * Runs after every test in the class, pairing with the SignedInUser.freshDataLayer call the
     * entry test makes.
     */
    @After
    public void dropTheDataLayer() {
        SignedInUser.resetDataLayer();
    }


    /** The extras Play services puts on a geofence transition (read by GeofencingEvent.fromIntent). */
    private static Intent transition(int locationId, double latitude, double longitude) {
        // The request id is the row id of the place the test inserted, and the 100 m circle and
        // the triggering location use the same coordinates, so the location sits at the fence's
        // centre.
        Geofence fence = new Geofence.Builder()
                .setRequestId(String.valueOf(locationId))
                .setCircularRegion(latitude, longitude, 100)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .build();
        // The fence travels as marshalled Parcel bytes, the form the geofence list extra holds.
        // The parcel is recycled only after marshall has copied its bytes out.
        Parcel parcel = Parcel.obtain();
        ((Parcelable) fence).writeToParcel(parcel, 0);
        ArrayList<byte[]> fences = new ArrayList<>();
        fences.add(parcel.marshall());
        parcel.recycle();
        Location here = new Location("gps");
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        return new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences)
                .putExtra("com.google.android.location.intent.extra.triggering_location", here);
    }

    @Test
    public void enteredPlaceRecordsItsEngagementAndPostsIt() {
        Application app = RuntimeEnvironment.getApplication();
        SignedInUser.freshDataLayer();
        OctopusDatabase db = DataProvider.getInstance().getDatabase();
        // The nanoTime suffix keeps the channel, engagement and place uids distinct from rows made
        // by other runs.
        String engagementUid = "place-offer-" + System.nanoTime();
        int locationId = SignedInUser.onWorker(() -> {
            Channel channel = new Channel();
            channel.setUid("cafe-" + engagementUid);
            channel.setName("Corner Cafe");
            int channelId = (int) db.getChannelDao().insertChannel(channel);
            Engagement engagement = new Engagement();
            engagement.setUid(engagementUid);
            engagement.setName("Free coffee nearby");
            engagement.setType(new EngagementType(4));
            engagement.setChannelId(channelId);
            engagement.setShowInChat(true);
            // The engagement starts 3,600,000 ms (one hour) before now and ends one hour after, so
            // it is current when the transition arrives.
            engagement.setStartDate(new Date(System.currentTimeMillis() - 3_600_000L));
            engagement.setEndDate(new Date(System.currentTimeMillis() + 3_600_000L));
            int engagementId = (int) db.getEngagementDao().insertEngagement(engagement);
            com.galnonix.oip.database.entity.Location place = new com.galnonix.oip.database.entity.Location();
            place.setUid("loc-" + engagementUid);
            place.setLatitude(44.8);
            place.setLongitude(20.46);
            place.setRadius(100);
            int id = (int) db.getLocationDao().insert(place);
            EngagementLocation link = new EngagementLocation();
            link.setEngagementId(engagementId);
            link.setLocationId(id);
            db.getEngagementLocationDao().insert(link);
            return id;
        });
        // Precondition: before any transition the place has an untriggered engagement, so the
        // empty result awaited later comes from the transition.
        assertFalse(SignedInUser.onWorker(() -> db.getEngagementDao().getUntriggeredLocationEngagements(locationId).isEmpty()));

        Intent delivered = transition(locationId, 44.8, 20.46);
        // The receiver gets the intent as the system would deliver it. The service's work then
        // runs directly on the same intent, so the test does not depend on the job being
        // scheduled.
        new StartGeofenceTransitionsJobBroadcastReceiver().onReceive(app, delivered);
        GeofenceTransitionsJobIntentService service = Robolectric.buildService(GeofenceTransitionsJobIntentService.class).create().get();
        service.onHandleWork(delivered);

        // Both effects are polled because they may land after onHandleWork returns.
        SignedInUser.waitFor(() -> SignedInUser.onWorker(() -> db.getEngagementDao().getUntriggeredLocationEngagements(locationId).isEmpty()));
        SignedInUser.waitFor(() -> SignedInUser.onWorker(() -> db.getNotificationDao().existsByUidAndType(engagementUid, 1)));
    }

    @Test
    public void fenceExpiryReadsEpochMillisAndIgnoresWhatIsNotANumber() {
        // One second in the past counts as expired and a minute ahead does not. An empty or
        // non-numeric string counts as not expired instead of throwing.
        assertTrue(GeofenceManager.isExpired(String.valueOf(System.currentTimeMillis() - 1000)));
        assertFalse(GeofenceManager.isExpired(String.valueOf(System.currentTimeMillis() + 60_000)));
        assertFalse(GeofenceManager.isExpired(""));
        assertFalse(GeofenceManager.isExpired("tomorrow"));
    }
}

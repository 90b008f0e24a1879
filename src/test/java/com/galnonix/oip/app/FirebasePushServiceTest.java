/*
 * Delivers push intents to FirebasePushService built by Robolectric, then waits through
 * StartStubs' await until preferences or the data layer reflect each one. A second test checks
 * that leaving the notification screen goes back to the home activity.
 */
package com.galnonix.oip.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Push: the messaging service receives a new token and a message, through PushFacade to the data layer. */
@RunWith(RobolectricTestRunner.class)
public class FirebasePushServiceTest extends StartStubs {

    /**
     * Each call builds a new service and runs one start command with flags 0 and start id 1.
     */
    private void deliver(Intent intent) {
        Robolectric.buildService(FirebasePushService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void newTokenAndProfileChangeMessage() {
        // The package restricts resolution to the app's own manifest.
        Intent event = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName());
        assertEquals("the manifest registers the push service",
                FirebasePushService.class.getName(), app.getPackageManager().resolveService(event, 0).serviceInfo.name);

        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "push-token-1"));
        await(() -> "push-token-1".equals(PreferenceUtility.getPushToken(app)));

        // The stored end-user UID is set to the same value the message names.
        PreferenceUtility.setEndUserUID(app, "U1");
        // Copying the event intent keeps its action and package.
        deliver(new Intent(event).putExtra("from", "server").putExtra("Code", "1100")
                .putExtra("EndUserUID", "U1").putExtra("EndUserName", "Gil"));
        await(() -> "Gil".equals(DataProvider.getInstance().getUserDataFromPreferences().getName()));
    }

    @Test
    public void notificationScreenLeadsBackHome() {
        NotificationLaunchActivity notifications = Robolectric.buildActivity(NotificationLaunchActivity.class,
                new Intent("com.fenrania.influencer.aylenmilla.enduser.NOTIFICATION")).setup().get();
        notifications.onBackPressed();
        Intent home = shadowOf(notifications).getNextStartedActivity();
        assertEquals(ShowcaseActivity.class.getName(), home.getComponent().getClassName());
        // assertEquals on the whole flag set means no other flags may be added.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }
}

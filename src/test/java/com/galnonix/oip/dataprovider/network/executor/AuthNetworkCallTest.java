/*
 * Tests the session lifecycle against the stub API server: the device session made at sign-in,
 * renewal when the server has dropped sessions, logout and data wipe for a banned user, and the
 * mandatory update request on error 70. syncChannel and createSession turn the asynchronous
 * callbacks into return values by waiting until a result has been set. syncChannel_noAnswer starts
 * a sync whose callback must not run. Setup signs in and follows ch-news, so a channel sync has
 * data to store.
 */
package com.galnonix.oip.dataprovider.network.executor;

import static com.galnonix.oip.dataprovider.DataTestSupport.db;
import static com.galnonix.oip.dataprovider.DataTestSupport.onWorker;
import static com.galnonix.oip.dataprovider.DataTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.galnonix.oip.AppVisibilityMonitor;
import com.galnonix.oip.display.update.MandatoryUpdateDialogActivity;
import com.galnonix.oip.dataprovider.DataTestSupport;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.stub.MainApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AuthNetworkCallTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private MainApiStubServer server;
    private String user;

    @Before
    public void setUp() throws Exception {
        server = DataTestSupport.startServer(context);
        server.addChannel("ch-news", "News", false);
        user = DataTestSupport.signIn(context, server);
        server.follow(user, "ch-news");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the Boolean that the sync reports; the wait ensures it is set, so null never comes
     * back.
     */
    private Boolean syncChannel() throws Exception {
        AtomicReference<Boolean> result = new AtomicReference<>();
        new ChannelSyncNetworkCall(context, "ch-news").execute(result::set);
        waitFor("the channel sync", () -> result.get() != null);
        return result.get();
    }

    private Boolean createSession() throws Exception {
        AtomicReference<Boolean> result = new AtomicReference<>();
        // The session is created from the user's secret held by the server, the test phone number
        // and the device id stored in preferences.
        new AuthNetworkCall().createDeviceSession(context, server.secretOf(user), DataTestSupport.PHONE,
                PreferenceUtility.getDeviceId(context), result::set);
        waitFor("the device session", () -> result.get() != null);
        return result.get();
    }

    @Test
    public void createDeviceSessionStoresTheTokenAndTheUser() throws Exception {
        // signIn has already made the session: preferences hold the user uid and a token, and the
        // server's record carries this device's id.
        assertEquals(user, PreferenceUtility.getEndUserUID(context));
        assertFalse(PreferenceUtility.getAuthTokenKey(context).isEmpty());
        assertEquals(user, server.user(user).get("UserUID").getAsString());
        assertEquals(PreferenceUtility.getDeviceId(context), server.user(user).get("DeviceID").getAsString());
    }

    @Test
    public void anExpiredSessionIsCreatedAnewAndTheCallRetried() throws Exception {
        String oldToken = PreferenceUtility.getAuthTokenKey(context);
        // Every server session is dropped, so the stored token stops working; the sync still
        // reports true because the call makes a new session, stores a new token and retries.
        server.dropSessions();

        assertTrue(syncChannel());

        assertNotEquals(oldToken, PreferenceUtility.getAuthTokenKey(context));
        assertNotNull(onWorker(() -> db().getChannelDao().getChannelByUid("ch-news")));
    }

    @Test
    public void aBannedUserIsLoggedOutAndTheDataWiped() throws Exception {
        // A first successful sync stores ch-news, so the wipe after the ban shows as that row
        // disappearing.
        assertTrue(syncChannel());
        server.ban(user);

        // 403 on an API call
        syncChannel_noAnswer();
        waitFor("the logout", () -> PreferenceUtility.getAuthTokenKey(context).isEmpty());
        waitFor("the wipe", () -> {
            try {
                return onWorker(() -> db().getChannelDao().getChannelByUid("ch-news")) == null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(context.getString(com.galnonix.oip.AppResources.StringResources.error_code_not_supported_package),
                ShadowToast.getTextOfLatestToast());

        // error 212 when the session is created again
        PreferenceUtility.setAuthTokenKey(context, "stale");
        assertFalse(createSession());
        assertEquals("", PreferenceUtility.getAuthTokenKey(context));
    }

    /** A banned user's call is answered 403: the app logs out and tells the caller nothing. */
    private void syncChannel_noAnswer() {
        new ChannelSyncNetworkCall(context, "ch-news").execute(success -> {
            throw new AssertionError("a 403 is not reported to the caller");
        });
    }

    @Test
    public void error70AsksForTheMandatoryUpdate() throws Exception {
        // The server marks the application as expired, so session creation fails with error 70 in
        // both steps below.
        server.expireApplication(DataTestSupport.APP_UID);

        // in the background: remembered for later
        assertFalse(createSession());
        // With no activity on screen, the failure only sets the preference that asks for the
        // dialog later.
        assertTrue(PreferenceUtility.getShouldShowMandatoryUpdateDialog(context));

        // on screen: the update dialog opens (OipSdk.registerCallbacks registers the monitor)
        context.registerActivityLifecycleCallbacks(AppVisibilityMonitor.getInstance());
        // A started Activity makes the registered monitor see the app as visible.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // Earlier starts are cleared, so getNextStartedActivity returns the one that this failure
        // causes.
        shadowOf(context).clearNextStartedActivities();
        assertFalse(createSession());
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(MandatoryUpdateDialogActivity.class.getName(), started.getComponent().getClassName());
        // The screen is taken down while the monitor is still registered, and only then is the
        // monitor removed from the application.
        screen.pause().stop().destroy();
        context.unregisterActivityLifecycleCallbacks(AppVisibilityMonitor.getInstance());
    }
}

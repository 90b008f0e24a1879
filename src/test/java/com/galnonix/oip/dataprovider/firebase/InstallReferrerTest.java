/*
 * Checks the first start after an install from a channel's store link: the store's referrer
 * service returns the channel uid, the SDK stores it, and the home screen opens that channel's
 * details and then clears the referrer. storeReferrer has to run before checkInstallReference,
 * because the referrer is read from the bound store service. The test waits for the stored
 * referrer before it builds the home activity, which acts on it.
 */
package com.galnonix.oip.dataprovider.firebase;

import static com.galnonix.oip.ScreensTestSupport.nextStarted;
import static com.galnonix.oip.ScreensTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.galnonix.oip.OipSdk;
import com.galnonix.oip.ScreensTestSupport;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;
import com.galnonix.oip.stub.MainApiStubServer;
import com.galnonix.oip.views.OctopusHomeActivity;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class InstallReferrerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreensTestSupport.startSignedIn();
    }

    @After
    public void tearDown() throws Exception {
        ScreensTestSupport.reset(server);
    }

    /** The Play Store hands this referrer to the app that it installed (the device's store, faked). */
    private void storeReferrer(String referrer) {
        // Registers the store package, its referrer service and an intent filter for the bind
        // action in the shadow package manager, then routes a bind to that component to the stub
        // below.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(store);
        ComponentName service = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // The stub ignores the request and answers each call with a bundle that holds only
        // install_referrer, set to the given value.
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", referrer);
                return details;
            }
        });
    }

    /** Installed from a channel's store link: the first start's home fetches that channel and opens it, and the referrer is used up. */
    @Test
    public void firstStartFromAChannelsStoreLinkOpensTheChannel() throws Exception {
        server.addChannel("ch-jazz", "Jazz Club", false);
        storeReferrer("ch-jazz");
        OipSdk.getInstance().checkInstallReference(app);   // as ShowcaseApplication does at a first start
        // checkInstallReference finishes in the background, so the test polls until the referrer
        // is in preferences before it starts the home screen.
        waitFor(() -> "ch-jazz".equals(PreferenceUtility.getGooglePlayReferrer(app)));

        OctopusHomeActivity home = Robolectric.buildActivity(OctopusHomeActivity.class).setup().get();
        // The first activity that the home starts must be ChannelDetailsActivity, carrying the
        // parcelled Channel for ch-jazz, which exists only on the server.
        Intent opened = nextStarted(home);
        assertEquals(ChannelDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ch-jazz", ((Channel) opened.getParcelableExtra(ChannelDetailsActivity.EXTRA_CHANNEL)).getUid());
        // Waiting for the loading dialog to go lets the home finish its handling before the
        // cleared referrer, an empty string, and the first-start flag are checked.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("LoadingBarDialogFragment") == null);
        assertEquals("", PreferenceUtility.getGooglePlayReferrer(app));
        assertFalse(PreferenceUtility.isAppFirstTimeStared(app));
    }
}

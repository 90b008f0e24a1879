/*
 * Checks the application class the manifest names. Its start must configure ServerConfig from
 * string resources, create the SDK and the data provider's database, set debug logging and
 * register the visibility callbacks, and the launcher intent must open OnboardingActivity on
 * WelcomeFragment. The second test shows StartupChecker accepting the configured settings and
 * throwing once they are emptied, then restores them.
 */
package com.galnonix.oip.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.fenrania.influencer.aylenmilla.enduser.R;
import com.galnonix.oip.AppVisibilityMonitor;
import com.galnonix.oip.OipSdk;
import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.app.startup.StartupChecker;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.validation.WelcomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowcaseApplicationTest extends StartStubs {

    /** The manifest's application configures the servers, starts the SDK and logging, then the launcher opens. */
    @Test
    public void startsFromTheManifestThenTheLauncher() {
        // Robolectric creates the application class the manifest declares, so the instanceof check
        // shows that the manifest names ShowcaseApplication.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ShowcaseApplication);
        assertEquals(app.getString(R.string.server_url), ServerConfig.instance.getOctopusServerAddress());
        assertEquals(app.getString(R.string.chat_server_url), ServerConfig.instance.getChatServerAddress());
        assertEquals(app.getString(R.string.partner_app_uid), ServerConfig.instance.getPartnerAppUid());
        assertEquals(app.getString(R.string.share_channel_link_format), ServerConfig.instance.getShareChannelLinkFormat());
        assertNotNull(OipSdk.getInstance());
        assertNotNull(DataProvider.getInstance().getDatabase());
        assertTrue("log_level 0 is the debug level", Logger.isDebugLevel());

        // ACTION_MAIN with CATEGORY_LAUNCHER, limited to this package, resolves to the activity a
        // home-screen launcher would open.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertEquals(OnboardingActivity.class.getName(), launcher.activityInfo.name);
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, main).setup().get();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof WelcomeFragment);
        assertTrue("the visibility callbacks are registered", AppVisibilityMonitor.getInstance().isAppVisible());
    }

    @Test
    public void startupCheckRefusesUnsetServerSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // The first check runs on the settings the application configured and must not throw.
        new StartupChecker().validateContext(app);
        // All ten settings are set to empty strings.
        ServerConfig.instance.configure("", "", "", "", "", "", "", "", "", "");
        try {
            new StartupChecker().validateContext(app);
            fail("unset server settings pass the start-up check");
        } catch (RuntimeException expected) {
            // the server address is not set
        } finally {
            // ServerConfig.instance is shared with later tests in the same process, so the finally
            // restores every setting from the resources; fail throws an AssertionError, which the
            // catch does not take, and the restore still runs.
            ServerConfig.instance.configure(app.getString(R.string.server_url), app.getString(R.string.chat_server_url),
                    app.getString(R.string.signaling_server), app.getString(R.string.e_commerce_url),
                    app.getString(R.string.payment_server), app.getString(R.string.server_tenant_key),
                    app.getString(R.string.server_application_uid), app.getString(R.string.partner_app_uid),
                    app.getString(R.string.partner_web_url), app.getString(R.string.share_channel_link_format));
        }
    }
}

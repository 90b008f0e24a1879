/*
 * Checks how the data layer starts against the main API stub. setUp runs
 * DataTestSupport.startServer, which points ServerConfig at the stub's address and reinitializes
 * the SDK with a fresh DataProvider and database; tearDown stops the stub. One test reads back
 * what initialization set. The other plants a token and a channel from a different tenant, then
 * restarts the data layer to see both cleared.
 */
package com.galnonix.oip.dataprovider;

import static com.galnonix.oip.dataprovider.DataTestSupport.db;
import static com.galnonix.oip.dataprovider.DataTestSupport.onWorker;
import static com.galnonix.oip.dataprovider.DataTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.network.base.RequestBase;
import com.galnonix.oip.dataprovider.network.request.RequestSync;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.stub.MainApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private MainApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = DataTestSupport.startServer(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initPointsTheRequestsAtTheServerAndOpensTheDatabase() throws Exception {
        // The request base URL comes from the stub address that startServer configured, so only
        // the loopback host prefix is checked, not the port.
        assertTrue(new RequestSync().getBaseUrl(context).startsWith("http://127.0.0.1:"));
        assertEquals(DataTestSupport.TENANT, PreferenceUtility.getTenantKey(context));
        assertFalse(PreferenceUtility.getDeviceId(context).isEmpty());
        assertNotNull(DataProvider.getInstance().getApiExecutor());
        // Room rejects queries on the main thread, so the count runs through onWorker; a freshly
        // opened database holds no channels.
        assertEquals(0, (int) onWorker(() -> db().getChannelDao().getAllChannels().size()));
    }

    @Test
    public void anotherTenantClearsTheTokenAndTheData() throws Exception {
        PreferenceUtility.setAuthTokenKey(context, "token-of-the-old-tenant");
        PreferenceUtility.setTenantKey(context, "old-tenant");
        onWorker(() -> {
            Channel channel = new Channel();
            channel.setUid("ch-old");
            return db().getChannelDao().insertChannel(channel);
        });

        // restart re-runs OipSdk.initialize while ServerConfig still names TENANT, so the stored
        // old-tenant key no longer matches it.
        DataTestSupport.restart(context);

        // The token is asserted at once while the wipe is awaited, so the token must be cleared
        // during initialize and the data may go later. The worker call is wrapped because a
        // BooleanSupplier cannot throw checked exceptions.
        assertEquals("", PreferenceUtility.getAuthTokenKey(context));
        assertEquals(DataTestSupport.TENANT, PreferenceUtility.getTenantKey(context));
        waitFor("the old tenant's data wiped", () -> {
            try {
                return onWorker(() -> db().getChannelDao().getAllChannels().isEmpty());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}

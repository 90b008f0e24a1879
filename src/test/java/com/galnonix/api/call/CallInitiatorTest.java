/*
 * Tests CallInitiator against CallApiStubServer. Before each test, SessionConfig gets the server's
 * URL, client id and token, and ApiNetworkManager gets an OkHttp executor. A call reaches the
 * server with the number reduced to digits and the device id taken from Settings.Secure. A refused
 * token or a stopped server yields null, and with no network setup the call throws until a
 * NetworkInitialization is supplied.
 */
package com.galnonix.api.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.provider.Settings;

import com.galnonix.android.networking.ApiExecutor;
import com.galnonix.android.networking.ApiNetworkManager;
import com.galnonix.api.request.SessionConfig;
import com.galnonix.api.stub.CallApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class CallInitiatorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private CallApiStubServer server;

    @Before
    public void setUp() throws Exception {
        // The stub is given the same client id and token that the session below will send.
        server = new CallApiStubServer("client-7", "token-7");
        // As CallInitializer fills the session, and the legacy facade gets its OkHttp clients.
        SessionConfig.getInstance().setBaseUrl(server.baseUrl());
        SessionConfig.getInstance().setClientId("client-7");
        SessionConfig.getInstance().setAuthToken("token-7");
        OkHttpClient client = new OkHttpClient();
        ApiNetworkManager.setExecutor(new ApiNetworkManager.NetworkInitialization(client, client, client));
        // The Android id that the initiated call must carry as its device id.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "android-42");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initiatesTheCallOnTheServer() {
        String callId = new CallInitiator().initiateCall(context, "+1 (555) 010-9999", true);

        assertNotNull(callId);
        CallApiStubServer.InitiatedCall call = server.getCall(callId);
        // Everything but digits is dropped from the number: +1 (555) 010-9999 becomes 15550109999.
        assertEquals("15550109999", call.callWithDid);
        // The true argument is recorded on the server as callDirection 1.
        assertEquals(1, call.callDirection);
        assertEquals("android-42", call.deviceId);
    }

    @Test
    public void refusedOrUnreachableServerGivesNoCallId() {
        // A token the server does not accept gives null rather than an exception.
        SessionConfig.getInstance().setAuthToken("expired");
        assertNull(new CallInitiator().initiateCall(context, "5550100", false));

        // The token is restored, so this null comes only from the server being unreachable.
        server.stop();
        SessionConfig.getInstance().setAuthToken("token-7");
        assertNull(new CallInitiator().initiateCall(context, "5550100", false));
    }

    @Test
    public void aCallBeforeTheNetworkIsSetUpFailsAndTheNextOneGoesThroughOnceItIs() throws Exception {
        // Clears the static singleton, executor and initialization through reflection, so no
        // earlier setup survives.
        Field instance = ApiNetworkManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ApiNetworkManager.setExecutor((ApiExecutor) null);
        ApiNetworkManager.setNetworkInitialization(null);
        // With neither an executor nor an initialization, the call throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new CallInitiator().initiateCall(context, "5550100", false));

        OkHttpClient client = new OkHttpClient();
        // Supplying only the initialization is enough for the next call to return a call id.
        ApiNetworkManager.setNetworkInitialization(new ApiNetworkManager.NetworkInitialization(client, client, client));
        assertNotNull(new CallInitiator().initiateCall(context, "5550100", false));
    }
}

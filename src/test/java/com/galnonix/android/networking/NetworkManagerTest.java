/*
 * Runs one request sequence through a NetworkManager built on Cronet and one built on a shared
 * OkHttpClient, against a LocalHttpServer created before each test and stopped after it. Every
 * request is an ItemRequest aimed at that server, so the method, authorization and files the
 * server records show what the manager sent. The tests fix how results are mapped. HTTP errors
 * become ERROR results or onFailure calls carrying the status code, transport failures are
 * reported differently by the two clients, and executeLargeDownload parses only
 * ItemRequest.Streamed requests.
 */
package com.galnonix.android.networking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.galnonix.android.networking.ApiRequest.HttpMethod;
import com.galnonix.android.networking.ItemRequest.Item;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private LocalHttpServer server;

    @Before
    public void startServer() throws Exception {
        // A new server for each test keeps the recorded method, authorization and stored files
        // from carrying over; the transport-failure test stops it itself before the @After stop
        // runs.
        server = new LocalHttpServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** As DataProvider, NetworkBootstrap and PaymentApi build it. */
    private NetworkManager cronetManager() {
        return new NetworkManager(new NetworkManager.NetworkInitialization(context,
                new CronetInfoProvider.Builder().disableStetho().build()));
    }

    private NetworkManager okHttpManager() {
        OkHttpClient client = new OkHttpClient();
        // The same client fills all three slots of NetworkInitialization, so these tests do not
        // tell the slots apart.
        return new NetworkManager(new NetworkManager.NetworkInitialization(client, client, client));
    }

    private ItemRequest request(String path, int method) {
        // The method argument is one of the HttpMethod int constants.
        return new ItemRequest(server.baseUrl(), path, method);
    }

    @Test
    public void cronetPathSendsRequestsAndMapsResponses() throws Exception {
        exerciseFacade(cronetManager());
    }

    @Test
    public void okHttpPathSendsRequestsAndMapsResponses() throws Exception {
        exerciseFacade(okHttpManager());
    }

    /**
     * Shared by both client paths, so Cronet and OkHttp must agree at each step: async and sync
     * success, a 404 as an ERROR result and as onFailure, a PUT upload, and a download. The
     * download reads back a.bin, so it depends on the upload having stored it first.
     */
    private void exerciseFacade(NetworkManager manager) throws Exception {
        Outcome<Item> async = new Outcome<>();
        manager.execute(context, request("items/alpha", HttpMethod.GET), async);
        assertEquals("alpha", async.await().response.name);
        // The test sets no authorization itself, yet the server recorded token-1 for this request.
        assertEquals("token-1", server.lastAuthorization);

        ApiResult<Item> sync = manager.executeSynchronousCall(context, request("items/beta", HttpMethod.POST));
        assertEquals(ApiResult.Status.SUCCESS, sync.getStatus());
        assertEquals("beta", sync.getData().name);
        assertEquals("POST", server.lastMethod);

        ApiResult<Item> error = manager.executeSynchronousCall(context, request("items/missing", HttpMethod.GET));
        assertEquals(ApiResult.Status.ERROR, error.getStatus());
        assertEquals(404, error.getError().getCode());
        // An error result carries only the code taken from the HTTP status and no data.
        assertNull(error.getData());

        Outcome<Item> asyncError = new Outcome<>();
        manager.execute(context, request("items/missing", HttpMethod.GET), asyncError);
        assertEquals(Integer.valueOf(404), asyncError.await().failureCode);
        // For the same 404, the async path passes the message "no item missing" to onFailure.
        assertEquals("no item missing", asyncError.failureMessage);

        byte[] bytes = "file body".getBytes(StandardCharsets.UTF_8);
        // UPLOAD_PUT goes out as HTTP PUT, and the bytes in data become the body the server stores
        // under a.bin.
        ItemRequest upload = request("files/a.bin", HttpMethod.UPLOAD_PUT);
        upload.data = bytes;
        assertTrue(manager.executeUploadByteStream(context, upload));
        assertEquals("PUT", server.lastMethod);
        assertArrayEquals(bytes, server.files.get("a.bin"));

        // executeDownloadByteStream returns a stream, which readAll drains so it can be compared
        // byte for byte with the upload.
        assertArrayEquals(bytes, LocalHttpServer.readAll(
                manager.executeDownloadByteStream(context, request("files/a.bin", HttpMethod.GET))));
    }

    @Test
    public void transportFailureIsAnErrorOnCronetAndNoResultOnOkHttp() throws Exception {
        ItemRequest request = request("items/alpha", HttpMethod.GET);
        // With the server stopped, the calls below fail at the connection instead of receiving an
        // HTTP status.
        server.stop();

        ApiResult<Item> cronet = cronetManager().executeSynchronousCall(context, request);
        assertEquals(ApiResult.Status.ERROR, cronet.getStatus());
        // On the Cronet path, a transport failure becomes an ERROR result with code -1.
        assertEquals(-1, cronet.getError().getCode());

        // On OkHttp the same failure makes the synchronous call return null, while the async path
        // calls onFailure with -1. A caller of executeSynchronousCall has to handle both null and
        // an ERROR result, depending on the client.
        assertNull(okHttpManager().executeSynchronousCall(context, request));
        Outcome<Item> async = new Outcome<>();
        okHttpManager().execute(context, request, async);
        assertEquals(Integer.valueOf(-1), async.await().failureCode);
    }

    @Test
    public void largeDownloadParsesOnlyStreamRequests() throws Exception {
        // Both clients must give the same two outcomes here.
        for (NetworkManager manager : new NetworkManager[]{cronetManager(), okHttpManager()}) {
            Outcome<Item> streamed = new Outcome<>();
            manager.executeLargeDownload(context, new ItemRequest.Streamed(server.baseUrl(), "items/gamma"), streamed);
            assertEquals("gamma", streamed.await().response.name);

            Outcome<Item> plain = new Outcome<>();
            manager.executeLargeDownload(context, request("items/gamma", HttpMethod.GET), plain);
            // A plain ItemRequest is reported as a failure with code 200 and the message
            // ApiRequestWithStream, the type executeLargeDownload requires.
            assertEquals(Integer.valueOf(200), plain.await().failureCode);
            assertEquals("ApiRequestWithStream", plain.failureMessage);
        }
    }

    @Test
    public void okHttpSuccessWithEmptyBodyIsAnError() {
        // An empty stored file makes the server answer 200 with no body.
        server.files.put("empty", new byte[0]);
        ApiResult<Item> result = okHttpManager().executeSynchronousCall(context, request("files/empty", HttpMethod.GET));
        assertEquals(ApiResult.Status.ERROR, result.getStatus());
        // The error keeps code 200, so a caller cannot treat a 200 code alone as success.
        assertEquals(200, result.getError().getCode());
    }

    @Test
    public void unsupportedClientKeepsThePreviousExecutor() {
        NetworkManager manager = okHttpManager();
        ApiExecutor executor = manager.getExecutor();
        OkHttpClient client = new OkHttpClient();
        try {
            // The leading 5 picks a client kind that setExecutor rejects with
            // IllegalArgumentException.
            manager.setExecutor(new NetworkManager.NetworkInitialization(5, client, client, client));
            fail();
        } catch (IllegalArgumentException expected) {
            // assertSame shows that the failed call kept the executor object the manager already
            // had.
            assertSame(executor, manager.getExecutor());
        }
    }
}

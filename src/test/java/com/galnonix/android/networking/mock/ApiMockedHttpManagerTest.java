/*
 * Checks the mocked executor that NetworkManager.getMockedExecutor hands out. Registered responses
 * come back on both the async and sync paths, and requests of an unregistered class fail. A
 * request body is compared with the registered one. A failure registered after a mock replaces
 * that mock.
 */
package com.galnonix.android.networking.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.galnonix.android.networking.ApiRequest.HttpMethod;
import com.galnonix.android.networking.ItemRequest;
import com.galnonix.android.networking.ItemRequest.Item;
import com.galnonix.android.networking.NetworkManager;
import com.galnonix.android.networking.Outcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiMockedHttpManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Another request class, never mocked. */
    static class OtherRequest extends ItemRequest {
        OtherRequest() {
            super("http://127.0.0.1:9/", "other", HttpMethod.GET);
        }
    }

    private static ItemRequest request(String params) {
        ItemRequest request = new ItemRequest("http://127.0.0.1:9/", "items", HttpMethod.POST);
        // params holds the body that is compared against the registered request.
        request.params = params;
        return request;
    }

    /** As DataProvider.initMockedApiExecutor and MockedServer use it. */
    @Test
    public void answersMockedRequestsWithoutNetwork() throws Exception {
        ApiMockedHttpManager mocked = NetworkManager.getMockedExecutor();
        Item item = new Item();
        mocked.addMockedResponse(request("{\"a\":1}"), item);

        Outcome<Item> outcome = new Outcome<>();
        mocked.execute(context, request("{\"a\":1}"), outcome);
        assertSame(item, outcome.await().response);
        // The registered Item instance itself is returned, by reference, on both the async and
        // sync paths.
        assertSame(item, mocked.executeSynchronousCall(context, request("{\"a\":1}")).getData());

        Outcome<Item> other = new Outcome<>();
        mocked.execute(context, new OtherRequest(), other);
        // An unmocked class gets onFailure with code 1001 and a message naming the class, and null
        // from the synchronous call.
        assertEquals(Integer.valueOf(1001), other.await().failureCode);
        assertEquals("OtherRequest is not mocked.", other.failureMessage);
        assertNull(mocked.executeSynchronousCall(context, new OtherRequest()));
    }

    @Test
    public void rejectsBodiesOtherThanTheValidatedOne() {
        ApiMockedHttpManager mocked = NetworkManager.getMockedExecutor();
        mocked.addMockedResponse(request("{\"a\":1}"), new Item());
        // A different body for a mocked class is not treated as a miss; it throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> mocked.executeSynchronousCall(context, request("{\"a\":2}")));
    }

    @Test
    public void registeredFailureDropsTheMockAfterTheDelay() throws Exception {
        ApiMockedHttpManager mocked = NetworkManager.getMockedExecutor();
        // Registers by class this time; the delayed failure registered next takes precedence over
        // this response.
        mocked.addMockedResponse(ItemRequest.class, new Item());
        mocked.addResponseFailedAfterDelay(ItemRequest.class, 10L);

        Outcome<Item> outcome = new Outcome<>();
        mocked.execute(context, request(null), outcome);
        // After the failure the mock is gone, so the synchronous call finds nothing and returns
        // null.
        assertEquals(Integer.valueOf(1001), outcome.await().failureCode);
        assertNull(mocked.executeSynchronousCall(context, request(null)));
    }
}

/*
 * Tests ServiceConnectionBase, a bound-service connection that queues outgoing messages until the
 * binder arrives. Robolectric's shadow application returns a Messenger binder whose handler
 * records each message's what value, so the tests can check the delivery order. Binding completes
 * only when the main looper is idled. Messages sent before that are held and flushed in order,
 * messages sent after unbind are dropped, and a disconnect clears the queue. The Connection
 * subclass counts the connected and disconnected callbacks so the tests can check how often each
 * one fires.
 */
package com.galnonix.utilitylibrary.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceConnectionBaseTest {

    /**
     * Only its component name matters, because the shadow hands back the registered binder without
     * calling onBind.
     */
    public static class CallService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    static class Connection extends ServiceConnectionBase {
        int connectedCalls;
        int disconnectedCalls;

        @Override
        protected void onConnected() {
            connectedCalls++;
        }

        @Override
        protected void onDisconnected() {
            disconnectedCalls++;
        }
    }

    @Test
    public void queuedMessagesReachTheServiceInOrderOnceBound() {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> received = new ArrayList<>();
        // The handler runs on the main looper, so messages reach the list only when the looper is
        // idled.
        Messenger service = new Messenger(new Handler(Looper.getMainLooper(), msg -> received.add(msg.what)));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CallService.class), service.getBinder());
        Connection connection = new Connection();

        // Both messages are sent before binding, with no binder yet, so they must be held and sent
        // later in first-in, first-out order.
        connection.send(Message.obtain(null, 1));
        connection.send(Message.obtain(null, 2));
        connection.bind(app, CallService.class);
        // Idling delivers onServiceConnected, where the queued 1 and 2 go out before 3 is sent
        // directly.
        shadowOf(Looper.getMainLooper()).idle();
        connection.send(Message.obtain(null, 3));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(connection.isConnected());
        // A single connect callback shows that one bind is not reported twice.
        assertEquals(1, connection.connectedCalls);
        assertEquals(List.of(1, 2, 3), received);

        connection.unbind(app);
        assertFalse(connection.isConnected());
        // After unbind nothing reaches the service, so the list still holds exactly 1, 2, 3.
        connection.send(Message.obtain(null, 4));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 2, 3), received);
    }

    @Test
    public void anUnbindBeforeTheConnectionReleasesTheBinding() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CallService.class), new Messenger(new Handler(Looper.getMainLooper())).getBinder());
        Connection connection = new Connection();

        connection.bind(app, CallService.class);
        // Unbinding while the connection is still pending, before the looper runs, must still pass
        // this connection to unbindService.
        connection.unbind(app);

        assertEquals(List.of(connection), shadowOf(app).getUnboundServiceConnections());
    }

    @Test
    public void aDisconnectDropsWhatWasQueued() {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> received = new ArrayList<>();
        Messenger service = new Messenger(new Handler(Looper.getMainLooper(), msg -> received.add(msg.what)));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CallService.class), service.getBinder());
        Connection connection = new Connection();

        connection.send(Message.obtain(null, 7));
        // Called directly to simulate a lost service; message 7, queued earlier, must be discarded
        // rather than sent on the next connect.
        connection.onServiceDisconnected(null);
        connection.bind(app, CallService.class);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, connection.disconnectedCalls);
        assertEquals(1, connection.connectedCalls);
        // A fresh connection did arrive, yet nothing was delivered, which shows the queue was
        // emptied by the disconnect.
        assertTrue(received.isEmpty());
    }
}

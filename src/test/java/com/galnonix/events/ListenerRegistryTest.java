/*
 * Checks ListenerRegistry's keyed dispatchers. Events sent through one Key reach only the
 * listeners of that key, registering the same name again replaces the earlier listener, and
 * unregistering stops delivery.
 */
package com.galnonix.events;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistryTest {

    @Test
    public void dispatchReachesTheListenersOfItsKeyOnly() {
        Key<String> callKey = new Key<>();
        Key<String> otherKey = new Key<>();
        List<String> received = new ArrayList<>();
        ListenerRegistry.getDispatcher(callKey).register("screen", received::add);
        ListenerRegistry.getDispatcher(otherKey).register("other", event -> received.add("other:" + event));

        ListenerRegistry.getDispatcher(callKey).dispatch("ringing");
        ListenerRegistry.getDispatcher(callKey).register("screen", event -> received.add("replaced:" + event));
        ListenerRegistry.getDispatcher(callKey).dispatch("active");
        ListenerRegistry.getDispatcher(callKey).unregister("screen");
        ListenerRegistry.getDispatcher(callKey).dispatch("ended");

        // "ringing" reaches the first listener, "active" reaches only its replacement, "ended"
        // reaches nobody, and otherKey's listener gets nothing.
        assertEquals(List.of("ringing", "replaced:active"), received);
    }
}

package com.galnonix.events;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Thread safe class that manages dispatching events to string-key registered listeners.
 */
public class ListenerRegistry {

    /**
     * Created eagerly, so getDispatcher needs no locking for the instance.
     */
    private static final ListenerRegistry instance = new ListenerRegistry();

    private final ConcurrentMap<Key<?>, Dispatcher<?>> dispatchers = new ConcurrentHashMap<>();

    private ListenerRegistry() {}

    @SuppressWarnings("unchecked")
    public static <T> Dispatcher<T> getDispatcher(Key<T> key) {
        // Stored on first use, so listeners registered on it are reached by later dispatches.
        return (Dispatcher<T>) instance.dispatchers.computeIfAbsent(key, k -> instance.new Dispatcher<>(key));
    }

    /**
     * Dispatches events on the same thread it is called.
     *
     * @param <T> The event type to be dispatched.
     */
    public class Dispatcher<T> {

        private final ConcurrentMap<String, TypedListener<T>> listeners = new ConcurrentHashMap<>();

        private final Key<T> key;

        private Dispatcher(Key<T> key) {
            this.key = key;
        }

        /**
         * Listeners run synchronously on the caller's thread. Iterating the concurrent map is
         * weakly consistent, so a listener added or removed during dispatch may or may not be
         * called.
         */
        /**
         * A listener registered again under the same id replaces the earlier one.
         */
        public void register(String id, Listener<T> listener) {
            listeners.put(id, listener::onChanged);
        }

        public void unregister(String id) {
            listeners.remove(id);
        }

        public void dispatch(T event) {
            for (TypedListener<T> listener : listeners.values()) {
                listener.onChanged(event);
            }
        }

    }
}

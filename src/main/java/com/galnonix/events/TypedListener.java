package com.galnonix.events;

/**
 * A typed version of a Listener used for events of type T
 *
 * @param <T> The events passed to this listener's callback.
 */
interface TypedListener<T> extends Listener<T> {
}

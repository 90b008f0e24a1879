package com.galnonix.events;

/**
 * Identifies the dispatcher for events of type {@code T}.
 *
 * @param <T> The event type to listen for.
 */
public class Key<T> {}

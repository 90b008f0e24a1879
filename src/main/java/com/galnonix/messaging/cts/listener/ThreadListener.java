/*
 * Listener type that declares no methods.
 */
package com.galnonix.messaging.cts.listener;

public interface ThreadListener {
}

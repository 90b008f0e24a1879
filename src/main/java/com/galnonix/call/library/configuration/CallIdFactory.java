/*
 * Builds a CallId from a raw string identifier; each implementation chooses the concrete type.
 */
package com.galnonix.call.library.configuration;

public interface CallIdFactory {

    CallId createCallId(String id);
}

/*
 * Base for the object CallManager forwards to: subclasses report support and place calls, with or
 * without an extra string.
 */
package com.galnonix.call.library.configuration;

import android.content.Context;

public abstract class CallHandler {

    private boolean enabled;


    public abstract boolean isSupported();

    public boolean isEnabled(){
        return enabled;
    }

    public abstract void placeCall(Context context, CallId callId);

    public abstract void placeCallWithExtra(Context context, CallId callId, String extra);
}

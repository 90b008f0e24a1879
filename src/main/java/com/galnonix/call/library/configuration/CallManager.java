/*
 * Lazily created singleton that forwards support checks and call placement to a CallHandler set by
 * setHandler. Every public method except getInstance and setHandler throws RuntimeException while
 * no handler is set, so setHandler must run before use.
 */
package com.galnonix.call.library.configuration;

import android.content.Context;

public class CallManager {

    private CallHandler handler;
    /**
     * volatile so the double-checked creation in getInstance publishes a complete object.
     */
    private static volatile CallManager instance;

    public static CallManager getInstance(){
        if(instance==null){
            synchronized (CallManager.class){
                if(instance==null){
                    instance=new CallManager();
                }
            }
        }
        return instance;
    }

    /**
     * A new handler takes effect on the next call; passing null makes the other methods throw
     * again.
     */
    public void setHandler(CallHandler handler) {
        this.handler = handler;
    }

    public boolean isSupported(){
        if(handler==null){
            throw new RuntimeException("Call init method first");
        }
        return handler.isSupported();
    }

    public boolean isEnabled(){
        if(handler==null){
            throw new RuntimeException("Call init method first");
        }
        return handler.isEnabled();
    }

    public void placeCall(Context context, CallId callId){
        if(handler==null){
            throw new RuntimeException("Call init method first");
        }
        handler.placeCall(context, callId);
    }

    public void placeCallWithExtra(Context context, CallId callId, String extra){
        if(handler==null){
            throw new RuntimeException("Call init method first");
        }
        handler.placeCallWithExtra(context, callId, extra);
    }
}

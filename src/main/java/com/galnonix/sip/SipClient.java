/*
 * The process-wide entry point for SIP work. getInstance lazily creates a single client, which in
 * this code is a NoOpSipClient. Callers use it to initialise, register, call, send messages and
 * manage listeners and observers.
 */
package com.galnonix.sip;

import android.content.Context;

import com.galnonix.sip.pjsua2.SipInstantMessage;

public abstract class SipClient implements SipObserver, SipCallback
{
    /**
     * volatile is needed for the double-checked locking in getInstance, so that other threads see
     * a fully built instance.
     */
    private static volatile SipClient instance;
    /**
     * Starts at 0 and is read through getState; volatile keeps reads current across threads.
     */
    volatile int state = 0;

    public interface Listener
    {

    }

    public static SipClient getInstance()
    {
        if (instance == null)
        {
            synchronized (SipClient.class)
            {
                if (instance == null)
                {
                    instance = new NoOpSipClient();
                }
            }
        }

        return instance;
    }

    public int getState()
    {
        return state;
    }

    public abstract void initialize(Context context);

    public abstract void makeCall(Context context, SipCallParameters params);

    public abstract void sendMessage(Context context, SipInstantMessage sipInstantMessage);

    public abstract void register(Context context, String userName);

    public abstract void addListener(Listener listener);

    public abstract void addObserver(SipObserver observer);

    public abstract void addCallback(SipCallback callback);

    public abstract void setRunning(boolean running);

    public abstract void removeListener(Listener listener);


}

/*
 * A SipClient whose every operation does nothing, so callers can use SipClient.getInstance() with
 * no live SIP stack behind it. It is the instance that getInstance creates, and calls, messages,
 * registrations and listeners given to it are silently dropped.
 */
package com.galnonix.sip;

import android.content.Context;

import com.galnonix.sip.pjsua2.SipInstantMessage;

public class NoOpSipClient extends SipClient
{

    @Override
    public void initialize(Context context) {

    }

    @Override
    public void makeCall(Context context, SipCallParameters params) {

    }

    @Override
    public void sendMessage(Context context, SipInstantMessage sipInstantMessage) {

    }

    @Override
    public void register(Context context, String userName) {

    }

    @Override
    public void addListener(Listener listener) {
    }

    @Override
    public void addObserver(SipObserver observer) {
    }

    @Override
    public void addCallback(SipCallback callback) {

    }

    @Override
    public void setRunning(boolean running) {

    }

    @Override
    public void removeListener(Listener listener) {

    }
}

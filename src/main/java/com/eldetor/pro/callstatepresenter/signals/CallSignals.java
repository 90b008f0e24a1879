/*
 * Shared static keys for three signals: one typed to Call2, two typed to Void and carrying no
 * payload.
 */
package com.eldetor.pro.callstatepresenter.signals;

import com.galnonix.events.Key;
import com.eldetor.pro.callstatepresenter.call.Call2;

public class CallSignals {
    public static final Key<Call2> callSignal = new Key<Call2>();
    public static final Key<Void> tickSignal = new Key<Void>();
    public static final Key<Void> resetSignal = new Key<Void>();
}

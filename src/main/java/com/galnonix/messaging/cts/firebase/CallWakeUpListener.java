/*
 * Callback that receives the call data and the two type codes of a call wake-up push.
 */
package com.galnonix.messaging.cts.firebase;

public interface CallWakeUpListener {
    void callWakeUpReceived(CallInfo callInfo, int callType, int wakeUpType);
}

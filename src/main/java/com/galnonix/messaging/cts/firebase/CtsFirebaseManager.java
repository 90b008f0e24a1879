/*
 * Process-wide entry point that owns the single push controller and forwards messages, listener
 * registrations and wake-up notifications to it. The instance is created lazily on first use.
 */
package com.galnonix.messaging.cts.firebase;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public class CtsFirebaseManager {

    /**
     * Volatile, so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile CtsFirebaseManager instance;

    private CtsFirebaseControllerBase controller;

    public static CtsFirebaseManager getInstance() {
        if (instance == null) {
            synchronized (CtsFirebaseManager.class) {
                if (instance == null) {
                    instance = new CtsFirebaseManager();
                }
            }
        }
        return instance;
    }

    private CtsFirebaseManager() {
        controller = new CtsFirebaseController();
    }

    /**
     * All pushes go through the one controller instance and therefore share its message fields.
     */
    public void onMessage(Context context, RemoteMessage receivedMessage) {
        controller.dispatchMessage(context, receivedMessage);
    }

    public void addListener(CallWakeUpListener listener) {
        controller.addListener(listener);
    }

    /**
     * Package-private. The wake-up worker uses it to reach the controller's listeners.
     */
    void notifyCallWakeUp(CallInfo callInfo, int callType, int wakeUpType) {
        controller.notifyCallWakeUp(callInfo, callType, wakeUpType);
    }
}

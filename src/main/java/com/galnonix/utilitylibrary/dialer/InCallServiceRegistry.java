/*
 * Process-wide singleton holding the InCallService subclass that the dialer helpers build their
 * component name from, so the class must be set before it is read.
 */
package com.galnonix.utilitylibrary.dialer;

import android.annotation.TargetApi;
import android.os.Build;
import android.telecom.InCallService;

@TargetApi(Build.VERSION_CODES.M)
public class InCallServiceRegistry {
    private static InCallServiceRegistry INSTANCE;
    private Class<? extends InCallService> inCallServiceClass;

    public static InCallServiceRegistry getInstance() {
        if (INSTANCE == null) {
            synchronized (InCallServiceRegistry.class) {
                // Checked again inside the lock so that two threads racing past the first check
                // create only one instance.
                if (INSTANCE == null) {
                    INSTANCE = new InCallServiceRegistry();

                }
            }
        }
        return INSTANCE;
    }

    public void setInCallServiceClass(Class inCallServiceClass) {
        // Rejects any class that is neither InCallService nor a subclass of it, and a null
        // argument throws NullPointerException from isAssignableFrom.
        if (!InCallService.class.isAssignableFrom(inCallServiceClass)) {
            throw new IllegalArgumentException("Class is not derivative of InCallService class!");
        }
        this.inCallServiceClass = inCallServiceClass;
    }

    public Class getInCallServiceClass() {
        if (inCallServiceClass == null) {
            throw new IllegalStateException("TelephonyManager still not initialized!");
        }
        return inCallServiceClass;
    }
}

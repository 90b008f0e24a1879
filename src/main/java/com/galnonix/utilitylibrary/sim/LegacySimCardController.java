/*
 * SIM controller used when AndroidVersion.isLollipopMr1OrLater is false. Every slot, subscription
 * and phone-account lookup returns -1 or null, and multi-SIM is false. Only isSimSupported does
 * real work: it probes through reflection whether TelephonyManager reports an identifier for both
 * slot 0 and slot 1.
 */
package com.galnonix.utilitylibrary.sim;

import android.content.Context;
import android.telecom.PhoneAccountHandle;
import android.telephony.TelephonyManager;

import com.galnonix.utilitylibrary.logging.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LegacySimCardController extends SimCardController {
    private TelephonyManager telephonyManager;

    public LegacySimCardController(Context context) {
        super(context);

        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    //checks via reflection whether IMEIs can be obtained for two slots
    private boolean hasImei() {
        Object imei1 = null;
        Object imei2 = null;

        // getImei(int), or getDeviceId(int) where getImei(int) is absent, is called reflectively
        // for slots 0 and 1; any reflective failure leaves that value null.
        try {
            // Resolves the runtime class of the manager, so getMethod sees its public methods.
            Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
            Method method;
            try {
                method = telephonyClass.getMethod("getImei", int.class);
            } catch (NoSuchMethodException e) {
                method = telephonyClass.getMethod("getDeviceId", int.class);
            }
            // A null return for either slot makes the result false even without an exception.
            imei1 = method.invoke(telephonyManager, 0);
            imei2 = method.invoke(telephonyManager, 1);
        } catch (NoSuchMethodException e) {
            Logger.logInfo("LegacySimCardController", "Error no such method exception");
        } catch (IllegalAccessException e) {
            Logger.logInfo("LegacySimCardController", "Error illegal access exception");
        } catch (InvocationTargetException e) {
            Logger.logInfo("LegacySimCardController", "Error invocation target exception");
        } catch (ClassNotFoundException e) {
            Logger.logInfo("LegacySimCardController", "Error class not found exception");
        }

        return imei1 != null && imei2 != null;
    }

    @Override
    public int getSlotIndex(int subscriptionId) {
        return -1;
    }

    @Override
    public int getSlotIndex(PhoneAccountHandle handle) {
        return -1;
    }

    @Override
    public boolean hasMultipleSims() {
        return false;
    }

    @Override
    public PhoneAccountHandle getPhoneAccountHandle(int slotIndex) {
        return null;
    }

    @Override
    public boolean isSimSupported() {
        // True only when both slots report a non-null identifier.
        return hasImei();
    }

    @Override
    public int getSubscriptionId(int slotIndex) {
        return -1;
    }
}

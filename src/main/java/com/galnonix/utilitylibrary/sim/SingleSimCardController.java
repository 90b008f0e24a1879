/*
 * Controller chosen when at most one active subscription is allowed. Every slot and subscription
 * query answers 0, and multi-SIM and SIM support are false. getPhoneAccountHandle returns the
 * first call-capable account captured on M or later, or null before that or when there is none.
 * The first active subscription's ICC id is also stored.
 */
package com.galnonix.utilitylibrary.sim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.galnonix.utilitylibrary.AndroidVersion;

import java.util.List;

class SingleSimCardController extends SimCardController {
    private PhoneAccountHandle phoneAccountHandle;

    private String iccId;

    @SuppressLint("NewApi")
    SingleSimCardController(Context context) {
        super(context);

        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        List<SubscriptionInfo> subscriptionInfos = subscriptionManager.getActiveSubscriptionInfoList();
        if (subscriptionInfos != null && !subscriptionInfos.isEmpty()) {
            // Only the first active subscription is read; iccId stays null when the list is null
            // or empty.
            iccId = subscriptionInfos.get(0).getIccId();
        }

        if (AndroidVersion.isMarshmallowOrLater()) {
            TelecomManager telecomManager = (TelecomManager) this.context.getSystemService(Context.TELECOM_SERVICE);
            List<PhoneAccountHandle> phoneAccountHandles = telecomManager.getCallCapablePhoneAccounts();
            if (phoneAccountHandles != null && !phoneAccountHandles.isEmpty()) {
                // The accounts are requested again here; the earlier list serves only the null and
                // empty check.
                phoneAccountHandle = telecomManager.getCallCapablePhoneAccounts().get(0);
            }
        }
    }

    @Override
    public int getSlotIndex(int subscriptionId) {
        return 0;
    }

    @Override
    public int getSlotIndex(PhoneAccountHandle handle) {
        return 0;
    }

    @Override
    public boolean hasMultipleSims() {
        return false;
    }

    @Override
    public PhoneAccountHandle getPhoneAccountHandle(int slotIndex) {
        // slotIndex is ignored; every slot gets the same handle.
        return phoneAccountHandle;
    }

    @Override
    public boolean isSimSupported() {
        return false;
    }

    @Override
    public int getSubscriptionId(int slotIndex) {
        // 0 is returned for every slot, whether or not a SIM is present.
        return 0;
    }
}

/*
 * Controller installed by SimCardManager.initialize when phone permissions are missing. Every
 * slot, subscription and account lookup gives -1 or null, and both multi-SIM and SIM support are
 * false.
 */
package com.galnonix.utilitylibrary.sim;

import android.content.Context;
import android.telecom.PhoneAccountHandle;

class NoSimCardController extends SimCardController {
    NoSimCardController(Context context) {
        super(context);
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
        return false;
    }

    @Override
    public int getSubscriptionId(int slotIndex) {
        return -1;
    }
}

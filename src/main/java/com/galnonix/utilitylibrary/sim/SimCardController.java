/*
 * Abstract base for the SIM controllers: it declares the slot, subscription and phone-account
 * lookups and holds the context. SimCardManager.getSimDisplayName reads that context from the
 * current controller.
 */
package com.galnonix.utilitylibrary.sim;

import android.content.Context;
import android.telecom.PhoneAccountHandle;

public abstract class SimCardController {
    protected int defaultSlot = -1;
    protected Context context;

    protected SimCardController(Context context) {
        this.context = context;
    }

    public abstract int getSlotIndex(int subscriptionId);

    public abstract int getSlotIndex(PhoneAccountHandle handle);

    public abstract boolean hasMultipleSims();

    public abstract PhoneAccountHandle getPhoneAccountHandle(int slotIndex);

    public abstract boolean isSimSupported();

    public abstract int getSubscriptionId(int slotIndex);
}

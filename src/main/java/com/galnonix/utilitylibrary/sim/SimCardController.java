package com.galnonix.utilitylibrary.sim;

import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.PermissionHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telecom.PhoneAccountHandle;

/**
 * Base for SIM lookups; implementations answer -1 for an unknown slot or subscription and null
 * when there is no phone account.
 */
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

    /**
     * The name the user gave the SIM in the slot, or null when it cannot be read.
     */
    @SuppressLint("MissingPermission")
    public String getSimDisplayName(int slotIndex) {
        if (!AndroidVersion.isLollipopMr1OrLater()
                || !PermissionHelper.hasAllPermissions(context, PermissionHelper.phonePermissions)) {
            return null;
        }
        SubscriptionInfo info = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(slotIndex);
        return info == null || info.getDisplayName() == null ? null : info.getDisplayName().toString();
    }
}

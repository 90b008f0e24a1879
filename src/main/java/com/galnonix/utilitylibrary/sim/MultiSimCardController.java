/*
 * SIM controller chosen when the SubscriptionManager allows more than one active subscription. The
 * constructor snapshots the active subscriptions and, on VERSION_CODES.M and later, the
 * call-capable phone accounts as a list and as a map by id. All later lookups read these
 * snapshots, so SIM changes after construction are seen only by a new controller. Without phone
 * permissions the constructor returns early, leaving empty lists, so lookups give -1, null or
 * false.
 */
package com.galnonix.utilitylibrary.sim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.PermissionGroups;
import com.galnonix.utilitylibrary.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
public class MultiSimCardController extends SimCardController {
    /**
     * Starts empty, so the loops and size() calls still work when the constructor returns early.
     */
    private List<SubscriptionInfo> subscriptionInfos = new ArrayList<>();

    @RequiresApi(api = Build.VERSION_CODES.M)
    private List<PhoneAccountHandle> phoneAccountHandles = new ArrayList<>();

    @RequiresApi(api = Build.VERSION_CODES.M)
    private Map<String, PhoneAccountHandle> phoneAccountHandlesById = new HashMap<>();


    @SuppressLint("NewApi")
    public MultiSimCardController(Context context) {
        super(context);

        if (!PermissionGroups.hasAllPermissions(this.context, PermissionGroups.phonePermissions)) {
            return;
        }

        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        subscriptionInfos = subscriptionManager.getActiveSubscriptionInfoList();
        // A null list is replaced with an empty one so that later loops never see null.
        if (subscriptionInfos == null) {
            subscriptionInfos = new ArrayList<>();
        }

        if (AndroidVersion.isMarshmallowOrLater()) {
            TelecomManager telecomManager = (TelecomManager) this.context.getSystemService(Context.TELECOM_SERVICE);

            // The order of this list sets the positions used by getSlotIndex(handle) and
            // getPhoneAccountHandle.
            phoneAccountHandles = telecomManager.getCallCapablePhoneAccounts();
            for (PhoneAccountHandle phoneAccountHandle : phoneAccountHandles) {
                // A handle whose id repeats overwrites the earlier entry in the map.
                phoneAccountHandlesById.put(phoneAccountHandle.getId(), phoneAccountHandle);
            }
        }
    }

    private SubscriptionInfo getActiveSubscriptionInfo(int subscriptionId) {
        for (SubscriptionInfo subscriptionInfo : subscriptionInfos) {
            if (subscriptionId == subscriptionInfo.getSubscriptionId()) {
                return subscriptionInfo;
            }
        }

        if (subscriptionInfos == null) {
            Logger.logNonFatal("MultiSimCardController", "mSubscriptionInfos is null in getActiveSubscriptionInfo");
        } else if (subscriptionInfos.isEmpty()) {
            // Only an empty list is logged; a non-empty list with no match returns null silently.
            Logger.logNonFatal("MultiSimCardController", "mSubscriptionInfos is empty in getActiveSubscriptionInfo");
        }

        return null;
    }

    private SubscriptionInfo getSubscriptionInfoBySlot(int slotIndex) {
        for (SubscriptionInfo subscriptionInfo : subscriptionInfos) {
            // The first subscription reporting this SIM slot index wins.
            if (slotIndex == subscriptionInfo.getSimSlotIndex()) {
                return subscriptionInfo;
            }
        }

        return null;
    }

    @Override
    public int getSlotIndex(int subscriptionId) {
        SubscriptionInfo activeSubscriptionInfo = getActiveSubscriptionInfo(subscriptionId);
        if (activeSubscriptionInfo != null) {
            return activeSubscriptionInfo.getSimSlotIndex();
        }

        return -1;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public int getSlotIndex(@NonNull PhoneAccountHandle handle) {
        // index counts positions in the phone-account list, so the result is a list position, not
        // a SubscriptionInfo slot index; e.g. the second handle gives 1.
        int index = -1;

        // Permission is checked again on each call; without it the result is -1 even if handles
        // were loaded.
        if (!PermissionGroups.hasAllPermissions(this.context, PermissionGroups.phonePermissions)) {
            return -1;
        }

        for (PhoneAccountHandle phoneAccountHandle : phoneAccountHandles) {
            ++index;
            if (Objects.equals(phoneAccountHandle, handle)) {
                return index;
            }
        }

        return -1;
    }

    @Override
    public boolean hasMultipleSims() {
        if (AndroidVersion.isMarshmallowOrLater()) {
            // On M and later, both more than one subscription and more than one call-capable
            // account are needed; e.g. two subscriptions but one account gives false.
            return subscriptionInfos.size() > 1 && phoneAccountHandles.size() > 1;
        } else {
            return subscriptionInfos.size() > 1;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public PhoneAccountHandle getPhoneAccountHandle(int slotIndex) {
        if (!PermissionGroups.hasAllPermissions(this.context, PermissionGroups.phonePermissions)) {
            return null;
        }

        PhoneAccountHandle phoneAccountHandle = null;
        // A single account is returned for every slotIndex; with several, slotIndex indexes the
        // list; an empty list or an out-of-range slotIndex gives null.
        if (phoneAccountHandles.size() == 1) {
            phoneAccountHandle = phoneAccountHandles.get(0);
        } else if (slotIndex >= 0 && slotIndex < phoneAccountHandles.size()) {
            phoneAccountHandle = phoneAccountHandles.get(slotIndex);
        }

        return phoneAccountHandle;
    }

    @Override
    public boolean isSimSupported() {
        // Always true here, so SimCardManager.getPhoneAccountHandle passes the caller's slot
        // through.
        return true;
    }

    @Override
    public int getSubscriptionId(int slotIndex) {
        // -1 when no active subscription reports that slot.
        SubscriptionInfo subscriptionInfo = getSubscriptionInfoBySlot(slotIndex);
        if (subscriptionInfo != null) {
            return subscriptionInfo.getSubscriptionId();
        }

        return -1;
    }
}

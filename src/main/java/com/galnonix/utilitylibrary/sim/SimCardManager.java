/*
 * Process-wide facade that picks a SimCardController in initialize and forwards SIM queries to it.
 * The controller lives in a static field, so initialize must run before any query, or the
 * forwarding calls throw NullPointerException; calling it again replaces the controller for all
 * callers. Without phone permissions the empty controller is used; below Lollipop MR1, the legacy
 * one; otherwise the multi or single controller, depending on the maximum active subscription
 * count. Many public methods are aliases of getSlotIndex, getSubscriptionId or
 * supportsMultipleSims.
 */
package com.galnonix.utilitylibrary.sim;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telecom.PhoneAccountHandle;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import androidx.annotation.NonNull;

import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.PermissionHelper;

import java.util.Arrays;
import java.util.List;

public class SimCardManager {
    private static SimCardManager instance = null;
    /**
     * Compared with Build.MANUFACTURER by exact, case-sensitive equality.
     */
    private static final List<String> unsupportedManufacturers = Arrays.asList("TCL");

    /**
     * Shared by SimManager, SimHelper and SimStateConverter, the names other parts call this by.
     */
    private static SimCardController controller;

    protected SimCardManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SimCardManager getInstance() {
        if (instance == null) {
            instance = new SimCardManager();
        }

        return instance;
    }

    public static void initialize(Context context) {
        // Controllers get the application context, so the static controller doesn't keep the
        // caller's own context alive.
        Context applicationContext = context.getApplicationContext();

        // Without phone permissions the empty controller is installed, so queries return -1, null
        // or false instead of failing.
        if (!PermissionHelper.hasAllPermissions(context, PermissionHelper.phonePermissions)) {
            getInstance().setController(new NoSimCardController(applicationContext));
            return;
        }

        SimCardManager simCardManager = getInstance();
        SimCardController simCardController;

        if (AndroidVersion.isLollipopMr1OrLater()) {
            // A device that can hold several active subscriptions gets the multi controller even
            // with one SIM inserted.
            if (SubscriptionSupport.supportsMultipleSubscriptions(context)) {
                simCardController = new MultiSimCardController(applicationContext);
            } else {
                simCardController = new SingleSimCardController(applicationContext);
            }
        } else {
            simCardController = new LegacySimCardController(applicationContext);
        }

        simCardManager.setController(simCardController);
    }

    public int getSlotIndex(int subscriptionId) {
        return controller.getSlotIndex(subscriptionId);
    }

    public int getSlotIndex(@NonNull PhoneAccountHandle handle) {
        return controller.getSlotIndex(handle);
    }

    public synchronized void setController(SimCardController controller) {
        // The field is static, so this replaces the controller for every caller and every
        // instance.
        SimCardManager.controller = controller;
    }

    public int getSubscriptionId(int slotIndex) {
        return controller.getSubscriptionId(slotIndex);
    }

    public boolean supportsMultipleSims() {
        //devices of the listed manufacturers are never treated as multi-SIM
        if (AndroidVersion.shouldCheckManufacturer() && unsupportedManufacturers.contains(Build.MANUFACTURER)) {
            return false;
        }

        return controller.hasMultipleSims();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public PhoneAccountHandle getPhoneAccountHandle(int slotIndex) {
        // When SIM support is false (single, legacy or empty controller), slot 0 is requested
        // instead of the caller's slot.
        if (!isSimSupported()) {
            return controller.getPhoneAccountHandle(0);
        }

        return controller.getPhoneAccountHandle(slotIndex);
    }

    public boolean hasMultipleSims() {
        return controller.hasMultipleSims();
    }

    public boolean isSimSupported() {
        return controller.isSimSupported();
    }

    /**
     * Slot of the provisioned SIM that the call state holds (its subscription id).
     */
    public int getSimSlot(int subscriptionId) {
        return getSlotIndex(subscriptionId);
    }

    public int getSimSlotIndex(int subscriptionId) {
        return getSlotIndex(subscriptionId);
    }

    public int getSimSlotForState(int subscriptionId) {
        return getSlotIndex(subscriptionId);
    }

    public int getSimIndex(int subscriptionId) {
        return getSlotIndex(subscriptionId);
    }

    /**
     * Like the getSim* methods above, this only forwards to getSlotIndex(int).
     */
    public int convert(int subscriptionId) {
        return getSlotIndex(subscriptionId);
    }

    public int getSimInfo(@NonNull PhoneAccountHandle handle) {
        return getSlotIndex(handle);
    }

    public int getPhoneAccountId(int slotIndex) {
        // Returns the subscription id for the slot, through getSubscriptionId.
        return getSubscriptionId(slotIndex);
    }

    /**
     * isDualSim, isDualSimEnabled and isMultiSim apply the manufacturer exclusion; hasMultipleSims
     * asks the controller directly and skips it.
     */
    public boolean isDualSim() {
        return supportsMultipleSims();
    }

    public boolean isDualSimEnabled() {
        return supportsMultipleSims();
    }

    public boolean isMultiSim() {
        return supportsMultipleSims();
    }

    /**
     * The display name of the SIM in the slot, or "" when there is none or it can't be read.
     */
    @SuppressLint("MissingPermission")
    public String getSimDisplayName(int slotIndex) {
        // Uses the context held by the current controller, so initialize must have run.
        Context context = controller.context;
        if (!AndroidVersion.supportsSim() || !PermissionHelper.hasAllPermissions(context, PermissionHelper.phonePermissions)) {
            return "";
        }
        // Asks SubscriptionManager directly instead of the controller, so the result follows the
        // current SIM state rather than a constructor snapshot.
        SubscriptionInfo info = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(slotIndex);
        return info == null || info.getDisplayName() == null ? "" : info.getDisplayName().toString();
    }
}

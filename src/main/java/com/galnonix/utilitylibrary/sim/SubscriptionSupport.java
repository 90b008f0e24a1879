/*
 * Chooses between the multi and single controllers: true when the SubscriptionManager allows more
 * than one active subscription at once, e.g. a dual-slot device with only one SIM inserted.
 */
package com.galnonix.utilitylibrary.sim;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;

import androidx.annotation.RequiresApi;

public class SubscriptionSupport {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    static boolean supportsMultipleSubscriptions(Context context) {
        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        return subscriptionManager.getActiveSubscriptionInfoCountMax() > 1;
    }
}

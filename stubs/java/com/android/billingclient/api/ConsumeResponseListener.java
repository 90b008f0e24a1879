package com.android.billingclient.api;

/** Stand-in for Play Billing's ConsumeResponseListener, in the old API with int response codes (see BillingClient). */
public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}

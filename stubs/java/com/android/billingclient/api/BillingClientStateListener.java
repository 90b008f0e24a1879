package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingClientStateListener, in the old API with int response codes (see BillingClient). */
public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);
    void onBillingServiceDisconnected();
}

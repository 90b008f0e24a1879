package com.android.billingclient.api;

/** Stand-in for Play Billing's PurchasesUpdatedListener, in the old API with int response codes (see BillingClient). */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, java.util.List<Purchase> purchases);
}

package com.android.billingclient.api;

/** Stand-in for Play Billing's SkuDetailsResponseListener, in the old API with int response codes (see BillingClient). */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, java.util.List<SkuDetails> skuDetailsList);
}

package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's Purchase (see BillingClient): the product bought and its token. */
public final class Purchase {
    private final String sku;
    private final String purchaseToken;

    /**
     * Play Billing's public constructor parses purchase JSON and a signature; this one takes the
     * product and token directly.
     */
    Purchase(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** The answer of BillingClient.queryPurchases. */
    public static final class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchasesList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}

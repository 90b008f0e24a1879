package com.android.billingclient.api;

/** Stand-in for Play Billing's SkuDetails (see BillingClient): a product as the store lists it. */
public final class SkuDetails {
    private final String sku;
    private final String type;
    private final String title;
    private final String price;
    private final long priceAmountMicros;

    /**
     * Play Billing's constructor parses the store's JSON; this stub takes the fields as given.
     */
    public SkuDetails(String sku, String type, String title, String price, long priceAmountMicros) {
        this.sku = sku;
        this.type = type;
        this.title = title;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }
}

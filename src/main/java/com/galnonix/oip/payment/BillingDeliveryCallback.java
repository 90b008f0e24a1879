/*
 * Receives the results of billing queries for purchases and for product details, each tagged with
 * the sku type that was queried.
 */
package com.galnonix.oip.payment;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface BillingDeliveryCallback {

    void deliveredPurchaseHistory(String skuType, int resultCode, List<? extends Purchase> list);

    void deliveredProductDetails(String skuType, int resultCode, List<? extends SkuDetails> list);
}

/*
 * Adapts the library's sku details listener to BillingDeliveryCallback. It keeps the sku type of
 * the query, because the response method has no sku type parameter.
 */
package com.galnonix.oip.payment;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

final class ProductDetailsForwarder implements SkuDetailsResponseListener {
    final BillingDeliveryCallback callback;
    final String skuType;

    @Override
    public final void onSkuDetailsResponse(int resultCode, List<SkuDetails> list) {
        this.callback.deliveredProductDetails(this.skuType, resultCode, list);
    }

    ProductDetailsForwarder(BillingDeliveryCallback callback, String skuType) {
        this.callback = callback;
        this.skuType = skuType;
    }
}

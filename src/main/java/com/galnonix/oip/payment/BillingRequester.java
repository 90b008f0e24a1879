/*
 * Starts billing queries and reports their results to a callback. Purchase history runs as a
 * PurchaseHistoryTask on TaskExecutor, while product details use the client's own async query,
 * with the reply passed on with its sku type.
 */
package com.galnonix.oip.payment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;

import java.util.List;

public final class BillingRequester {
    public final void queryPurchaseHistory(BillingClient billingClient, String skuType, BillingDeliveryCallback callback) {
        TaskExecutor.execute(new PurchaseHistoryTask(billingClient, skuType, callback));
    }

    public final void queryProductDetails(BillingClient billingClient, String skuType, List<String> productIdList, BillingDeliveryCallback callback) {
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(productIdList).setType(skuType);
        // With a null client the query is skipped and the callback is never called.
        if (billingClient != null) {
            billingClient.querySkuDetailsAsync(builder.build(), new ProductDetailsForwarder(callback, skuType));
        }
    }
}

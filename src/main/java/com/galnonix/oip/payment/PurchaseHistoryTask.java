/*
 * Submitted by BillingRequester to TaskExecutor, this runnable calls the client's synchronous
 * queryPurchases. It then posts a second runnable through executeOnMain that hands the response
 * code and purchase list to the callback, along with the sku type.
 */
package com.galnonix.oip.payment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;

/** Queries purchases off the main thread and delivers the result on the main thread. */
final class PurchaseHistoryTask implements Runnable {
    final BillingDeliveryCallback callback;
    final BillingClient billingClient;
    final String skuType;

    @Override
    public final void run() {
        // Final so that the anonymous main-thread runnable can capture it.
        final Purchase.PurchasesResult historyResult;
        BillingClient client = this.billingClient;
        if (client != null) {
            historyResult = client.queryPurchases(this.skuType);
        } else {
            // With no client there is no result, so the posted runnable delivers nothing and the
            // callback is never called.
            historyResult = null;
        }
        TaskExecutor.executeOnMain(new Runnable() {
            @Override
            public final void run() {
                if (historyResult != null) {
                    callback.deliveredPurchaseHistory(skuType, historyResult.getResponseCode(), historyResult.getPurchasesList());
                }
            }
        });
    }

    PurchaseHistoryTask(BillingClient billingClient, String skuType, BillingDeliveryCallback callback) {
        this.billingClient = billingClient;
        this.skuType = skuType;
        this.callback = callback;
    }
}

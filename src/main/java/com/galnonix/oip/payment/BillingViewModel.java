/*
 * Base view model that owns one BillingClient and leaves product ids and purchase handling to its
 * subclass. startConnection builds the client with this object as its purchase listener. Once
 * setup succeeds, it fires four queries whose results reach the given callback. The load, launch
 * and end methods all read the shared billingClient field, so before startConnection they pass a
 * null client or do nothing.
 */
package com.galnonix.oip.payment;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.galnonix.oip.payment.model.PointInfo;
import com.galnonix.utilitylibrary.logging.Logger;
import com.fenrania.android.core.engagements.preview.base.DataViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class BillingViewModel extends DataViewModel<List<? extends PointInfo>> implements PurchasesUpdatedListener {
    private BillingClient billingClient;
    /**
     * Log tag, reached from the anonymous state listener through the static getTag.
     */
    private final String tag = "PaymentViewModel";
    private final BillingRequester requester = new BillingRequester();

    public abstract void handlePurchase(Purchase purchase);

    public abstract List<String> getInAppProductIds();

    public abstract List<String> getSubscriptionProductIds();

    public static final String getTag(BillingViewModel viewModel) {
        return viewModel.tag;
    }

    protected final BillingClient getBillingClient() {
        return this.billingClient;
    }

    @Override
    public void onPurchasesUpdated(int resultCode, List<Purchase> list) {
        // Purchases are handed to handlePurchase only when the code is 0 (success) and a list came
        // back; any other code drops the update without notice.
        if (resultCode == 0 && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        }
    }

    public final void startConnection(Context context, final BillingDeliveryCallback callback) {
        // Registering this object as listener makes purchases finished through launchBillingFlow
        // arrive at onPurchasesUpdated.
        this.billingClient = BillingClient.newBuilder(context).setListener(this).build();
        BillingClient client = this.billingClient;
        if (client != null) {
            client.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    Logger.log(getTag(BillingViewModel.this), "onBillingServiceDisconnected");
                }

                @Override
                public void onBillingSetupFinished(int resultCode) {
                    // 0 means the connection was set up successfully
                    if (resultCode == 0) {
                        // The four queries start only after a successful setup. Their replies come
                        // back separately, two through the client's listener and two from
                        // TaskExecutor tasks, and this code sets no order among them.
                        loadSubscriptionPurchases(callback);
                        loadSubscriptionProducts(callback);
                        loadInAppProducts(callback);
                        loadInAppPurchases(callback);
                    }
                    // Logged for every result code, including failed setups that started no
                    // queries.
                    Logger.log(getTag(BillingViewModel.this), "onBillingSetupFinished " + resultCode);
                }
            });
        }
    }

    public final void loadInAppProducts(BillingDeliveryCallback callback) {
        this.requester.queryProductDetails(this.billingClient, "inapp", getInAppProductIds(), callback);
    }

    public final void loadSubscriptionProducts(BillingDeliveryCallback callback) {
        this.requester.queryProductDetails(this.billingClient, "subs", getSubscriptionProductIds(), callback);
    }

    public final void loadInAppPurchases(BillingDeliveryCallback callback) {
        this.requester.queryPurchaseHistory(this.billingClient, "inapp", callback);
    }

    public final void loadSubscriptionPurchases(BillingDeliveryCallback callback) {
        this.requester.queryPurchaseHistory(this.billingClient, "subs", callback);
    }

    /**
     * Linear search comparing each purchase's sku with the id through Intrinsics.areEqual, which
     * tolerates nulls. With skus "a" and "b" and id "b", it returns true at the second element; a
     * null list or no match gives false.
     */
    public final boolean containsProduct(String subscriptionProductId, List<? extends Purchase> list) {
        if (list != null) {
            for (Purchase purchase : list) {
                if (Intrinsics.areEqual(purchase.getSku(), subscriptionProductId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        // The outcome is not returned here; it arrives later through onPurchasesUpdated.
        BillingFlowParams build = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        BillingClient client = this.billingClient;
        if (client != null) {
            client.launchBillingFlow(activity, build);
        }
    }

    /**
     * The field keeps the ended client, so start a new connection before querying again.
     */
    public final void endConnection() {
        BillingClient client = this.billingClient;
        if (client != null) {
            client.endConnection();
        }
    }
}

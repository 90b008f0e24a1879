package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Google Play Billing's BillingClient in the old API the app calls (int response
 * codes, SkuDetails, queryPurchases). No store is reached: the products a test puts on sale with
 * {@link #putOnSale} are listed, and every purchase is refused (unpaid) unless a test's own call to
 * {@link #setPaymentApproved} lets one through. Answers come back on the main looper, as the
 * library's do.
 */
public final class BillingClient {
    static final int OK = 0;
    static final int BILLING_UNAVAILABLE = 3;
    static final int ITEM_NOT_OWNED = 8;
    static final int DEVELOPER_ERROR = 5;
    static final int SERVICE_DISCONNECTED = -1;

    private static final Map<String, SkuDetails> onSale = new LinkedHashMap<>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static boolean paymentApproved;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** A test's call: lists a product as the store would. */
    public static synchronized void putOnSale(SkuDetails details) {
        onSale.put(details.getSku(), details);
    }

    /** A test's call: lets purchases be paid. Off by default, so purchases are refused. */
    public static synchronized void setPaymentApproved(boolean approved) {
        paymentApproved = approved;
    }

    /** A test's call: empties the store, the owned purchases and the approval. */
    public static synchronized void reset() {
        onSale.clear();
        owned.clear();
        paymentApproved = false;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        connected = true;
        main.post(() -> stateListener.onBillingSetupFinished(OK));
    }

    public void endConnection() {
        connected = false;
    }

    public boolean isReady() {
        return connected;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : params.getSkusList()) {
                SkuDetails details = onSale.get(sku);
                if (details != null && details.getType().equals(params.getSkuType())) {
                    found.add(details);
                }
            }
        }
        final int code = connected ? OK : SERVICE_DISCONNECTED;
        main.post(() -> responseListener.onSkuDetailsResponse(code, code == OK ? found : null));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!connected) {
            return new Purchase.PurchasesResult(SERVICE_DISCONNECTED, null);
        }
        List<Purchase> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : owned.values()) {
                SkuDetails details = onSale.get(purchase.getSku());
                if (details != null && details.getType().equals(skuType)) {
                    list.add(purchase);
                }
            }
        }
        return new Purchase.PurchasesResult(OK, list);
    }

    /**
     * Opens no store screen. Without payment the listener hears BILLING_UNAVAILABLE and no
     * purchase; with it, the product becomes owned and the listener gets the purchase.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int code;
        final List<Purchase> bought;
        synchronized (BillingClient.class) {
            String sku = params.getSkuDetails().getSku();
            if (!connected) {
                code = SERVICE_DISCONNECTED;
                bought = null;
            } else if (!onSale.containsKey(sku)) {
                code = DEVELOPER_ERROR;
                bought = null;
            } else if (!paymentApproved) {
                code = BILLING_UNAVAILABLE;
                bought = null;
            } else {
                Purchase purchase = new Purchase(sku, UUID.randomUUID().toString());
                owned.put(purchase.getPurchaseToken(), purchase);
                code = OK;
                bought = Collections.singletonList(purchase);
            }
        }
        main.post(() -> listener.onPurchasesUpdated(code, bought));
        return code;
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener consumeListener) {
        final int code;
        synchronized (BillingClient.class) {
            code = owned.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
        }
        main.post(() -> consumeListener.onConsumeResponse(code, purchaseToken));
    }

    /** Builds the client with the listener that hears purchase updates. */
    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}

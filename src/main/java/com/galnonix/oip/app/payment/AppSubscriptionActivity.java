/*
 * Shows the subscription texts, names the monthly and yearly product ids, and connects a billing
 * view model that belongs to this activity. Billing results come back through the delivery
 * callbacks. Product details fill a map keyed by product id, and each button looks its product up
 * there before it starts a purchase. A purchase history or a new purchase that holds one of the
 * ids sets the subscribed LiveData. Once that LiveData holds true, the observer stores the flag,
 * starts the home screen and finishes.
 */
package com.galnonix.oip.app.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.galnonix.oip.app.ShowcaseActivity;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.payment.BillingDeliveryCallback;
import com.galnonix.oip.payment.BillingViewModel;
import com.galnonix.oip.payment.PaymentSubscriptionActivity;
import com.galnonix.oip.payment.model.PointInfo;
import com.fenrania.influencer.aylenmilla.enduser.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's subscription screen: a user the subscription check sends here subscribes monthly or
 * yearly through the store's billing. A store subscription found on the account, or one bought
 * here, marks the app subscribed and opens the home screen; until then the user stays here.
 */
public final class AppSubscriptionActivity extends PaymentSubscriptionActivity implements BillingDeliveryCallback {
    private SubscriptionBillingViewModel billing;
    /**
     * Empty until product details arrive, so a button press before then does nothing.
     */
    private final Map<String, SkuDetails> productDetails = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptionTitle.setText(R.string.subscription_title);
        subscriptionSubTitle.setText(R.string.subscription_subtitle);
        getSubscribeNowButton().setOnClickListener(this::onSubscribeClick);
        getSubscribeYearButton().setOnClickListener(this::onYearSubscribeClick);
        billing = ViewModelProviders.of(this).get(SubscriptionBillingViewModel.class);
        // Set before the connection starts at the end of onCreate; until then handlePurchase
        // matches nothing against the empty list.
        billing.productIds = Arrays.asList(getString(R.string.subscription_product_monthly),
                getString(R.string.subscription_product_yearly));
        // The LiveData starts at false, so observing it does not navigate until a subscription is
        // found.
        billing.subscribed.observe(this, subscribed -> {
            if (Boolean.TRUE.equals(subscribed)) {
                openHome();
            }
        });
        // Stays visible until details for the "subs" type are delivered.
        getSubscriptionLoadingLayout().setVisibility(View.VISIBLE);
        billing.startConnection(this, this);
    }

    @Override
    protected void onDestroy() {
        // Ends the connection only when the activity is really finishing; on a configuration
        // change the view model and its connection are kept for the new activity.
        if (isFinishing()) {
            billing.endConnection();
        }
        super.onDestroy();
    }

    @Override
    public void onSubscribeClick(View v) {
        launchBillingFlow(getString(R.string.subscription_product_monthly));
    }

    @Override
    public void onYearSubscribeClick(View v) {
        launchBillingFlow(getString(R.string.subscription_product_yearly));
    }

    /**
     * A product whose details failed to load or have not arrived yet is ignored.
     */
    private void launchBillingFlow(String productId) {
        SkuDetails details = productDetails.get(productId);
        if (details != null) {
            billing.launchBillingFlow(this, details);
        }
    }

    @Override
    public void deliveredPurchaseHistory(String skuType, int resultCode, List<? extends Purchase> list) {
        // Only a successful (code 0) history of the "subs" type can mark the user subscribed.
        if ("subs".equals(skuType) && resultCode == 0) {
            for (String productId : billing.productIds) {
                if (billing.containsProduct(productId, list)) {
                    billing.subscribed.setValue(true);
                }
            }
        }
    }

    @Override
    public void deliveredProductDetails(String skuType, int resultCode, List<? extends SkuDetails> list) {
        if ("subs".equals(skuType)) {
            // Hidden on failure too, so the screen is not stuck loading; the buttons then do
            // nothing because the map stays empty.
            getSubscriptionLoadingLayout().setVisibility(View.GONE);
            if (resultCode == 0 && list != null) {
                for (SkuDetails details : list) {
                    productDetails.put(details.getSku(), details);
                }
            }
        }
    }

    private void openHome() {
        PreferenceUtility.setAppSubscribed(this, true);
        startActivity(new Intent(this, ShowcaseActivity.class));
        finish();
    }

    /** The store's subscriptions of this app; a bought one marks the user subscribed. */
    public static final class SubscriptionBillingViewModel extends BillingViewModel {
        List<String> productIds = Collections.emptyList();
        final MutableLiveData<Boolean> subscribed = new MutableLiveData<>(false);

        @Override
        public void handlePurchase(Purchase purchase) {
            // Purchases of products other than the two subscriptions leave the state unchanged.
            if (productIds.contains(purchase.getSku())) {
                subscribed.setValue(true);
            }
        }

        @Override
        protected LiveData<List<? extends PointInfo>> createLiveData() {
            // This screen has no point products, so the list is always empty.
            return new MutableLiveData<>(Collections.<PointInfo>emptyList());
        }

        @Override
        public List<String> getInAppProductIds() {
            return Collections.emptyList();
        }

        @Override
        public List<String> getSubscriptionProductIds() {
            return productIds;
        }
    }
}

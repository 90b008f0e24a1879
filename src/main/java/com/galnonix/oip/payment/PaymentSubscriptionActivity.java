/*
 * Base screen for selling a subscription. onCreate styles the status bar, inflates the payment
 * subscription layout and binds its views into protected fields. Subclasses implement the two
 * subscribe handlers and reach the views through the fields or getters. The terms and privacy
 * handlers each open WebActivity with a title and a link taken from string resources.
 */
package com.galnonix.oip.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.utilitylibrary.UiUtils;
import com.fenrania.android.core.engagements.preview.web.WebActivity;

public abstract class PaymentSubscriptionActivity extends FragmentActivity {

    /**
     * Null until initViews runs inside onCreate, so subclasses must not use them before
     * super.onCreate returns.
     */
    protected ImageView subscriptionBanner;
    protected TextView subscriptionTitle;
    protected TextView subscriptionInfluencerName;
    protected TextView subscriptionSubTitle;
    protected Button subscribeNowButton;
    protected Button subscribeYearButton;
    protected TextView subscriptionLegalText;
    protected TextView labelSubscription;
    protected FrameLayout subscriptionLoadingLayout;

    /**
     * Nothing in this class attaches these handlers to the buttons.
     */
    public abstract void onSubscribeClick(View v);

    public abstract void onYearSubscribeClick(View v);

    /**
     * Getters cover only some views; title, influencer name and subtitle are reached through the
     * protected fields directly.
     */
    protected final ImageView getSubscriptionBanner() {
        return this.subscriptionBanner;
    }

    protected final Button getSubscribeNowButton() {
        return this.subscribeNowButton;
    }

    protected final Button getSubscribeYearButton() {
        return this.subscribeYearButton;
    }

    protected final TextView getSubscriptionLegalText() {
        return this.subscriptionLegalText;
    }

    protected final TextView getLabelSubscription() {
        return this.labelSubscription;
    }

    protected final FrameLayout getSubscriptionLoadingLayout() {
        return this.subscriptionLoadingLayout;
    }

    public final void onTermsAndConditionClick(View view) {
        // Both handlers build the same intent shape, and only the two string resources differ.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("TITLE_EXTRA", getString(AppResources.StringResources.subscription_terms_of_use));
        intent.putExtra("LINK_EXTRA", getString(AppResources.StringResources.license_agreement_url));
        startActivity(intent);
    }

    public final void onPrivacyPolicyClick(View view) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("TITLE_EXTRA", getString(AppResources.StringResources.privacy_policy));
        intent.putExtra("LINK_EXTRA", getString(AppResources.StringResources.privacy_policy_url));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.makeStatusBarTransparent(getWindow());
        ViewUtils.applyDarkStatusBarIcons(this, getWindow());
        setContentView(AppResources.Layout2.activity_payment_subscription);
        // Must follow setContentView, because findViewById searches the inflated layout; called
        // earlier, every lookup would return null.
        initViews();
    }

    /**
     * Overridable so subclasses can bind more views; an override should call super to keep these
     * fields set. Each cast assumes the view with that id has the matching type, otherwise a
     * ClassCastException is thrown during onCreate.
     */
    protected void initViews() {
        View findViewById = findViewById(AppResources.Id.subscriptionBanner);
        this.subscriptionBanner = (ImageView) findViewById;
        View findViewById2 = findViewById(AppResources.Id.subscriptionTitle);
        this.subscriptionTitle = (TextView) findViewById2;
        View findViewById3 = findViewById(AppResources.Id.subscriptionInfluencerName);
        this.subscriptionInfluencerName = (TextView) findViewById3;
        View findViewById4 = findViewById(AppResources.Id.subscriptionSubTitle);
        this.subscriptionSubTitle = (TextView) findViewById4;
        View findViewById5 = findViewById(AppResources.Id.subscribeNowButton);
        this.subscribeNowButton = (Button) findViewById5;
        // The id here is subscribeYear, not subscribeYearButton.
        View findViewById6 = findViewById(AppResources.Id.subscribeYear);
        this.subscribeYearButton = (Button) findViewById6;
        View findViewById7 = findViewById(AppResources.Id.subscriptionLegalText);
        this.subscriptionLegalText = (TextView) findViewById7;
        View findViewById8 = findViewById(AppResources.Id.subscriptionLoadingLayout);
        this.subscriptionLoadingLayout = (FrameLayout) findViewById8;
        View findViewById9 = findViewById(AppResources.Id.labelSubscription);
        this.labelSubscription = (TextView) findViewById9;
    }
}

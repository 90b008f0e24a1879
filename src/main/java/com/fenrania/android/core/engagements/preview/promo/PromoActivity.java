/*
 * Hosts a single PromoFragment for a promo passed in the launching intent's extras, and acts as
 * that fragment's PromoActionListener. onCreate sets up the toolbar and status bar, reads the
 * promo model, id and selected gallery position from the extras, then shows the fragment, which
 * picks this activity up as its listener when attached. The listener callbacks only log, and
 * isEcommerceLink always answers false.
 */
package com.fenrania.android.core.engagements.preview.promo;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;
import com.fenrania.android.core.engagements.preview.AppResources;

public class PromoActivity extends AppCompatActivity implements PromoActionListener {

/**
 * Id for the promo message
 */
private Integer promoId;

/**
 * The PromoModel related to the current promo
 */
@NonNull
protected PromoModel promoModel;

/**
 * Position of selected media gallery item
 */
private int selectedItemPosition;

/**
 * Reuses a fragment already registered under PromoFragment.TAG, as after the activity is
 * recreated, and builds a new one from promoModel and selectedItemPosition only when none exists.
 */
private void showPromoFragment() {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    PromoFragment fragment =
            (PromoFragment) getSupportFragmentManager().findFragmentByTag(PromoFragment.TAG);
    if (fragment == null) {
        fragment = PromoFragment.newInstance(promoModel, selectedItemPosition);
    }
    transaction.replace(AppResources.Id.fragmentHolder, fragment,
            PromoFragment.TAG);
    transaction.commit();
}

@Override
public void onPromoContentOpened() {
    Logger.logDebug("PromoActivity", "Promo content opened with id " + promoId);
}

@Override
public void onEcommerceOpened(@NonNull Context context, @NonNull String url) {
    Logger.logDebug("PromoActivity", "Promo ecommerce opened");
}

@Override
public void onFileDownloadStarted(@NonNull PromoModel promoModel) {
    Logger.logDebug("PromoActivity", "Promo file download stared for promo with id " + promoId);
}

@Nullable
public Integer getPromoId() {
    return promoId;
}

@Override
public boolean isEcommerceLink(@NonNull Context context, @Nullable String url) {
    Logger.logDebug("PromoActivity", "Checking that promo is ecommerce link");
    // Answering false sends every http or https promo link from the fragment to WebActivity
    // instead of onEcommerceOpened.
    return false;
}

@Override
protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(AppResources.Layout2.activity_engagement);

    Toolbar toolbar = findViewById(AppResources.Id.toolbar);
    setSupportActionBar(toolbar);
    // Up and home icons are enabled only when the toolbar became the action bar;
    // onSupportNavigateUp then treats Up as back.
    if (getSupportActionBar() != null) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    UiUtils.makeStatusBarTransparent(getWindow());

    Bundle bundle = getIntent().getExtras();
    // The promo model extra is required and a missing bundle or key stops creation here; promo_id
    // and the position are optional and read as 0 when absent.
    if(bundle == null || !bundle.containsKey("promo_model")) {
        throw new IllegalArgumentException("You must provide promo model for this activity.");
    }
    promoModel = bundle.getParcelable("promo_model");
    promoId = bundle.getInt("promo_id");
    selectedItemPosition = bundle.getInt("promo_selected_item_position", 0);

    // Must run after the fields above are read, since a new fragment is built from promoModel and
    // selectedItemPosition.
    showPromoFragment();
}

@Override
public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
}
}

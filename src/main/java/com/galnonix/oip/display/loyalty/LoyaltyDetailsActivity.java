/*
 * Shows the details of one loyalty program, named by the extra_loyalty_id intent extra, in a
 * fragment holder under a toolbar with a transparent status bar. The activity-scoped
 * LoyaltyPointsViewModel gets that id on every loadViewModel call and is passed to a
 * LoyaltyDetailsFragment that is either added or re-attached by tag. Unless a resource flag
 * removes it, a toolbar scan action opens the user's ID through the view model and shows a
 * one-time tooltip after a delay. A result for request 1001 makes the screen observe the active
 * status and close when it is not active.
 */
package com.galnonix.oip.display.loyalty;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.android.viewutil.Tooltip;
import com.galnonix.android.viewutil.TooltipPreferenceStore;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.NavigableActivity;
import com.galnonix.oip.AppResources;
import com.galnonix.oip.viewmodel.loyalty.LoyaltyPointsViewModel;
import com.galnonix.utilitylibrary.UiUtils;

public class LoyaltyDetailsActivity extends NavigableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_details);

        Toolbar toolbar = findViewById(AppResources.Id.toolbar);
        setSupportActionBar(toolbar);
        enableHomeButton();
        setBackArrowColor(AppResources.ColorResources.navigation_back_button);
        UiUtils.makeStatusBarTransparent(getWindow());
        applyLightStatusBar(getWindow());

        showDetailsFragment(loadViewModel());
    }

    private LoyaltyPointsViewModel loadViewModel() {
        // -1 is used when the extra is absent.
        int loyaltyId = getIntent().getIntExtra("extra_loyalty_id", -1);

        // The default provider returns the same instance for this activity each time, so
        // setLoyaltyId re-applies the intent's id on every call, including from the scan action
        // and onActivityResult.
        LoyaltyPointsViewModel viewModel = ViewModelProviders.of(this)
                .get(LoyaltyPointsViewModel.class);
        viewModel.setLoyaltyId(loyaltyId);

        return viewModel;
    }

    private void showDetailsFragment(LoyaltyPointsViewModel viewModel) {
        LoyaltyDetailsFragment fragment = (LoyaltyDetailsFragment) getSupportFragmentManager()
                .findFragmentByTag(LoyaltyDetailsFragment.TAG);
        // A fragment restored by tag gets the current view model again instead of a new fragment
        // being added.
        if (fragment != null) {
            fragment.init(viewModel);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(AppResources.Id.fragmentHolder, LoyaltyDetailsFragment.newInstance(viewModel), LoyaltyDetailsFragment.TAG);
            ft.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu even when nothing is inflated, which leaves the toolbar
        // without a scan item.
        if (shouldShowScanButton()) {
            getMenuInflater().inflate(AppResources.AppMenus.activity_loyalty_details, menu);
            MenuItem scanMenuItem = menu.findItem(AppResources.Id.action_scan);
            Drawable icon = scanMenuItem.getIcon();
            DrawableCompat.setTint(icon, Color.WHITE);

            scanMenuItem.setOnMenuItemClickListener(item -> onScanClicked(item));
        }

        return true;
    }

    private boolean onScanClicked(MenuItem item) {
        loadViewModel().openMyId(this);
        return true;
    }

    private boolean shouldShowScanButton() {
        return !getResources().getBoolean(AppResources.AppBools.remove_qr_scan_from_loyalty_details);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (shouldShowScanButton()) {
            Toolbar appBar = (Toolbar) findViewById(AppResources.Id.toolbar);
            // The call is delayed so the toolbar has laid out the scan item's view, which anchors
            // the tooltip. Each time the menu is prepared another delayed call is queued, and the
            // preference store decides whether anything appears.
            appBar.postDelayed(() -> showTooltipOnToolbar(appBar),
                    PreferenceUtility.TOOLTIP_WAIT_FOR_TOOLBAR);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    private void showTooltipOnToolbar(Toolbar appBar) {
        showScanTooltip(appBar.findViewById(AppResources.Id.action_scan));
    }

    private void showScanTooltip(View scanAnchor) {
        TooltipPreferenceStore tooltipStore = new TooltipPreferenceStore(scanAnchor.getContext());
        // The same key is checked here and recorded by both callbacks, so after it is recorded the
        // store alone decides whether the tooltip appears again.
        if (tooltipStore.shouldShowTooltip("tooltip_scan_loyalty")) {
            new Tooltip.TooltipBuilder(this)
                    .setAnchorView(scanAnchor)
                    .setGravity(Gravity.BOTTOM)
                    .setStyle(1)
                    .setText(AppResources.StringResources.tooltip_tap_to_show_or_scan_qr_code)
                    .setYMargin(AppResources.DimenResources.tooltip_y_margin_toolbar)
                    .setOnShownListener(
                            tooltip -> onTooltipShown(tooltipStore, tooltip)
                    )
                    .setOnDismissedListener(
                            tooltip -> onTooltipDismissed(tooltipStore, tooltip)
                    )
                    .build()
                    .show();
        }
    }

    private static void onTooltipShown(TooltipPreferenceStore tooltipStore, Tooltip tooltip) {
        tooltipStore.markTooltipShown("tooltip_scan_loyalty");
    }

    private static void onTooltipDismissed(TooltipPreferenceStore tooltipStore, Tooltip tooltip) {
        tooltipStore.markTooltipDismissed("tooltip_scan_loyalty");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // The observer uses the activity as lifecycle owner and finishes the screen on the
            // first inactive value it receives.
            loadViewModel().getActiveStatus().observe(this, this::finishIfFalse);
        }
    }

    private void finishIfFalse(Boolean isActive) {
        // A null status counts as inactive.
        if (isActive == null || !isActive) {
            finish();
        }
    }


}

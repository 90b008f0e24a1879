/*
 * Shows the user's ID card. It sets up the toolbar, attaches MyIdFragment with an activity-scoped
 * QrCodeViewModel, and hands that model to the fragment again after recreation. After a delay it
 * shows a tooltip over the QR menu icon. The preference store limits the tooltip across launches,
 * and tooltipShown, which survives recreation through the saved state, limits it within this
 * activity.
 */
package com.galnonix.oip.display.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.android.viewutil.Tooltip;
import com.galnonix.android.viewutil.Tooltip.TooltipBuilder;
import com.galnonix.android.viewutil.TooltipPreferenceStore;
import com.galnonix.oip.AppResources;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.NavigableActivity;
import com.galnonix.oip.viewmodel.qrcode.QrCodeViewModel;
import com.galnonix.utilitylibrary.UiUtils;

public class MyIdActivity extends NavigableActivity {

    private Toolbar toolbar;
    private boolean tooltipShown = false;

    public static void start(Context activity) {
        Intent intent = new Intent(activity, MyIdActivity.class);
        // REORDER_TO_FRONT brings an existing instance of this screen forward instead of starting
        // a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout2.activity_details);

        toolbar = (Toolbar) findViewById(AppResources.Id.toolbar);
        toolbar.setTitle(AppResources.StringResources.my_id_card);
        setSupportActionBar(toolbar);
        enableHomeButton();

        UiUtils.makeStatusBarTransparent(getWindow());
        QrCodeViewModel viewModel = obtainViewModel();
        showFragment(viewModel);
    }

    private QrCodeViewModel obtainViewModel() {
        return ViewModelProviders.of(this).get(QrCodeViewModel.class);
    }

    private void showFragment(QrCodeViewModel viewModel) {
        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(MyIdFragment.TAG);
        // After recreation the fragment manager restores MyIdFragment by tag without going through
        // newInstance, so the view model has to be handed to it again here.
        if (existingFragment != null) {
            ((MyIdFragment) existingFragment).init(viewModel);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();

            Fragment fragment = MyIdFragment.newInstance(viewModel);
            // add runs only when no fragment has this tag, so the holder never gets two.
            transaction.add(AppResources.Id.fragmentHolder, fragment, MyIdFragment.TAG);
            transaction.commit();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The delay gives the toolbar time to lay out the menu item that the tooltip anchors to.
        // This callback can run many times, so showScanTooltip guards against repeats.
        toolbar.postDelayed(() -> MyIdActivity.this.showTooltipOnQrIcon(), PreferenceUtility.TOOLTIP_WAIT_FOR_TOOLBAR);
        return super.onPrepareOptionsMenu(menu);
    }

    private void showTooltipOnQrIcon() {
        // iconQrCode is the menu item that MyIdFragment inflates into this toolbar.
        final View view = toolbar.findViewById(AppResources.Id.iconQrCode);
        showScanTooltip(view);
    }

    private void showScanTooltip(View menuView) {
        TooltipPreferenceStore tooltipPreferenceStore = new TooltipPreferenceStore(menuView.getContext());
        // Both guards must pass: the preference store decides across launches, and tooltipShown
        // stops a second show in this activity.
        if (tooltipPreferenceStore.shouldShowTooltip("tooltip_scan_menu_item_my_id") && !tooltipShown) {
            final TooltipBuilder builder = new TooltipBuilder(menuView.getContext());
            builder.setAnchorView(menuView)
                    .setGravity(Gravity.BOTTOM)
                    .setYMargin(AppResources.DimenResources.tooltip_y_margin_my_id)
                    .setText(AppResources.StringResources.tooltip_tap_to_scan_qr_code)
                    .setOnShowListener(t -> markTooltipShown(tooltipPreferenceStore, t))
                    .setOnDismissListener(t -> resetTooltip(tooltipPreferenceStore, t))
                    .build().show();
            // Set as soon as show is called, so delayed callbacks that are still pending do
            // nothing.
            tooltipShown = true;
        }
    }

    private static void markTooltipShown(TooltipPreferenceStore tooltipPreferenceStore, Tooltip t) {
        // Tells the store, under the same key checked above, that the tooltip appeared.
        tooltipPreferenceStore.onTooltipShown("tooltip_scan_menu_item_my_id");
    }

    private static void resetTooltip(TooltipPreferenceStore preferenceStore, Tooltip t) {
        preferenceStore.onTooltipDismissed("tooltip_scan_menu_item_my_id");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("bundle_is_tooltip_shown", tooltipShown);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Without the saved key this falls back to false, so the tooltip can show again.
        tooltipShown = savedInstanceState.getBoolean("bundle_is_tooltip_shown", false);
    }
}

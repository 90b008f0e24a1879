/*
 * Hosts the point-purchase screen. onCreate sets the layout, configures the toolbar from the
 * launch extras, colours the status bar, puts a new PurchasePointsFragment into the fragment
 * holder and then applies the window styling. The nested Launcher builds the intent that records
 * whether the screen was opened from a chat. It only starts the activity when a network is
 * available and shows a network error dialog otherwise.
 */
package com.galnonix.oip.payment.points;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.galnonix.messaging.userinfo.utility.NetworkUtils;
import com.galnonix.oip.display.NavigableActivity;
import com.galnonix.oip.display.fragment.base.NetworkErrorDialogFragment;
import com.galnonix.oip.AppResources;
import com.galnonix.utilitylibrary.UiUtils;

public final class PurchasePointsActivity extends NavigableActivity {
    /**
     * The fragment reads this key from the activity's intent through its own "CHAT_EXTRA" literal,
     * so renaming it here means changing it there too.
     */
    private static final String CHAT_EXTRA = "CHAT_EXTRA";
    public static final PurchasePointsActivity.Launcher Launcher = new PurchasePointsActivity.Launcher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_points);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // With no extras bundle the flag is null, which setupToolbar treats like false; a bundle
        // without the key yields false through getBoolean's default.
        setupToolbar(extras != null ? Boolean.valueOf(extras.getBoolean(CHAT_EXTRA)) : null);
        UiUtils.setStatusBarColor(ContextCompat.getColor(this, AppResources.color.status_bar_color_oip), getWindow());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace runs on every onCreate, including after recreation, so a fragment restored under
        // this tag is swapped for a fresh one.
        transaction.replace(AppResources.id.fragmentHolder, new PurchasePointsFragment(), "PurchasePointsActivity");
        transaction.commit();
        UiUtils.applyWindowStyle(getWindow());
        applyLightStatusBar(getWindow());
    }

    private void setupToolbar(Boolean showFlag) {
        Toolbar toolbar = (Toolbar) findViewById(AppResources.id.toolbar);
        setSupportActionBar(toolbar);
        // Opened from a chat: show the chat title instead of the default one
        if (showFlag != null && showFlag) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle(getString(AppResources.string.chat));
            }
        }
        // The home button and the colours are applied whatever the flag, so only the title depends
        // on the chat origin.
        enableHomeButton();
        setBackArrowColor(AppResources.color.navigation_back_button);
        setToolbarTextColor(toolbar);
    }

    public static final class Launcher {

        private Launcher() {
        }

        public static Intent createIntent(Context context, boolean fromChat) {
            Intent intent = new Intent(context, PurchasePointsActivity.class);
            intent.putExtra(CHAT_EXTRA, fromChat);
            return intent;
        }

        public static void launch(Context context, boolean fromChat) {
            // When offline, the intent is never sent and the activity is not created, so onCreate
            // needs no network check of its own.
            if (NetworkUtils.isNetworkAvailable(context)) {
                context.startActivity(createIntent(context, fromChat));
            } else {
                NetworkErrorDialogFragment.show(context);
            }
        }

        /**
         * This overload and the single-argument launch and createIntent below all default fromChat
         * to false.
         */
        public static void start(Context context) {
            launch(context, false);
        }

        public static void start(Context context, boolean fromChat) {
            launch(context, fromChat);
        }

        public static void launch(Context context) {
            launch(context, false);
        }

        public static Intent createIntent(Context context) {
            return createIntent(context, false);
        }
    }
}

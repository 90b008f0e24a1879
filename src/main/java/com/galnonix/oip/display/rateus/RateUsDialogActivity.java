/*
 * Shows a rate-the-app screen and decides when it may appear, keeping all its state in
 * PreferenceUtility: a launch count, the time of the last launch and a show flag.
 * Companion.shouldShowRateUs gates the screen and createIntent starts it. Each onCreate counts a
 * launch and restarts the pause, and the rate and never buttons clear the show flag for good.
 */
package com.galnonix.oip.display.rateus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.fenrania.influencer.aylenmilla.enduser.R;

/**
 * Asks the user to rate the app in the store. It is first asked a few days after the first start,
 * then again after each pause, at most MAX_LAUNCHES times, until the user rates the app or
 * declines for good.
 */
public final class RateUsDialogActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion();
    static final int MAX_LAUNCHES = 3;
    /**
     * Three days: 3 × 24 × 60 × 60 = 259,200 seconds, times 1000L gives 259,200,000 milliseconds
     * as a long.
     */
    static final long PAUSE_MILLIS = 3 * 24 * 60 * 60 * 1000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_us_dialog);
        // Counted in onCreate, so any re-creation of the activity counts as another launch toward
        // MAX_LAUNCHES.
        PreferenceUtility.setNumOfLaunchesOfRateUsDialog(this, PreferenceUtility.getNumOfLaunchesOfRateUsDialog(this) + 1);
        // Restarts the pause, so the next showing needs a further PAUSE_MILLIS from this moment.
        PreferenceUtility.setLastLaunchOfRateUsDialog(this, System.currentTimeMillis());
        findViewById(R.id.rateUsButton).setOnClickListener(view -> {
            PreferenceUtility.setShouldShowRateUsDialog(this, false);
            // The store address is the app_google_play_prefix format string filled with this app's
            // package name.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.app_google_play_prefix, getPackageName()))));
            finish();
        });
        // Later only closes; onCreate has already raised the count and reset the time, so the
        // screen returns after the next pause until the count reaches MAX_LAUNCHES.
        findViewById(R.id.rateUsLaterButton).setOnClickListener(view -> finish());
        findViewById(R.id.rateUsNeverButton).setOnClickListener(view -> {
            PreferenceUtility.setShouldShowRateUsDialog(this, false);
            finish();
        });
    }

    public static final class Companion {
        private Companion() {
        }

        /** The first call only starts the clock. */
        public boolean shouldShowRateUs(Context context) {
            long lastLaunch = PreferenceUtility.getLastLaunchOfRateUsDialog(context);
            long now = System.currentTimeMillis();
            // A stored time of 0 counts as the very first check: it stores now and returns false,
            // so the earliest showing comes PAUSE_MILLIS later.
            if (lastLaunch == 0) {
                PreferenceUtility.setLastLaunchOfRateUsDialog(context, now);
                return false;
            }
            // Example: with the flag still set, 2 launches so far and the last one 4 days ago, all
            // three tests pass and it returns true; with 3 launches it returns false whatever the
            // time.
            return PreferenceUtility.getShouldShowRateUsDialog(context)
                    && PreferenceUtility.getNumOfLaunchesOfRateUsDialog(context) < MAX_LAUNCHES
                    && now - lastLaunch >= PAUSE_MILLIS;
        }

        public Intent createIntent(Context context) {
            return new Intent(context, RateUsDialogActivity.class);
        }
    }
}

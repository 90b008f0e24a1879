/*
 * Base activity that tints the status bar and, on every creation, may launch a mandatory-update
 * dialog. It also gives subclasses helpers for the up button, the back-arrow tint, the toolbar
 * title colour and light status bar icons. Subclasses call onCreate through super and then choose
 * which helpers to apply; setBackArrowColor expects a support action bar to be present.
 */
package com.galnonix.oip.display;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.update.MandatoryUpdateDialogActivity;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.UiUtils;

/**
 * Base behaviors of Activities with up nav, status bar color and toolbar styling.
 */
public class NavigableActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setStatusBarColor(ContextCompat.getColor(this, AppResources.ColorResources.status_bar_color_oip), getWindow());

        // The dialog opens only when the stored flag is set and the stored expired uid equals the
        // current application uid, so an expiry recorded for another uid is ignored. Because this
        // runs in onCreate, each new activity instance repeats the check.
        if (PreferenceUtility.getShouldShowMandatoryUpdateDialog(this) && ServerConfig.instance.getApplicationUid().equals(PreferenceUtility.getExpiredApplicationUid(this))) {
            Intent mandatoryDialogIntent = MandatoryUpdateDialogActivity.Companion.createIntent(this);
            startActivity(mandatoryDialogIntent);
        }
    }

    protected void enableHomeButton() {
        // Activities without a support action bar skip this without any effect.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    public void setBackArrowColor(@ColorRes int color) {
        Drawable upArrow = getResources().getDrawable(AppResources.Drawable2.ic_arrow_back);
        // SRC_ATOP keeps the arrow's shape and replaces its colour with the resolved colour
        // resource.
        upArrow.setColorFilter(getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
    }

    public void setToolbarTextColor(Toolbar toolbar) {
        int oipColor = getResources().getColor(AppResources.ColorResources.text_toolbar_color_oip);
        toolbar.setTitleTextColor(oipColor);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // With no parent declared, up behaves like back, so the user returns to whatever launched
        // this screen.
        if (getParentActivityIntent() == null) {
            onBackPressed();
            return true;
        } else {
            return super.onSupportNavigateUp();
        }
    }

    /**
     * Applies light status bar with dark icons when the app is configured for it
     */
    protected void applyLightStatusBar(Window window) {
        if (!getResources().getBoolean(AppResources.AppBools.is_status_bar_info_dark)) return;

        // The light status bar flag exists from API 23; the OR keeps any flags already set on the
        // decor view.
        if (AndroidVersion.isAtLeastMarshmallow()) {
            int flags = window.getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }
}

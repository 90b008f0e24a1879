/*
 * Adapts the shared web screen. On creation it switches the status bar to dark icons and tints the
 * back arrow. It supplies WebpayZoomClient as the page view model, and it builds launch intents
 * that carry the title, link and open-in-browser extras.
 */
package com.galnonix.oip.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.utility.ViewUtils;
import com.fenrania.android.core.engagements.preview.web.WebActivity;
import com.fenrania.android.core.engagements.preview.web.WebPageViewModel;

public class OipWebActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.applyDarkStatusBarIcons(this, getWindow());
        tintBackButton(this, AppResources.ColorResources.navigation_back_button);
    }

    @NonNull
    @Override
    protected WebPageViewModel createViewModel() {
        // ViewModelProviders.of(this) scopes the model to this activity, so a configuration change
        // reuses the same WebpayZoomClient instead of creating a new one.
        return ViewModelProviders.of(this).get(WebpayZoomClient.class);
    }

    @NonNull
    public static Intent newIntent(@NonNull Context context, @Nullable String title, @NonNull String url, boolean isTransfer) {
        Intent intent = new Intent(context, OipWebActivity.class);
        intent.putExtra("TITLE_EXTRA", title);
        intent.putExtra("LINK_EXTRA", url);
        intent.putExtra("OPEN_IN_BROWSER_EXTRA", isTransfer);
        return intent;
    }

    /**
     * Replaces the up indicator with the clear icon, recolored with SRC_ATOP by the given color
     * resource; the activity must already have a support action bar.
     */
    public static void tintBackButton(AppCompatActivity activity, @ColorRes int color) {
        final Drawable backArrow = activity.getResources().getDrawable(AppResources.Drawable2.icon_clear);
        backArrow.setColorFilter(activity.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
        activity.getSupportActionBar().setHomeAsUpIndicator(backArrow);
    }
}

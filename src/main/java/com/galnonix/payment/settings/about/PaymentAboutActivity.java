/*
 * Shows the about screen. onCreate sets the layout, titles the action bar, turns on its up and
 * home display, and writes a fixed version string into the library version text view. Selecting
 * home acts like back, and views are found through a lazily filled id cache.
 */
package com.galnonix.payment.settings.about;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.BaseActivity;
import com.google.android.material.textview.MaterialTextView;

import java.util.HashMap;

public final class PaymentAboutActivity extends BaseActivity {
    public HashMap findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before the lookup below, or the version view would not be
        // found and would be cached as null.
        setContentView(AppResources.Layout2.activity_payment_about);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(getString(AppResources.StringIds.settings_about));
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        ActionBar homeActionBar = getSupportActionBar();
        if (homeActionBar != null) {
            homeActionBar.setDisplayShowHomeEnabled(true);
        }
        MaterialTextView paymentLibraryVersion = (MaterialTextView) _$_findCachedViewById(AppResources.Id.paymentLibraryVersion);
        // The null check skips the text when the layout has no view with this id.
        if (paymentLibraryVersion != null) {
            paymentLibraryVersion.setText("1.0.5");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Only the home item is handled here, by going back; every other item goes to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View view = (View) findViewCache.get(id);
        if (view == null) {
            // The activity searches its whole window, so no root-view check is needed; a null
            // result is stored and looked up again next time.
            view = findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }
}

/*
 * Sets up the rows of the settings screen. In library mode, as reported by
 * PaymentApi.INSTANCE.isInLibraryMode(), the about row is hidden and the currency row's bottom
 * line is shown; otherwise the about row is made visible. Then every row gets a click listener
 * built with this fragment. Views are found through a lazy id cache that is cleared in
 * onDestroyView, and the currency row's own public findViewCache is used in the same way for its
 * inner line.
 */
package com.galnonix.payment.settings;

import app.payment.settings.listeners.AboutSettingsClickListener;
import app.payment.settings.listeners.AccountSettingsClickListener;
import app.payment.settings.listeners.CurrencySettingsClickListener;
import app.payment.settings.listeners.NicknameSettingsClickListener;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.api.PaymentApi;
import com.galnonix.payment.view.RowItemLayout;

import java.util.HashMap;

public final class SettingsFragment extends Fragment {
    public static final String TAG = "SettingsFragment";
    public static final Companion Companion = new Companion();
    /**
     * Map from view id to view found under getView(); created on first lookup and emptied when the
     * view is destroyed.
     */
    public HashMap findViewCache;

    public SettingsFragment() {
        super(AppResources.Layout2.settings_fragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The about row is hidden here but still gets its click listener below.
        if (PaymentApi.INSTANCE.isInLibraryMode()) {
            RowItemLayout aboutButton = (RowItemLayout) _$_findCachedViewById(AppResources.Id.aboutButton);
            aboutButton.setVisibility(View.GONE);
            // The currency row is now the last one, so it shows its bottom line
            RowItemLayout setCurrencyButton = (RowItemLayout) _$_findCachedViewById(AppResources.Id.setCurrencyButton);
            int bottomLine = AppResources.Id.bottomLine;
            // The row's own cache is filled just as _$_findCachedViewById fills this fragment's,
            // so the row and this code share the stored bottom-line view.
            if (setCurrencyButton.findViewCache == null) {
                setCurrencyButton.findViewCache = new HashMap<>();
            }
            View view = (View) setCurrencyButton.findViewCache.get(bottomLine);
            if (view == null) {
                view = setCurrencyButton.findViewById(bottomLine);
                setCurrencyButton.findViewCache.put(bottomLine, view);
            }
            // The else branch leaves this line at its layout default, so it is changed only in
            // library mode.
            view.setVisibility(View.VISIBLE);
        } else {
            RowItemLayout aboutButton = (RowItemLayout) _$_findCachedViewById(AppResources.Id.aboutButton);
            // Set explicitly so the row is visible whatever the layout's default.
            aboutButton.setVisibility(View.VISIBLE);
        }

        ((RowItemLayout) _$_findCachedViewById(AppResources.Id.accountSettingsButton))
                .setOnClickListener(new AccountSettingsClickListener(this));
        ((RowItemLayout) _$_findCachedViewById(AppResources.Id.nicknamesButton))
                .setOnClickListener(new NicknameSettingsClickListener(this));
        ((RowItemLayout) _$_findCachedViewById(AppResources.Id.setCurrencyButton))
                .setOnClickListener(new CurrencySettingsClickListener(this));
        ((RowItemLayout) _$_findCachedViewById(AppResources.Id.aboutButton))
                .setOnClickListener(new AboutSettingsClickListener(this));
    }

    public void _$_clearFindViewByIdCache() {
        HashMap cache = findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns the cached view when there is one; otherwise it searches the current root view and
     * stores what it finds, a null result included.
     */
    public View _$_findCachedViewById(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View view = (View) findViewCache.get(id);
        if (view == null) {
            View root = getView();
            // With no view yet, or after onDestroyView, null is returned and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache stops stale row views from being returned after the view is
        // recreated.
        _$_clearFindViewByIdCache();
    }

    public static final class Companion {}
}

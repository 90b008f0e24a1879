/*
 * Hosts the account settings screen, putting one AccountSettingsFragment into the layout holder in
 * onCreate and reusing one already registered under its tag. Views looked up by id are kept in a
 * map until it is cleared.
 */
package com.galnonix.payment.settings.account.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.BaseActivity;

import java.util.HashMap;

public final class AccountSettingsActivity extends BaseActivity {
    public HashMap viewCache;
    public Fragment currentFragment;

    public AccountSettingsActivity() {
        super(AppResources.Layout.activity_account_settings);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the activity is recreated, the fragment manager may already hold the fragment
        // under this tag, and reusing it keeps that instance instead of building a new one.
        this.currentFragment = getSupportFragmentManager().findFragmentByTag("AccountSettingsFragment");
        if (this.currentFragment == null) {
            this.currentFragment = new AccountSettingsFragment();
        }

        // The same tag is passed so the lookup above finds this fragment next time, and commitNow
        // applies the replace before onCreate returns.
        this.getSupportFragmentManager().beginTransaction().replace(AppResources.Id.accountSettingsLayoutHolder, this.currentFragment, "AccountSettingsFragment").commitNow();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A stored null, from an id not in the layout, reads the same as a miss, so such ids are
        // looked up again on every call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}

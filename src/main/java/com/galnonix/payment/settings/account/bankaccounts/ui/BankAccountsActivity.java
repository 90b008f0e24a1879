/*
 * Hosts the bank-accounts screen under an action bar with an up arrow and reacts to its menu. The
 * add option swaps AddBankAccountFragment into the container and records that on the back stack.
 * When the fragment reports, through the listener, that an account was added, popping that entry
 * brings back the earlier content. A lazy map caches looked-up views by id.
 */
package com.galnonix.payment.settings.account.bankaccounts.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.BaseActivity;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.ui.AddBankAccountFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class BankAccountsActivity extends BaseActivity implements AddBankAccountFragment.AddBankAccountListener {
    /**
     * Maps view ids to views found in this activity; it is created on first lookup and emptied by
     * the clear method.
     */
    public HashMap cachedViews;

    public BankAccountsActivity() {
        super(AppResources.Layout.bank_activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each lookup is null-checked because the activity may have no action bar.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkParameterIsNotNull(menuItem, "item");
        boolean onOptionsItemSelected;
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            onOptionsItemSelected = true;
        } else if (itemId == AppResources.Id.optionAdd) {
            // This check throws when the fragment's companion object is absent, before any
            // fragment is built.
            if (AddBankAccountFragment.Companion == null) {
                throw null;
            }
            AddBankAccountFragment addBankAccountFragment = new AddBankAccountFragment();
            // Pushing to the back stack under this name lets onBankAccountAdded or the back key
            // undo the replace.
            FragmentTransaction addToBackStack = getSupportFragmentManager().beginTransaction().addToBackStack("AddBankAccountFragment");
            int i = AppResources.Id.bankAccountsFragmentContainer;
            addToBackStack.replace(i, addBankAccountFragment, "AddBankAccountFragment").commit();
            onOptionsItemSelected = true;
        } else {
            onOptionsItemSelected = super.onOptionsItemSelected(menuItem);
        }
        return onOptionsItemSelected;
    }

    @Override
    public final void onBankAccountAdded() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public final void _$_clearFindViewByIdCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }
    }

    @Override
    public final View _$_findCachedViewById(int viewId) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            this.cachedViews.put(Integer.valueOf(viewId), view);
        }
        return view;
    }
}

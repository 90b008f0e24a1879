/*
 * Hosts the transaction details screen. onCreate takes the TransactionModel from the launching
 * intent's "EXTRA_TRANSACTION_MODEL" extra and places a TransactionDetailsFragment in the
 * container under the tag "TransactionDetailsFragment". The action bar's up arrow behaves like
 * back. Launching without the extra throws IllegalStateException, so callers must always supply
 * it.
 */
package com.galnonix.payment.transactions.ui.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.BaseActivity;
import com.galnonix.payment.transactions.ui.common.TransactionModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class TransactionDetailsActivity extends BaseActivity {

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActionBar supportActionBar = this.getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    // The model stays null if the intent has no extras or the extra is absent, and both cases fall
    // into the exception below.
    TransactionModel transactionModel = null;
    Intent intent = TransactionDetailsActivity.this.getIntent();
    Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
    Bundle extras = intent.getExtras();
    if (extras != null) {
      transactionModel = (TransactionModel) extras.getParcelable("EXTRA_TRANSACTION_MODEL");
    }

    if (transactionModel == null) {
      throw new IllegalStateException("You should provide Transaction data in order to show" + "transaction details.");
    } else {
      // Reuse the fragment restored by the fragment manager, if any
      this.detailsFragment = this.getSupportFragmentManager().findFragmentByTag("TransactionDetailsFragment");
      // A new fragment is built only when none was found by tag, so a fragment the manager
      // restored after recreation keeps its state.
      if (this.detailsFragment == null) {
        this.detailsFragment = TransactionDetailsFragment.newInstance(transactionModel);
      }

      FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
      int containerId = AppResources.Id.transactionDetailsFragmentContainer;
      Fragment fragment = this.detailsFragment;
      if (fragment == null) {
        Intrinsics.throwNpe();
      }

      // Adding under the same tag is what lets findFragmentByTag locate this fragment on the next
      // onCreate.
      transaction.replace(containerId, fragment, "TransactionDetailsFragment").commit();
    }
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    Intrinsics.checkParameterIsNotNull(item, "item");
    // Only the home (up) item is handled here; it triggers back navigation and returns true to
    // mark the event consumed, while other items go to the superclass.
    if (item.getItemId() != android.R.id.home) {
      return super.onOptionsItemSelected(item);
    } else {
      this.onBackPressed();
      return true;
    }
  }


  public HashMap viewCache;
  public Fragment detailsFragment;

  public void _$_clearFindViewByIdCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  /**
   * Same caching as the fragments, except that lookup goes through the activity itself, so there
   * is no null-root early return.
   */
  public View _$_findCachedViewById(int viewId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View) this.viewCache.get(viewId);
    if (view == null) {
      view = this.findViewById(viewId);
      this.viewCache.put(viewId, view);
    }

    return view;
  }

  public TransactionDetailsActivity() {
    // Passes the details layout to BaseActivity.
    super(AppResources.Layout.activity_transaction_details);
  }
}

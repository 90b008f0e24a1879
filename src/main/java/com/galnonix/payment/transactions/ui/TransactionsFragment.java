/*
 * Shows a list of transactions and reloads it on swipe-to-refresh or when a DEFAULT push
 * notification type is posted. onActivityCreated does all of the wiring: the "see all" click,
 * creating the adapter, attaching it to the RecyclerView with a linear layout, setting the item
 * click handler, and subscribing to notification types for the lifetime of the view. Every reload
 * goes through TransactionsViewModel.refresh(), and lists delivered to updateUi are handed
 * straight to the adapter. Views are looked up through a per-fragment cache that is emptied in
 * onDestroyView. The adapter must exist before getAdapter or updateUi runs, or they throw.
 */
package com.galnonix.payment.transactions.ui;

import app.notification.PushNotificationHandler;
import app.transactions.list.ShowAllClickListener;
import app.transactions.list.TransactionsClickHandler;
import app.transactions.list.TransactionsViewModel;
import app.transactions.adapter.TransactionListAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.BaseFragment;
import com.galnonix.payment.transactions.ui.common.TransactionModel;
import com.google.android.material.textview.MaterialTextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public final class TransactionsFragment extends BaseFragment
    implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Returns the adapter built in onActivityCreated; before then the field is null and the call
   * throws an uninitialized-property exception instead of returning null.
   */
  public final TransactionListAdapter getAdapter() {
    TransactionListAdapter adapter = this.adapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
    }
    return adapter;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ((MaterialTextView) _$_findCachedViewById(AppResources.Id.transactionsSeeAllButton))
        .setOnClickListener(new ShowAllClickListener(this));
    // The adapter is created only here, so every later read of this.adapter in this method and in
    // updateUi depends on this line having run first.
    this.adapter = new TransactionListAdapter(this.getContext(), false);
    RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(AppResources.Id.transactionsRecView);
    // Throws if the cached lookup returned null, which happens when getView() is still null or the
    // layout lacks this id.
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "transactionsRecView");
    recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
    ((RecyclerView) this._$_findCachedViewById(AppResources.Id.transactionsRecView)).setHasFixedSize(true);
    RecyclerView transactionsRecView = (RecyclerView) this._$_findCachedViewById(AppResources.Id.transactionsRecView);
    Intrinsics.checkExpressionValueIsNotNull(transactionsRecView, "transactionsRecView");
    // The field is re-read and null-checked before each use, each time with the same
    // uninitialized-property exception.
    TransactionListAdapter listAdapter = this.adapter;
    if (listAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
    }

    transactionsRecView.setAdapter(listAdapter);
    TransactionListAdapter clickAdapter = this.adapter;
    if (clickAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
    }

    TransactionsClickHandler clickHandler = new TransactionsClickHandler(this);
    Intrinsics.checkParameterIsNotNull(clickHandler, "listener");
    // The click handler is stored directly in the adapter's listener field after the non-null
    // check.
    clickAdapter.listener = clickHandler;
    PushNotificationHandler instance = PushNotificationHandler.instance;
    // Reload the transaction list when a default notification arrives
    PushNotificationHandler.notificationTypeLiveData.observe(this.getViewLifecycleOwner(),
        new Observer() {
          // Observing with getViewLifecycleOwner ties the subscription to the view's lifecycle, so
          // LiveData stops delivering once the view is destroyed.
          @Override
          public final void onChanged(Object value) {
            PushNotificationHandler.NotificationType notificationType = (PushNotificationHandler.NotificationType) value;
            // Only DEFAULT triggers a reload; any other type, or a null value, is ignored.
            if (notificationType == PushNotificationHandler.NotificationType.DEFAULT) {
              ((TransactionsViewModel) TransactionsFragment.this.getViewModel$paymentLibrary_release()).refresh();
            }

          }
        });
  }

  /**
   * Pull-to-refresh callback; it reloads through the same view model call as the notification
   * path.
   */
  public void onRefresh() {
    ((TransactionsViewModel) this.getViewModel$paymentLibrary_release()).refresh();
  }

  /**
   * Progress changes are ignored on this screen.
   */
  @Override
  public void onProgressStateChange(boolean inProgress) {

  }

  public final void setAdapter(@NonNull TransactionListAdapter adapter) {
    // Rejects null so the adapter field is never reset to an uninitialized state through this
    // setter.
    Intrinsics.checkParameterIsNotNull(adapter, "<set-?>");
    this.adapter = adapter;
  }

  @Override
  public void updateUi(Object model) {
    // Bridges the untyped base-class callback to the typed overload; a value that is not a List
    // fails the cast with ClassCastException.
    updateUi((List) model);
  }

  public void updateUi(@NonNull List<TransactionModel> model) {
    Intrinsics.checkParameterIsNotNull(model, "model");
    // Throws if onActivityCreated has not yet created the adapter.
    TransactionListAdapter adapter = this.adapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
    }

    adapter.setTransactions(model);
  }

  public void _$_clearFindViewByIdCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  /**
   * On a miss the view is found from the fragment's root and stored by id. If the root is null,
   * null is returned without caching. A null findViewById result is stored, but get then returns
   * null, so the lookup is simply repeated next time.
   */
  public View _$_findCachedViewById(int viewId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View) this.viewCache.get(viewId);
    if (view == null) {
      View root = this.getView();
      if (root == null) {
        return null;
      }

      view = root.findViewById(viewId);
      this.viewCache.put(viewId, view);
    }

    return view;
  }

  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the cache stops views from a destroyed hierarchy being returned after the view is
    // recreated.
    this._$_clearFindViewByIdCache();
  }


  public HashMap viewCache;
  public TransactionListAdapter adapter;

  public TransactionsFragment() {
    // Passes the layout and the view model class to BaseFragment, which
    // getViewModel$paymentLibrary_release is then cast back to.
    super(AppResources.Layout.transaction_history_fragment, TransactionsViewModel.class);
  }
}

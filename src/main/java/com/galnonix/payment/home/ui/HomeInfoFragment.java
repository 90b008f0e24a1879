/*
 * Wallet summary fragment that shows the wallet number and balance from HomeModel and a progress
 * bar while loading. Four action layouts get click listeners built with this fragment. Refreshes
 * go to HomeViewModel.refresh, either from the OnRefreshListener callback or when a default-type
 * push notification is observed. Errors in the model go to handleDefaultErrors with a callback
 * that does nothing more.
 */
package com.galnonix.payment.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.ui.HomeModel;
import app.home.ui.HomeViewModel;
import app.home.ui.OpenLoadMoneyListener;
import app.home.ui.OpenRequestMoneyListener;
import app.home.ui.OpenSendMoneyListener;
import app.home.ui.OpenTransferMoneyListener;
import app.core.mapping.UiState;
import app.notification.PushNotificationHandler;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class HomeInfoFragment extends BaseFragment<HomeViewModel, HomeModel> implements SwipeRefreshLayout.OnRefreshListener {
   public HashMap _$_findViewCache;

   public HomeInfoFragment() {
      super(AppResources.Layout.home_info_fragment, HomeViewModel.class);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      // Wiring happens here, once the view exists, because the cache returns null while there is
      // no view.
      super.onActivityCreated(savedInstanceState);
      ((LinearLayout)this._$_findCachedViewById(AppResources.Id.sendLayout)).setOnClickListener(new OpenSendMoneyListener(this));
      ((LinearLayout)this._$_findCachedViewById(AppResources.Id.loadLayout)).setOnClickListener(new OpenLoadMoneyListener(this));
      ((LinearLayout)this._$_findCachedViewById(AppResources.Id.requestLayout)).setOnClickListener(new OpenRequestMoneyListener(this));
      ((LinearLayout)this._$_findCachedViewById(AppResources.Id.transferLayout)).setOnClickListener(new OpenTransferMoneyListener(this));
      PushNotificationHandler notificationHandler = PushNotificationHandler.instance;
      // Refreshes the home data when a default push notification arrives
      PushNotificationHandler.notificationTypeLiveData.observe(this.getViewLifecycleOwner(), new Observer() {
         @Override
         public void onChanged(Object it) {
            // Other notification types are ignored here.
            if ((PushNotificationHandler.NotificationType)it == PushNotificationHandler.NotificationType.DEFAULT) {
               HomeInfoFragment.this.getViewModel$paymentLibrary_release().refresh();
            }

         }
      });
   }

   @Override
   public void onProgressStateChange(boolean inProgress) {
      ProgressBar progressBar = (ProgressBar)this._$_findCachedViewById(AppResources.Id.progressBar);
      int visibility;
      if (inProgress) {
         // 0 is View.VISIBLE; 4 is View.INVISIBLE, which hides the bar but keeps its layout space.
         visibility = 0;
      } else {
         visibility = 4;
      }

      progressBar.setVisibility(visibility);
   }

   @Override
   public void onRefresh() {
      this.getViewModel$paymentLibrary_release().refresh();
   }

   @Override
   public void updateUi(HomeModel model) {
      TextView textView = (TextView)this._$_findCachedViewById(AppResources.Id.walletNumberTextView);
      // Both texts are set on every update before any error is handled, so an error state still
      // shows the values carried in the model.
      textView.setText(model.walletNumber);
      textView = (TextView)this._$_findCachedViewById(AppResources.Id.balanceTextView);
      textView.setText(model.balance);
      UiState error = model.error;
      if (error != null) {
         // Passing the no-op callback means only what handleDefaultErrors does by itself takes
         // place.
         this.handleDefaultErrors(error, HomeInfoFragment.NoOpErrorHandler.INSTANCE);
      }

   }

   @Override
   public View _$_findCachedViewById(int viewId) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(viewId);
      if (view == null) {
         View rootView = this.getView();
         // Returns null and caches nothing while there is no view.
         if (rootView == null) {
            return null;
         }

         view = rootView.findViewById(viewId);
         this._$_findViewCache.put(viewId, view);
      }

      return view;
   }

   @Override
   public void _$_clearFindViewByIdCache() {
      if (this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Emptied when the view is destroyed, so a recreated view is looked up afresh.
      this._$_clearFindViewByIdCache();
   }

   // Error callback that does nothing with the error
   public static final class NoOpErrorHandler extends Lambda implements Function1 {
      public static final HomeInfoFragment.NoOpErrorHandler INSTANCE = new HomeInfoFragment.NoOpErrorHandler();

      public NoOpErrorHandler() {
         super(1);
      }

      @Override
      public Object invoke(Object error) {
         // Ignores its argument and returns Unit, as Function1 requires a return value.
         return Unit.INSTANCE;
      }
   }
}

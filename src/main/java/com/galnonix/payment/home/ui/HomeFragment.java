/*
 * Fragment for the home tab, built on BaseFragment with a ReloadOnStart view model and a Unit
 * model, so updateUi and onProgressStateChange have nothing to draw. Its view sets up a
 * swipe-to-refresh layout whose listener is a RefreshListener tied to this fragment. Every resume
 * asks the view model to clear the confirmation cache. Views are cached by id and the cache is
 * emptied when the view is destroyed.
 */
package com.galnonix.payment.home.ui;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.ui.IgnoreSuccessHandler;
import app.home.ui.RefreshListener;
import app.home.ui.ReloadOnStart;
import app.payment.usecase.ClearConfirmCacheUseCase;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.BaseFragment;

import kotlin.Unit;

import java.util.HashMap;

public final class HomeFragment extends BaseFragment<ReloadOnStart, Unit> {
   public HashMap _$_findViewCache;

   public HomeFragment() {
      super(AppResources.Layout.home_fragment, ReloadOnStart.class);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)this._$_findCachedViewById(AppResources.Id.swipeRefreshHome);
      // Tints the refresh spinner with the payment primary colour, resolved from the layout's own
      // context.
      swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(swipeRefreshLayout.getContext(), AppResources.Color.colorPrimaryPayment));
      ((SwipeRefreshLayout)this._$_findCachedViewById(AppResources.Id.swipeRefreshHome)).setOnRefreshListener(new RefreshListener(this));
   }

   @Override
   public void onProgressStateChange(boolean inProgress) {
   }

   @Override
   public void onResume() {
      super.onResume();
      ReloadOnStart viewModel = this.getViewModel$paymentLibrary_release();
      // Runs on every resume, not just the first, so coming back to this page clears the cache
      // again. The success result is ignored.
      viewModel.executeUseCase(new ClearConfirmCacheUseCase(), Unit.INSTANCE, IgnoreSuccessHandler.instance);
   }

   @Override
   public void updateUi(Unit model) {
   }

   @Override
   public View _$_findCachedViewById(int viewId) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(viewId);
      if (view == null) {
         View rootView = this.getView();
         // Before the view exists, or after it is destroyed, this returns null and caches nothing.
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
      // Cleared after the view is destroyed, so a later view never gets views from the old
      // hierarchy.
      this._$_clearFindViewByIdCache();
   }
}

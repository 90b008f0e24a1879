/*
 * Activity that inflates the set-currency layout through the BaseActivity constructor and so
 * inherits the session check on focus. It declares its own view cache field and overrides both
 * cache methods to use it. Like the base class, it creates the map lazily.
 */
package com.galnonix.payment.currency.ui;

import android.view.View;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.BaseActivity;

import java.util.HashMap;

public final class SetCurrencyActivity extends BaseActivity {
   public HashMap _$_findViewCache;

   public SetCurrencyActivity() {
      super(AppResources.Layout.set_currency_activity);
   }

   @Override
   public View _$_findCachedViewById(int viewId) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(viewId);
      if (view == null) {
         view = this.findViewById(viewId);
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
}

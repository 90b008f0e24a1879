/*
 * Row click handler that reports its bound option's id to the adapter's selection listener.
 */
package app.payment.form;

import android.view.View;

import com.galnonix.payment.view.BottomSheetOptionModel;

public final class OptionClickListener implements View.OnClickListener {
   public final OptionsAdapter adapter;
   public final BottomSheetOptionModel model;

   @Override
   public final void onClick(View it) {
      // The adapter's listener is read at click time, so one set after binding still receives
      // clicks, and clicks are ignored while it is null.
      OptionsAdapter.OptionSelectedListener selectedListener = this.adapter.listener;
      if (selectedListener != null) {
         selectedListener.onOptionSelected(this.model.id);
      }
   }

   public OptionClickListener(OptionsAdapter adapter, BottomSheetOptionModel model) {
      this.adapter = adapter;
      this.model = model;
   }
}

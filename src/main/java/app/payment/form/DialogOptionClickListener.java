/*
 * Forwards a chosen option id, together with the dialog's data, to the dialog's menu listener when
 * one is set, then dismisses the dialog.
 */
package app.payment.form;

import app.dialog.MenuItemParcelableListener;

import com.galnonix.payment.view.MoreOptionsBottomSheetDialog;

public final class DialogOptionClickListener implements OptionsAdapter.OptionSelectedListener {
   public final MoreOptionsBottomSheetDialog dialog;

   @Override
   public void onOptionSelected(int optionId) {
      MenuItemParcelableListener menuClickedListener = this.dialog.getMenuClickedListener();
      if (menuClickedListener != null) {
         menuClickedListener.onMenuItemClicked(optionId, this.dialog.getData());
      }

      // The dialog is dismissed whether or not a listener received the click.
      this.dialog.dismiss();
   }

   public DialogOptionClickListener(MoreOptionsBottomSheetDialog dialog) {
      this.dialog = dialog;
   }
}

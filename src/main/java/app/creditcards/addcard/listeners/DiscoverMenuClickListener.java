/*
 * Click handler for one row of the card-type bottom sheet: it reports item index 2 to the sheet's
 * menuClickedListener, then closes the sheet.
 */
package app.creditcards.addcard.listeners;

import android.view.View;

import app.dialog.MenuItemClickListener;
import com.galnonix.payment.settings.account.creditcards.addcreditcard.ui.CreditCardTypeBottomSheetFragment;

public final class DiscoverMenuClickListener implements View.OnClickListener {
  public final CreditCardTypeBottomSheetFragment fragment;

  public DiscoverMenuClickListener(CreditCardTypeBottomSheetFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    MenuItemClickListener listener = this.fragment.menuClickedListener;
    if (listener != null) {
      listener.onMenuItemClicked(2);
    }

    // Dismisses even when no listener is set, so a tap on this row closes the sheet in every case.
    this.fragment.dismiss();
  }
}

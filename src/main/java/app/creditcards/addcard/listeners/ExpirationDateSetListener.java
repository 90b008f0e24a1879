/*
 * Receives the date picked in the expiration dialog and writes it into the expiration field as a
 * formatted month and year. It then opens the keyboard on the nickname field to move input on.
 */
package app.creditcards.addcard.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import app.network.request.AppUtilsKt;
import com.galnonix.payment.AppResources;
import com.galnonix.payment.settings.account.creditcards.addcreditcard.ui.AddEditCreditCardFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ExpirationDateSetListener implements DatePickerDialog.OnDateSetListener {
  public final AddEditCreditCardFragment fragment;

  public ExpirationDateSetListener(AddEditCreditCardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    TextInputLayout expirationLayout = (TextInputLayout) this.fragment._$_findCachedViewById(AppResources.id.cardExpirationLayout);
    // The view lookups are null-checked and throw if the view is missing, instead of failing
    // later.
    Intrinsics.checkExpressionValueIsNotNull(expirationLayout, "cardExpirationLayout");
    EditText editText = expirationLayout.getEditText();
    // The layout may have no inner EditText; the text is then skipped, but the keyboard still
    // opens on the nickname field.
    if (editText != null) {
      editText.setText(this.fragment.formatDateString(month, year));
    }

    TextInputEditText nicknameEditText = (TextInputEditText) this.fragment._$_findCachedViewById(AppResources.id.nicknameEditText);
    Intrinsics.checkExpressionValueIsNotNull(nicknameEditText, "nicknameEditText");
    AppUtilsKt.showKeyboard(nicknameEditText);
  }
}

/*
 * Text watcher that clears the login validation fragment's error display whenever the watched
 * field's text changes. The before and after callbacks do nothing, so clearing happens once for
 * each edit.
 */
package app.login.ui.validation;

import android.text.Editable;
import android.text.TextWatcher;

import com.galnonix.payment.login.ui.validation.LoginValidationFragment;

public final class ClearErrorsWatcher implements TextWatcher {
  public final LoginValidationFragment fragment;

  @Override
  public void onTextChanged(
      CharSequence oldText, int replacedIndex, int replacedLength, int newLength) {
    // Android also calls this for text set from code, so filling a field in from code clears
    // errors too.
    LoginValidationFragment.access$clearErrors(this.fragment);
  }

  @Override
  public void afterTextChanged(Editable editable) {}

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

  public ClearErrorsWatcher(LoginValidationFragment fragment) {
    this.fragment = fragment;
  }
}

/*
 * Click handler for submitting the security code. It reads the text of the code field and has the
 * view model run its validation use case on it, with FlagResultHandler receiving the result. Only
 * after that does it clear the errors on screen.
 */
package app.login.ui.validation;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.login.ui.validation.LoginValidationFragment;
import com.google.android.material.textfield.TextInputLayout;

public final class SubmitCodeClickListener implements View.OnClickListener {
  public final LoginValidationFragment fragment;

  public final void onClick(View view) {
    ValidationViewModel viewModel = this.fragment.getViewModel$paymentLibrary_release();
    TextInputLayout textInputLayout =
        (TextInputLayout) this.fragment._$_findCachedViewById(AppResources.Id.validationCode);
    // A missing layout or edit text gives null here instead of throwing.
    EditText editText = textInputLayout != null ? textInputLayout.getEditText() : null;
    Editable text = editText != null ? editText.getText() : null;
    // String.valueOf turns a null text into the string "null", so the use case always gets a
    // non-null string.
    String securityCode = String.valueOf(text);
    viewModel.runUseCase(
        viewModel.validationUseCase, securityCode, new FlagResultHandler(viewModel));
    // Errors are cleared after the use case is started, not before.
    LoginValidationFragment.access$clearErrors(this.fragment);
  }

  public SubmitCodeClickListener(LoginValidationFragment fragment) {
    this.fragment = fragment;
  }
}

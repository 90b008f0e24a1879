/*
 * Click handler for the login button. It clears the errors on screen, then has the view model run
 * an account lookup on the fragment's username and password, with NoFlagsResultHandler turning the
 * result into a posted state.
 */
package app.login.ui.validation;

import app.lookup.usecase.AccountLookupUseCase;
import app.login.usecases.Credentials;

import android.view.View;

import com.galnonix.payment.login.ui.validation.LoginValidationFragment;

public final class LoginClickListener implements View.OnClickListener {
  public final LoginValidationFragment fragment;

  public final void onClick(View v) {
    // Clearing comes before the lookup starts.
    LoginValidationFragment.access$clearErrors(this.fragment);
    ValidationViewModel viewModel = this.fragment.getViewModel$paymentLibrary_release();
    String username = this.fragment.getUsername();
    String password = this.fragment.getPassword();
    viewModel.runUseCase(
        new AccountLookupUseCase(),
        new Credentials(username, password),
        new NoFlagsResultHandler(viewModel));
  }

  public LoginClickListener(LoginValidationFragment fragment) {
    this.fragment = fragment;
  }
}

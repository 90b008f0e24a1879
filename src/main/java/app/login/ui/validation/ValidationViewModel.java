/*
 * View model for the login validation screen. It owns the use case run on a submitted code and
 * turns error lists into posted states. Its two static helpers differ only in the error handler:
 * applyFlagErrors records the code-not-set and user-not-found flags, while applyNoFlagErrors
 * passes a handler that does nothing.
 */
package app.login.ui.validation;

import app.currency.ScopedViewModel;
import app.lookup.usecase.ContactLookupUseCase;

import com.galnonix.payment.domain.UseCaseError;

import java.util.List;

public final class ValidationViewModel extends ScopedViewModel<ValidationState> {
  public final ContactLookupUseCase validationUseCase =
      new ContactLookupUseCase();

  @Override
  public void refresh() {}

  public static final void applyFlagErrors(
      ValidationViewModel viewModel, List<? extends UseCaseError> list) {
    ErrorFlags flags = new ErrorFlags();
    viewModel.applyErrors(list, flags, new FlagErrorHandler(flags));
    // Mask 3 sets both booleans to false, so an error state is told apart by its non-null flags.
    viewModel.models.postValue(new ValidationState(false, false, flags, 3));
  }

  public static final void applyNoFlagErrors(
      ValidationViewModel viewModel, List<? extends UseCaseError> list) {
    ErrorFlags flags = new ErrorFlags();
    viewModel.applyErrors(list, flags, NoOpErrorHandler.instance);
    // The same mask as above, so this error state also carries a flags object, built by a handler
    // that sets no flag.
    viewModel.models.postValue(new ValidationState(false, false, flags, 3));
  }
}

/*
 * Result callback for the security code check. A success posts a state with isSuccess set, and an
 * error list is handed to applyFlagErrors to become flags.
 */
package app.login.ui.validation;

import app.core.result.UseCaseResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class FlagResultHandler extends Lambda implements Function1 {
  public final ValidationViewModel viewModel;

  public final Object invoke(Object argument) {
    UseCaseResult res = (UseCaseResult) argument;
    Intrinsics.checkParameterIsNotNull(res, "it");
    // A status other than these two posts nothing.
    switch (res.status) {
      case SUCCESS:
        // Mask 6 resets isFailure and flags to their defaults, so the posted state is isSuccess
        // true, isFailure false, flags null.
        this.viewModel.models.postValue(new ValidationState(true, false, null, 6));
        break;
      case ERROR:
        ValidationViewModel model = this.viewModel;
        Object errors = res.error;
        // An error result must carry its error list, so a missing list throws before the cast.
        if (errors == null) {
          Intrinsics.throwNpe();
        }
        ValidationViewModel.applyFlagErrors(model, (List) errors);
        break;
    }
    return Unit.INSTANCE;
  }

  public FlagResultHandler(ValidationViewModel viewModel) {
    super(1);
    this.viewModel = viewModel;
  }
}

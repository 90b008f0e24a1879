/*
 * Result callback for the login account lookup. A success posts a state whose only set field is
 * isFailure, and an error list goes through applyNoFlagErrors, whose error handler marks no flag.
 */
package app.login.ui.validation;

import app.core.result.UseCaseResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class NoFlagsResultHandler extends Lambda implements Function1 {
  public final ValidationViewModel viewModel;

  public final Object invoke(Object argument) {
    UseCaseResult res = (UseCaseResult) argument;
    Intrinsics.checkParameterIsNotNull(res, "it");
    switch (res.status) {
      case SUCCESS:
        // Mask 5 resets isSuccess and flags to their defaults, so the posted state is isSuccess
        // false, isFailure true, flags null.
        this.viewModel.models.postValue(new ValidationState(false, true, null, 5));
        break;
      case ERROR:
        ValidationViewModel model = this.viewModel;
        Object errors = res.error;
        // An error result with no error list throws instead of posting a state.
        if (errors == null) {
          Intrinsics.throwNpe();
        }
        ValidationViewModel.applyNoFlagErrors(model, (List) errors);
        break;
    }
    return Unit.INSTANCE;
  }

  public NoFlagsResultHandler(ValidationViewModel viewModel) {
    super(1);
    this.viewModel = viewModel;
  }
}

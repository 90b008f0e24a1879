/*
 * Error callback that turns one code-check error into a flag on the ErrorFlags it was built with.
 * The caller keeps that same ErrorFlags object and reads the marks from it afterwards.
 */
package app.login.ui.validation;

import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.login.usecases.validation.ValidationUseCase$ValidationError$CodeNotSet;
import com.galnonix.payment.login.usecases.validation.ValidationUseCase$ValidationError$UserNotFound;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FlagErrorHandler extends Lambda implements Function1 {
  public final ErrorFlags flags;

  public final Object invoke(Object argument) {
    UseCaseError error = (UseCaseError) argument;
    // A null error fails here, before the type checks run.
    Intrinsics.checkParameterIsNotNull(error, "it");
    if (error instanceof ValidationUseCase$ValidationError$CodeNotSet) {
      this.flags.codeNotSet = true;
    } else {
      if (error instanceof ValidationUseCase$ValidationError$UserNotFound) {
        this.flags.userNotFound = true;
      } else {
        // Any other error kind is not expected for a code check, so it stops with an exception
        // carrying the error's message instead of being dropped without a trace.
        throw new IllegalStateException("case not handled " + error.getMessage());
      }
    }
    return Unit.INSTANCE;
  }

  public FlagErrorHandler(ErrorFlags flags) {
    super(1);
    this.flags = flags;
  }
}

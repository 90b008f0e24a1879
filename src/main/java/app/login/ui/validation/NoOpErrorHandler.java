/*
 * Error callback that accepts any error and does nothing with it. One shared instance is built
 * when the class loads and is reused by every caller.
 */
package app.login.ui.validation;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpErrorHandler extends Lambda implements Function1 {
  public static final NoOpErrorHandler instance;

  public final Object invoke(Object argument) {
    // It still rejects a null error, so callers must pass a real one.
    Intrinsics.checkParameterIsNotNull((UseCaseError) argument, "it");
    return Unit.INSTANCE;
  }

  static {
    NoOpErrorHandler handler = new NoOpErrorHandler();
    instance = handler;
  }

  public NoOpErrorHandler() {
    super(1);
  }
}

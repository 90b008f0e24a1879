/*
 * Use case that clears the notification ids kept in the session store, then reports success with
 * Unit, ignoring its input.
 */
package app.login.usecases;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ClearLoginErrorsUseCase extends BaseUseCase {
  @Override
  public Object execute(Object data, Continuation completion) {
    ServiceLocator.sessionStore.clearNotificationIds();
    return UseCaseResult.resultFactory.success(Unit.INSTANCE);
  }
}

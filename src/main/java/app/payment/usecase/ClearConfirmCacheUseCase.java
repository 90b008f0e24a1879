/*
 * Clears the notification IDs held in the session store reached through the service locator, then
 * returns a success result carrying Unit. It reads neither params nor the continuation.
 */
package app.payment.usecase;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ClearConfirmCacheUseCase extends BaseUseCase {
    @Override
    public Object execute(Object params, Continuation continuation) {
        ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
        ServiceLocator.sessionStore.clearNotificationIds();

        return UseCaseResult.Companion.success(Unit.INSTANCE);
    }
}

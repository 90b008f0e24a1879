/*
 * Tells the pending-payments repository held by the service locator to clear its pending cache,
 * then returns a success result wrapping Unit. It ignores the params argument and the
 * continuation.
 */
package app.payment.usecase;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ClearPendingCacheUseCase extends BaseUseCase {
    @Override
    public Object execute(Object params, Continuation continuation) {
        ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
        ServiceLocator.pendingPaymentsRepository.clearPendingCache();

        return UseCaseResult.Companion.success(Unit.INSTANCE);
    }
}

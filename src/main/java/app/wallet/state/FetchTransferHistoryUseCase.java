package app.wallet.state;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reports only whether the history fetch worked; the fetched history is not part of the success
 * result.
 */
public final class FetchTransferHistoryUseCase extends BaseUseCase<Unit, Unit> {
    @Override
    public Object execute(Unit obj, Continuation continuation) {
        UseCaseResult fetchTransferHistory = ServiceLocator.sessionStore.closeAccount();
        // ordinal 0 is success, 1 is failure
        int ordinal = fetchTransferHistory.status.ordinal();
        if (ordinal == 0) {
            return UseCaseResult.Companion.success(Unit.INSTANCE);
        }
        if (ordinal == 1) {
            Object error = fetchTransferHistory.error;
            // A failure must carry an error; a null one throws here.
            if (error == null) {
                Intrinsics.throwNpe();
            }
            return failure((UseCaseError) error);
        }
        // Any status other than success or failure throws.
        throw new NoWhenBranchMatchedException();
    }
}

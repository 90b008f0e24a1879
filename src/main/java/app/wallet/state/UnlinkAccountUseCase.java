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
 * Reports only whether the unlink worked: success carries Unit, not the fetched data, and
 * failure carries the repository's error.
 */
public final class UnlinkAccountUseCase extends BaseUseCase<Unit, Unit> {
    @Override
    public Object execute(Unit obj, Continuation continuation) {
        UseCaseResult result = ServiceLocator.sessionStore.unlinkAccount();
        // ordinal 0 is success, 1 is failure
        int ordinal = result.status.ordinal();
        if (ordinal == 0) {
            return UseCaseResult.Companion.success(Unit.INSTANCE);
        }
        if (ordinal == 1) {
            Object error = result.error;
            // A failure must carry an error; a null one throws here instead of reaching failure().
            if (error == null) {
                Intrinsics.throwNpe();
            }
            return failure((UseCaseError) error);
        }
        // Any status other than success or failure ends in this exception.
        throw new NoWhenBranchMatchedException();
    }
}

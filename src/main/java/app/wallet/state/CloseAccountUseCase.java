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
 * Reports only whether closing the account worked; the response is not part of the success
 * result.
 */
public final class CloseAccountUseCase extends BaseUseCase<Unit, Unit> {
    @Override
    public Object execute(Unit obj, Continuation continuation) {
        UseCaseResult result = ServiceLocator.sessionStore.closeAccount();
        // ordinal 0 is success, 1 is failure
        int ordinal = result.status.ordinal();
        if (ordinal == 0) {
            return UseCaseResult.Companion.success(Unit.INSTANCE);
        }
        if (ordinal == 1) {
            Object error = result.error;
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

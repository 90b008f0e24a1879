/*
 * Use case that asks ServiceLocator.walletRepository to log out and re-wraps the outcome, with
 * execute delegating straight to loadState.
 */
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
 * Reports only whether the logout worked: success carries Unit and failure passes on the
 * repository's error.
 */
public final class LogoutUseCase extends BaseUseCase<Unit, Unit> {
    @Override
    public Object execute(Unit obj, Continuation continuation) {
        // The argument and continuation are ignored, and the repository call runs directly inside
        // this call.
        return loadState();
    }

    public UseCaseResult loadState() {
        UseCaseResult result = ServiceLocator.walletRepository.logout();
        // ordinal 0 is success, 1 is failure
        int ordinal = result.status.ordinal();
        if (ordinal == 0) {
            return UseCaseResult.Companion.success(Unit.INSTANCE);
        }
        if (ordinal == 1) {
            Object error = result.error;
            // A failure without an error throws NullPointerException instead of producing a
            // result.
            if (error == null) {
                Intrinsics.throwNpe();
            }
            return failure((UseCaseError) error);
        }
        // Any status other than 0 or 1 throws NoWhenBranchMatchedException.
        throw new NoWhenBranchMatchedException();
    }
}

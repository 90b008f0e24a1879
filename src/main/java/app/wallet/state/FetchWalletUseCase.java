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
 * Reports only whether the wallet fetch worked: success carries Unit and failure passes on the
 * repository's error.
 */
public final class FetchWalletUseCase extends BaseUseCase<Unit, Unit> {
    @Override
    public Object execute(Unit obj, Continuation continuation) {
        return loadState();
    }

    /**
     * execute ignores its arguments and delegates here.
     */
    public UseCaseResult loadState() {
        UseCaseResult fetchWallet = ServiceLocator.walletRepository.logout();
        // ordinal 0 is success, 1 is failure
        int ordinal = fetchWallet.status.ordinal();
        if (ordinal == 0) {
            return UseCaseResult.Companion.success(Unit.INSTANCE);
        }
        if (ordinal == 1) {
            Object error = fetchWallet.error;
            // A failure without an error throws rather than producing a failure result.
            if (error == null) {
                Intrinsics.throwNpe();
            }
            return failure((UseCaseError) error);
        }
        // Statuses other than success or failure throw.
        throw new NoWhenBranchMatchedException();
    }
}

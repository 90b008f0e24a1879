/*
 * Checks a ReferencedAmountRequest with PinValidationRules, here including the PIN rule. If any
 * rule fails, all rule errors are returned and the repository is not called. Only a request that
 * passes is sent to the repository's addAccount, whose error becomes a failure and whose success
 * is reported as Unit.
 */
package app.transfer.usecase;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;
import app.transfer.validation.PinValidationRules;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class AmountTransferUseCase extends BaseUseCase {
    @Override
    public Object execute(Object data, Continuation continuation) {
        ReferencedAmountRequest request = (ReferencedAmountRequest) data;
        // Passing true adds the AmountValidator rule, so the reference is tested before the
        // request reaches addAccount.
        Collection requestErrors = (new PinValidationRules(true)).validate(request);
        UseCaseResult result;
        if (!requestErrors.isEmpty()) {
            result = UseCaseResult.ResultFactory2.errors(requestErrors);
        } else {
            UseCaseResult repoResult = ServiceLocator.moneyTransferRepository.addAccount(request);
            UseCaseResult transferResult;
            // status ordinal: 0 = success, 1 = error
            switch (repoResult.status.ordinal()) {
                case 1:
                    Object error = repoResult.error;
                    if (error == null) {
                        Intrinsics.throwNpe();
                    }

                    transferResult = this.failure((UseCaseError) error);
                    break;
                case 0:
                    // Any value from the repository is dropped; callers learn only that the call
                    // succeeded.
                    transferResult = UseCaseResult.ResultFactory2.success(Unit.INSTANCE);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            result = transferResult;
        }

        return result;
    }
}

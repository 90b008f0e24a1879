/*
 * Checks a transfer request and, if it passes, applies it through the static money transfer
 * repository on ServiceLocator, turning the outcome into a UseCaseResult. Validation runs first,
 * so an invalid request never reaches updateAccount; its errors are wrapped by the result factory
 * instead. A repository failure is rewrapped through the inherited failure helper, and a success
 * carries Unit as its value.
 */
package app.transfer.mapping;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;
import app.transfer.usecase.ExtendedAmountRequest;
import app.transfer.validation.PinValidationRules;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import java.util.Collection;

public final class ResultConverter extends BaseUseCase {
    public final PinValidationRules resultGateway = new PinValidationRules(false, 1);

    @Override
    public Object execute(Object param, Continuation continuation) {
        // A parameter of any other type fails here with ClassCastException.
        ExtendedAmountRequest request = (ExtendedAmountRequest) param;
        Collection errors = resultGateway.validate(request);
        UseCaseResult result;
        if (!errors.isEmpty()) {
            result = UseCaseResult.resultFactory.fromErrors(errors);
        } else {
            ServiceLocator locator = ServiceLocator.instance;
            // Reached only when validation returned an empty collection.
            UseCaseResult execution = ServiceLocator.moneyTransferRepository.updateAccount(request);
            // Status ordinal 0 is success, 1 is failure.
            int ordinal = execution.status.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    // A status beyond the two handled ones aborts the call instead of returning a
                    // result.
                    throw new NoWhenBranchMatchedException();
                }
                // A failed result must carry its error; a null one ends in a NullPointerException
                // rather than a failure result.
                Object error = execution.error;
                if (error == null) {
                    Intrinsics.throwNpe();
                }
                result = failure((UseCaseError) error);
            } else {
                result = UseCaseResult.resultFactory.success(Unit.INSTANCE);
            }
        }
        return result;
    }
}

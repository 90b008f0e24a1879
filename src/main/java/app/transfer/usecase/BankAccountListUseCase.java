/*
 * Validates an amount string on its own. It wraps the amount in a ReferencedAmountRequest with no
 * reference and runs PinValidationRules without the PIN rule, returning either the errors or a
 * Unit success; no repository is called.
 */
package app.transfer.usecase;

import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;
import app.transfer.validation.PinValidationRules;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public final class BankAccountListUseCase extends BaseUseCase {
    @Override
    public Object execute(Object data, Continuation continuation) {
        String amount = (String) data;
        // Passing false keeps the AmountValidator rule out, so the null reference is never tested.
        List<UseCaseError> errors = (new PinValidationRules(false)).validate(new ReferencedAmountRequest(amount, (String) null));
        boolean hasErrors = !errors.isEmpty();
        UseCaseResult result;
        if (hasErrors) {
            result = UseCaseResult.ResultFactory2.errors(errors);
        } else {
            result = UseCaseResult.ResultFactory2.success(Unit.INSTANCE);
        }

        return result;
    }
}

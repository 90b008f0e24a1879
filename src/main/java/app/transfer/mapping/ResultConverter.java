package app.transfer.mapping;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;
import app.transfer.usecase.ExtendedAmountRequest;
import app.transfer.validation.PinValidationRules;

import com.galnonix.payment.domain.UseCaseError;

import g.c.d_2;
import g.f.b.k;
import g.k_2;
import g.u;

import java.util.Collection;

/**
 * Validates the request first and queries the currency repository only when validation returns no
 * errors.
 */
public final class ResultConverter extends BaseUseCase {
    public final PinValidationRules resultGateway = new PinValidationRules(false, 1);

    @Override
    public Object execute(Object param, d_2 continuation) {
        ExtendedAmountRequest request = (ExtendedAmountRequest) param;
        // Any validation error short-circuits, so an invalid request never reaches the repository.
        Collection errors = resultGateway.validate(request);
        UseCaseResult result;
        if (!errors.isEmpty()) {
            result = UseCaseResult.resultFactory.fromErrors(errors);
        } else {
            ServiceLocator locator = ServiceLocator.instance;
            UseCaseResult execution = ServiceLocator.currencyRepository.find(request);
            // Status ordinal 0 is success, 1 is failure.
            int ordinal = execution.status.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    // Only the two known status ordinals produce a result; any other ordinal
                    // throws.
                    throw new k_2();
                }
                Object error = execution.error;
                if (error == null) {
                    k.a();
                }
                result = failure((UseCaseError) error);
            } else {
                // Success carries no payload, and the repository's value is not passed on.
                u unit = u.a;
                result = UseCaseResult.resultFactory.success(unit);
            }
        }
        return result;
    }
}

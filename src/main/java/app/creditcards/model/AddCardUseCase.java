/*
 * Checks a CreditCardDetails form against the shared card field rules and, only if every rule
 * passes, hands the details to the shared credit cards repository. The repository's result is then
 * turned into this use case's own UseCaseResult. Field values are first copied into a CardData so
 * that the same CardValidationRules used by the CardData-based use case can judge them. Any
 * validation error stops the call before the repository is touched.
 */
package app.creditcards.model;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class AddCardUseCase extends BaseUseCase
{

    /**
     * Built once per use case instance and reused on every execute call.
     */
    public final CardValidationRules rules = new CardValidationRules();


    @Override
    public Object execute(Object param, Continuation continuation)
    {
        // The caller must pass a CreditCardDetails; any other type fails here with
        // ClassCastException.
        CreditCardDetails details = (CreditCardDetails) param;

        // CardData's constructor rejects null values, so a details object with any null field
        // throws here and never reaches validation.
        CardData card = new CardData(
                details.cardType,
                details.cardNumber,
                details.nameOnCard,
                details.cardExpiration,
                details.nickname,
                details.firstName,
                details.lastName,
                details.address1,
                details.address2,
                details.city,
                details.state,
                details.country,
                details.zipPostalCode);

        Collection validationErrors = rules.validate(card);

        UseCaseResult it;

        if (!validationErrors.isEmpty())
        {
            // All rule errors are reported together as one failure result, and the repository is
            // not called.
            it = UseCaseResult.factory.failures(validationErrors);
        } else
        {
            // The repository's editCard receives the original details object, not the CardData
            // copy that was validated.
            UseCaseResult result = ServiceLocator.creditCardsRepository.editCard(details);

            // status ordinal 0 is success, 1 is error
            switch (result.status.ordinal())
            {
                case 0:
                    it = UseCaseResult.factory.success(Unit.INSTANCE);
                    break;
                case 1:
                    UseCaseError e = (UseCaseError) result.error;
                    // A failed status without an error object throws NullPointerException rather
                    // than producing a failure with no cause.
                    if (e == null)
                    {
                        Intrinsics.throwNpe();
                    }

                    it = failure(e);
                    break;
                // Any status ordinal other than the two handled ones is treated as impossible and
                // throws.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        return it;
    }
}

/*
 * Checks a CardData against the shared field rules and, only when every rule passes, asks the
 * shared repository to add it. It returns success with Unit, or the repository's error as a
 * failure. Because it takes a CardData directly, the null checks on its fields already ran when
 * the caller built it.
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

public final class CardValidationUseCase extends BaseUseCase
{

    /**
     * Built once per use case instance and reused across execute calls.
     */
    public final CardValidationRules rules = new CardValidationRules();


    @Override
    public Object execute(Object param, Continuation continuation)
    {
        CardData cardData = (CardData) param;

        Collection validationErrors = rules.validate(cardData);

        UseCaseResult it;

        if (!validationErrors.isEmpty())
        {
            // All rule errors come back together, and nothing is sent to the repository.
            it = UseCaseResult.factory.failures(validationErrors);
        } else
        {
            // addCard receives the same CardData object that was just validated.
            UseCaseResult result = ServiceLocator.creditCardsRepository.addCard(cardData);

            // status ordinal 0 is success, 1 is error
            switch (result.status.ordinal())
            {
                case 0:
                    it = UseCaseResult.factory.success(Unit.INSTANCE);
                    break;
                case 1:
                    UseCaseError e = (UseCaseError) result.error;
                    // A failed status with no error object throws NullPointerException.
                    if (e == null)
                    {
                        Intrinsics.throwNpe();
                    }

                    it = failure(e);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        return it;
    }
}

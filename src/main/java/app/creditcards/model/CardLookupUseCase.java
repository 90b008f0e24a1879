/*
 * Fetches one card by its id string from the shared repository and repackages the repository's
 * result as this use case's own success or failure. A success must carry a non-null value, and a
 * failure must carry a non-null error.
 */
package app.creditcards.model;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class CardLookupUseCase extends BaseUseCase
{

    @Override
    public Object execute(Object param, Continuation continuation)
    {
        // The id goes straight to the repository; no blank or format check is done here.
        String cardId = (String) param;

        UseCaseResult result = ServiceLocator.creditCardsRepository.getCard(cardId);

        UseCaseResult it;

        // status ordinal 0 is success, 1 is error
        switch (result.status.ordinal())
        {
            case 0:
                Object value = result.value;
                // A successful lookup that carries a null value throws NullPointerException
                // instead of returning a success holding null.
                if (value == null)
                {
                    Intrinsics.throwNpe();
                }

                it = UseCaseResult.factory.success(value);
                break;

            case 1:
                UseCaseError e = (UseCaseError) result.error;
                if (e == null)
                {
                    Intrinsics.throwNpe();
                }

                it = failure(e);
                break;
            // Any status ordinal other than the two handled ones throws.
            default:
                throw new NoWhenBranchMatchedException();
        }

        return it;
    }
}

/*
 * The repository call runs directly inside execute, and its result is mapped status by status.
 * SUCCESS becomes a success holding the repository's card list unchanged; any other status becomes
 * a failure built from the repository's error.
 */
package app.payment.core.settings.account.creditcards.usecase;

import com.galnonix.payment.domain.UseCaseError;

import java.util.List;

import app.account.cards.CreditCardData;
import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;
import kotlin.coroutines.Continuation;

/**
 * Makes a credit card the default one; answers with the reloaded cards.
 */
public final class SetDefaultCreditCardUseCase extends BaseUseCase<String, List<CreditCardData>> {

    @Override
    public Object execute(String cardId, Continuation<? super UseCaseResult<? extends List<CreditCardData>, ? extends List<? extends UseCaseError>>> continuation) {
        // The card id is passed to setPrimaryCard unchanged, with no check for null or empty.
        UseCaseResult<List<CreditCardData>, UseCaseError> result = ServiceLocator.creditCardsRepository.setPrimaryCard(cardId);
        return result.status == UseCaseResult.Status.SUCCESS
                ? UseCaseResult.factory.success(result.value)
                : failure(result.error);
    }
}

/*
 * Declares the card operations the UI layer calls, each returning a UseCaseResult that holds
 * either the value or a UseCaseError.
 */
package app.payment.creditcards.interactor;

import app.core.result.UseCaseResult;
import app.creditcards.model.CardData;
import app.creditcards.model.CreditCardDetails;
import app.account.cards.CreditCardData;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.Unit;

import java.util.List;

public interface CreditCardsInteractor {

    UseCaseResult<List<CreditCardData>, UseCaseError> getCards();

    UseCaseResult<Unit, UseCaseError> addCard(CardData model);

    UseCaseResult<Unit, UseCaseError> editCard(CreditCardDetails model);

    /**
     * Like deleteCard, it returns the card list as it stands after the change, not just an
     * acknowledgement.
     */
    UseCaseResult<List<CreditCardData>, UseCaseError> setPrimaryCard(String cardId);

    UseCaseResult<List<CreditCardData>, UseCaseError> deleteCard(String cardId);

    UseCaseResult<CreditCardDetails, UseCaseError> getCard(String creditCardId);
}

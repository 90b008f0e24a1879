/*
 * Converts the card-list response into a success result holding one CreditCardData per response
 * entry, in the same order. Its two flags are parsed through the interactor's static helpers.
 */
package app.payment.creditcards.interactor;

import app.core.result.UseCaseResult;
import app.account.cards.CreditCardData;

import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.networking.responses.GetCreditCardsResponse;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

/**
 * Used as the response mapper by getCards and by the refresh steps after setPrimaryCard and
 * deleteCard.
 */
public final class CreditCardsMapper extends Lambda<UseCaseResult<List<CreditCardData>, UseCaseError>> implements Function1<List<? extends GetCreditCardsResponse.CreditCardResponseData>, UseCaseResult<List<CreditCardData>, UseCaseError>> {
    private final CreditCardsInteractorImpl interactor;

    public CreditCardsMapper(CreditCardsInteractorImpl interactor) {
        super(1);
        this.interactor = interactor;
    }

    @Override
    public UseCaseResult<List<CreditCardData>, UseCaseError> invoke(List<? extends GetCreditCardsResponse.CreditCardResponseData> creditCardList) {
        // For a List, collectionSizeOrDefault returns its size, so this only pre-sizes the result.
        // An empty response yields success with an empty list.
        List<CreditCardData> cards = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(creditCardList, 10));
        for (GetCreditCardsResponse.CreditCardResponseData responseData : creditCardList) {
            cards.add(new CreditCardData(
                    responseData.getCardId(),
                    responseData.getNickName(),
                    responseData.getCardNumber(),
                    responseData.getCardType(),
                    responseData.getCardExpires(),
                    CreditCardsInteractorImpl.parseFlag(interactor, responseData.getExpired()),
                    CreditCardsInteractorImpl.parseFlagValue(interactor, responseData.getPrimaryCard())
            ));
        }
        return UseCaseResult.factory.success(cards);
    }
}

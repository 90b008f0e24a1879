/*
 * Builds card API requests from app models and hands each to execute, inherited from
 * ApiRequestHandler, along with a function that turns the response into a UseCaseResult.
 * Expiration strings are split on separator when sending and rejoined with it in getCard.
 * setPrimaryCard and deleteCard chain a second list request through their mapper, so callers get
 * the updated list. CreditCardsMapper and the two result mappers are the shared mapping functions;
 * parseFlag and parseFlagValue turn the server's string flags into booleans.
 */
package app.payment.creditcards.interactor;

import app.account.repository.ApiRequestHandler;
import app.core.result.UseCaseResult;
import app.network.request.AddCreditCardRequest;
import app.network.request.DeleteCreditCardRequest;
import app.network.request.GetCreditCardRequest;
import app.network.request.GetCreditCardsRequest;
import app.network.request.SetPrimaryCreditCardRequest;
import app.network.request.UpdateCreditCardRequest;
import app.creditcards.model.CardData;
import app.creditcards.model.CardTypes;
import app.creditcards.model.CreditCardDetails;
import app.payment.creditcards.request.AddCardModel;
import app.payment.creditcards.request.EditCardModel;
import app.account.cards.CreditCardData;

import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.networking.responses.GetCreditCardResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.List;

public final class CreditCardsInteractorImpl extends ApiRequestHandler implements CreditCardsInteractor {

    /**
     * This is the single delimiter for "month/year" strings. expirationMonth and expirationYear
     * split on it, and getCard joins on it, so changing it changes both directions at once.
     */
    public final char separator = '/';

    // Reads a "true"/"false" flag sent by the server; anything else counts as false.
    public static final boolean parseFlagValue(CreditCardsInteractorImpl interactor, String value) {
        // Matching is exact and case-sensitive, so "TRUE" or " true" gives false. A null value
        // throws NullPointerException, as any switch on a String does.
        switch (value) {
            case "true":
                return true;
            case "false":
                return false;
            default:
                return false;
        }
    }

    @Override
    public UseCaseResult<List<CreditCardData>, UseCaseError> getCards() {
        // CreditCardsMapper converts the response list into CreditCardData, including the expired
        // and primary flags.
        return execute(new GetCreditCardsRequest(), new CreditCardsMapper(this));
    }

    @Override
    public UseCaseResult<Unit, UseCaseError> addCard(CardData creditCardModel) {
        String cardNumber = creditCardModel.cardNumber;
        String mapToString = CardTypes.mapper.toDisplayName(creditCardModel.cardType);
        // For "07/27" this gives month "07" and year "27". Input with no '/' such as "0727" yields
        // "0727" for both.
        String expirationMonth = expirationMonth(creditCardModel.cardExpiration);
        String expirationYear = expirationYear(creditCardModel.cardExpiration);
        String nameOnCard = creditCardModel.nameOnCard;
        String nickname = creditCardModel.nickname;
        String firstName = creditCardModel.firstName;
        String lastName = creditCardModel.lastName;
        String address1 = creditCardModel.address1;
        String address2 = creditCardModel.address2;
        String city = creditCardModel.city;
        String state = creditCardModel.state;
        String zipPostalCode = creditCardModel.zipPostalCode;
        String country = creditCardModel.country;
        // The constructor is positional over many Strings, so this argument order must match
        // AddCardModel exactly. The card type is sent as its display name from CardTypes.mapper.
        AddCardModel addCardModel = new AddCardModel(cardNumber, mapToString, expirationMonth,
                expirationYear, nameOnCard, nickname, firstName, lastName, address1, address2, city, state, zipPostalCode, country);
        return execute(new AddCreditCardRequest(addCardModel), AddCardResultMapper.INSTANCE);
    }

    @Override
    public UseCaseResult<List<CreditCardData>, UseCaseError> setPrimaryCard(String cardId) {
        // Serves as the mapper of the set-primary call. Its invoke ignores that response and
        // issues a fresh GetCreditCardsRequest, so the result the caller sees is the refreshed
        // list.
        class RefreshCardsAfterPrimary extends Lambda<UseCaseResult<List<CreditCardData>, UseCaseError>> implements Function1<Unit, UseCaseResult<List<CreditCardData>, UseCaseError>> {
            RefreshCardsAfterPrimary() {
                super(1);
            }

            @Override
            public final UseCaseResult<List<CreditCardData>, UseCaseError> invoke(Unit it) {
                // CreditCardsInteractorImpl.this is needed because a bare this here would be the
                // local lambda class, not the interactor CreditCardsMapper expects.
                return execute(new GetCreditCardsRequest(), new CreditCardsMapper(CreditCardsInteractorImpl.this));
            }
        }
        return execute(new SetPrimaryCreditCardRequest(cardId), new RefreshCardsAfterPrimary());
    }

    @Override
    public UseCaseResult<List<CreditCardData>, UseCaseError> deleteCard(String cardId) {
        class RefreshCardsAfterDelete extends Lambda<UseCaseResult<List<CreditCardData>, UseCaseError>> implements Function1<Unit, UseCaseResult<List<CreditCardData>, UseCaseError>> {
            RefreshCardsAfterDelete() {
                super(1);
            }

            @Override
            public final UseCaseResult<List<CreditCardData>, UseCaseError> invoke(Unit it) {
                // Same re-fetch as after setting the primary card, so a deleted card is already
                // absent from the returned list.
                return execute(new GetCreditCardsRequest(), new CreditCardsMapper(CreditCardsInteractorImpl.this));
            }
        }
        return execute(new DeleteCreditCardRequest(cardId), new RefreshCardsAfterDelete());
    }

    /**
     * substringBefore takes the text before the first separator. If there is no separator it
     * returns the whole input, the third argument.
     */
    public final String expirationMonth(String cardExpiration) {
        return StringsKt.substringBefore(cardExpiration, separator, cardExpiration);
    }

    /**
     * Takes the text after the first separator, or the whole input when none is present. For
     * "07/27" that is "27", and for "1/2/3" it is "2/3".
     */
    public final String expirationYear(String cardExpiration) {
        final Character ch = separator;
        return StringsKt.substringAfter(cardExpiration, ch.charValue(), cardExpiration);
    }

    @Override
    public UseCaseResult<CreditCardDetails, UseCaseError> getCard(String creditCardId) {
        class CardDetailsMapper extends Lambda<UseCaseResult<CreditCardDetails, UseCaseError>> implements Function1<GetCreditCardResponse.GetCreditCardRepoModel, UseCaseResult<CreditCardDetails, UseCaseError>> {
            CardDetailsMapper() {
                super(1);
            }

            @Override
            public UseCaseResult<CreditCardDetails, UseCaseError> invoke(GetCreditCardResponse.GetCreditCardRepoModel getCreditCardRepoModel) {
                UseCaseResult.ResultFactory resultFactory = UseCaseResult.factory;
                final String cardId = getCreditCardRepoModel.getCardId();
                // A code that matches none of the four display names yields an empty card type. A
                // null code throws from equals.
                String cardTypeCode = getCreditCardRepoModel.getCardType();
                // Turns the card type code into the name shown to the user.
                String cardType = cardTypeCode.equals(CardTypes.CardType.AMERICAN_EXPRESS.displayName)
                        ? "American Express"
                        : cardTypeCode.equals(CardTypes.CardType.DISCOVER.displayName) ? "Discover"
                        : cardTypeCode.equals(CardTypes.CardType.MASTER_CARD.displayName) ? "MasterCard"
                        : cardTypeCode.equals(CardTypes.CardType.VISA.displayName) ? "Visa" : "";
                // Joins month and year around separator into the form editCard later splits with
                // expirationMonth and expirationYear.
                String cardExpiration = getCreditCardRepoModel.getCardExpirationMonth() + separator + getCreditCardRepoModel.getCardExpirationYear();
                String nameOnCard = getCreditCardRepoModel.getCardNameOnCard();
                final String cardNumber = getCreditCardRepoModel.getCardNumber();
                final String firstName = getCreditCardRepoModel.getFirstName();
                final String lastName = getCreditCardRepoModel.getLastName();
                final String address1 = getCreditCardRepoModel.getAddressLine1();
                final String address2 = getCreditCardRepoModel.getAddressLine2();
                final String city = getCreditCardRepoModel.getCity();
                final String state = getCreditCardRepoModel.getState();
                final String zip = getCreditCardRepoModel.getZip();
                final String country = getCreditCardRepoModel.getCountry();
                final String nickName = getCreditCardRepoModel.getNickName();
                // The CreditCardDetails argument order differs from the getter order above: number
                // comes before name, and country before zip. Mismatched Strings would compile
                // unnoticed.
                return resultFactory.success(new CreditCardDetails(cardId, cardType, cardNumber, nameOnCard,
                        cardExpiration, nickName, firstName, lastName, address1, address2, city, state, country, zip));
            }
        }
        return execute(new GetCreditCardRequest(creditCardId), new CardDetailsMapper());
    }

    @Override
    public UseCaseResult<Unit, UseCaseError> editCard(CreditCardDetails creditCardModel) {
        // The order differs from AddCardModel: cardId comes first, nameOnCard comes before
        // cardNumber, and nickname comes last. Each field must land in the slot EditCardModel
        // expects.
        EditCardModel editCardModel = new EditCardModel(
                creditCardModel.cardId,
                CardTypes.mapper.toDisplayName(creditCardModel.cardType),
                expirationMonth(creditCardModel.cardExpiration),
                expirationYear(creditCardModel.cardExpiration),
                creditCardModel.nameOnCard,
                creditCardModel.cardNumber,
                creditCardModel.firstName,
                creditCardModel.lastName,
                creditCardModel.address1,
                creditCardModel.address2,
                creditCardModel.city,
                creditCardModel.state,
                creditCardModel.zipPostalCode,
                creditCardModel.country,
                creditCardModel.nickname
        );

        // EditCardResultMapper discards the update response and reports success(Unit). Unlike
        // deleteCard, no refreshed list is returned.
        return execute(new UpdateCreditCardRequest(editCardModel), EditCardResultMapper.INSTANCE);
    }

    // Reads a "true"/"false" flag sent by the server; anything else counts as false.
    public static final boolean parseFlag(CreditCardsInteractorImpl interactor, String value) {
        // Same exact, case-sensitive match as parseFlagValue. CreditCardsMapper uses this one for
        // the expired flag.
        switch (value) {
            case "true":
                return true;
            case "false":
                return false;
            default:
                return false;
        }
    }
}

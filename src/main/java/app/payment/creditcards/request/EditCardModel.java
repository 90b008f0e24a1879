/*
 * Immutable set of String fields describing an edit to an existing card. The card is identified by
 * cardId instead of a card number; otherwise the model mirrors the holder, expiry, nickname and
 * billing address fields of AddCardModel.
 */
package app.payment.creditcards.request;

public final class EditCardModel {
    public final String address1;
    public final String address2;
    public final String cardExpirationMonth;
    public final String cardExpirationYear;
    /**
     * Identifies the card being edited and takes the place that cardNumber has in AddCardModel.
     */
    public final String cardId;
    public final String cardNameOnCard;
    public final String cardType;
    public final String city;
    public final String country;
    public final String firstName;
    public final String lastName;
    public final String nickName;
    public final String state;
    public final String zip;

    // cardNumber is accepted but not stored
    public EditCardModel(String cardId, String cardType, String cardExpirationMonth, String cardExpirationYear, String cardNameOnCard, String cardNumber, String firstName, String lastName, String address1, String address2, String city, String state, String zip, String country, String nickName) {
        // Callers converting from AddCardModel must reorder their arguments. Here the sixth
        // parameter is cardNumber, where AddCardModel puts nickName, and nickName moves to
        // fifteenth. Since all are Strings, a mix-up compiles silently.
        this.cardId = cardId;
        this.cardType = cardType;
        this.cardExpirationMonth = cardExpirationMonth;
        this.cardExpirationYear = cardExpirationYear;
        this.cardNameOnCard = cardNameOnCard;
        this.firstName = firstName;
        this.lastName = lastName;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.country = country;
        this.nickName = nickName;
    }
}

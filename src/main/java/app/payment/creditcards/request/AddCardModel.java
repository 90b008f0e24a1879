/*
 * Immutable carrier of everything needed to add a payment card: number, type, expiry month and
 * year, name on card, nickname, holder name and billing address. Every value is kept as a String,
 * and no format is checked here.
 */
package app.payment.creditcards.request;

public final class AddCardModel {
    public final String address1;
    public final String address2;
    public final String cardExpirationMonth;
    public final String cardExpirationYear;
    public final String cardNameOnCard;
    public final String cardNumber;
    public final String cardType;
    public final String city;
    public final String country;
    public final String firstName;
    public final String lastName;
    public final String nickName;
    public final String state;
    public final String zip;

    /**
     * The parameter order differs from the field order, with number and type first and country
     * last. Because every argument is a String, a swapped pair still compiles, so positional
     * callers must follow this signature exactly.
     */
    public AddCardModel(String cardNumber, String cardType, String cardExpirationMonth, String cardExpirationYear, String cardNameOnCard, String nickName, String firstName, String lastName, String address1, String address2, String city, String state, String zip, String country) {
        this.cardNumber = cardNumber;
        this.cardType = cardType;
        this.cardExpirationMonth = cardExpirationMonth;
        this.cardExpirationYear = cardExpirationYear;
        this.cardNameOnCard = cardNameOnCard;
        this.nickName = nickName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.country = country;
    }
}

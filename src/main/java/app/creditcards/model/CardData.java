/*
 * Holds every field of a credit card form as final Strings and is the input to each field rule and
 * to the repository's addCard. The constructor checks all thirteen values for null before
 * assigning any, so a built CardData never has a null field. Empty or whitespace text still passes
 * here and is left for the rules to judge.
 */
package app.creditcards.model;

import kotlin.jvm.internal.Intrinsics;

public final class CardData
{
    public final String cardType;
    public final String cardNumber;
    public final String nameOnCard;
    public final String cardExpiration;
    public final String nickname;
    public final String firstName;
    public final String lastName;
    /**
     * address1 is the line tested by AddressNotEmptyRule; address2 has no rule and may be blank.
     */
    public final String address1;
    public final String address2;
    public final String city;
    public final String state;
    public final String country;
    public final String zipPostalCode;

    /**
     * All parameters are Strings, so swapping two arguments still compiles but stores each value
     * in the wrong field.
     */
    public CardData(String cardType, String cardNumber, String nameOnCard, String cardExpiration, String nickname, String firstName, String lastName, String address1, String address2, String city, String state, String country, String zipPostalCode)
    {
        // Each check throws with the parameter's name, so a failure points at the exact field that
        // was null.
        Intrinsics.checkParameterIsNotNull(cardType, "cardType");
        Intrinsics.checkParameterIsNotNull(cardNumber, "cardNumber");
        Intrinsics.checkParameterIsNotNull(nameOnCard, "nameOnCard");
        Intrinsics.checkParameterIsNotNull(cardExpiration, "cardExpiration");
        Intrinsics.checkParameterIsNotNull(nickname, "nickname");
        Intrinsics.checkParameterIsNotNull(firstName, "firstName");
        Intrinsics.checkParameterIsNotNull(lastName, "lastName");
        Intrinsics.checkParameterIsNotNull(address1, "address1");
        Intrinsics.checkParameterIsNotNull(address2, "address2");
        Intrinsics.checkParameterIsNotNull(city, "city");
        Intrinsics.checkParameterIsNotNull(state, "state");
        Intrinsics.checkParameterIsNotNull(country, "country");
        Intrinsics.checkParameterIsNotNull(zipPostalCode, "zipPostalCode");

        this.cardType = cardType;
        this.cardNumber = cardNumber;
        this.nameOnCard = nameOnCard;
        this.cardExpiration = cardExpiration;
        this.nickname = nickname;
        this.firstName = firstName;
        this.lastName = lastName;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.state = state;
        this.country = country;
        this.zipPostalCode = zipPostalCode;
    }
}

/*
 * Stores twelve public, mutable flags, one per credit card form field. The twelve-argument
 * constructor copies its arguments. The masked constructor clears the selected flags and then
 * delegates to it.
 */
package app.creditcards.addcard.listeners;

import app.core.mapping.UiState;

/**
 * The credit card form's field errors on top of the shared error flags.
 */
public final class CreditCardValidationErrors extends UiState {
    public boolean cardType;
    public boolean cardNumber;
    public boolean nameOnCard;
    public boolean cardExpiration;
    public boolean nickname;
    public boolean firstName;
    public boolean lastName;
    public boolean address;
    public boolean city;
    public boolean state;
    public boolean country;
    /**
     * zipPostalCode is the twelfth flag, matched by mask bit 2048.
     */
    public boolean zipPostalCode;

    public CreditCardValidationErrors(boolean cardType, boolean cardNumber, boolean nameOnCard, boolean cardExpiration, boolean nickname, boolean firstName, boolean lastName, boolean address, boolean city, boolean state, boolean country, boolean zipPostalCode) {
        this.cardType = cardType;
        this.cardNumber = cardNumber;
        this.nameOnCard = nameOnCard;
        this.cardExpiration = cardExpiration;
        this.nickname = nickname;
        this.firstName = firstName;
        this.lastName = lastName;
        this.address = address;
        this.city = city;
        this.state = state;
        this.country = country;
        this.zipPostalCode = zipPostalCode;
    }

    // Each set bit of defaultsMask (1 ... 2048, in field order) starts the matching flag as false.
    public CreditCardValidationErrors(boolean cardType, boolean cardNumber, boolean nameOnCard, boolean cardExpiration, boolean nickname, boolean firstName, boolean lastName, boolean address, boolean city, boolean state, boolean country, boolean zipPostalCode, int defaultsMask) {
        // With mask 5 (bits 1 and 4), cardType and nameOnCard start false and the other ten keep
        // their arguments. Mask 0 copies all twelve, mask 4095 clears all twelve, and bits above
        // 2048 have no effect.
        this((defaultsMask & 1) == 0 && cardType, (defaultsMask & 2) == 0 && cardNumber, (defaultsMask & 4) == 0 && nameOnCard, (defaultsMask & 8) == 0 && cardExpiration, (defaultsMask & 16) == 0 && nickname, (defaultsMask & 32) == 0 && firstName, (defaultsMask & 64) == 0 && lastName, (defaultsMask & 128) == 0 && address, (defaultsMask & 256) == 0 && city, (defaultsMask & 512) == 0 && state, (defaultsMask & 1024) == 0 && country, (defaultsMask & 2048) == 0 && zipPostalCode);
    }
}

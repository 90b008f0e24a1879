/*
 * Stores nine public, mutable flags, one per form field plus two for mismatched confirmation
 * entries. The nine-argument constructor copies its arguments as given. The masked constructor
 * clears the selected flags and then delegates to it. Callers can also change any flag after
 * construction.
 */
package addbankaccount.ui;

import app.core.mapping.UiState;

/**
 * The add-bank-account form's field errors on top of the shared error flags.
 */
public final class ValidationErrors extends UiState {
    public boolean accountName;
    public boolean accountType;
    public boolean routingNumber;
    public boolean confirmedRoutingNumber;
    /**
     * This flag is separate from routingNumber and confirmedRoutingNumber, so it can be set or
     * cleared on its own.
     */
    public boolean routingNumbersNotMatching;
    public boolean accountNumber;
    public boolean confirmedAccountNumber;
    public boolean accountNumbersNotMatching;
    /**
     * amount is the ninth and last flag, matched by mask bit 256.
     */
    public boolean amount;

    public ValidationErrors(boolean accountName, boolean accountType, boolean routingNumber, boolean confirmedRoutingNumber,
                            boolean routingNumbersNotMatching, boolean accountNumber, boolean confirmedAccountNumber,
                            boolean accountNumbersNotMatching, boolean amount) {
        this.accountName = accountName;
        this.accountType = accountType;
        this.routingNumber = routingNumber;
        this.confirmedRoutingNumber = confirmedRoutingNumber;
        this.routingNumbersNotMatching = routingNumbersNotMatching;
        this.accountNumber = accountNumber;
        this.confirmedAccountNumber = confirmedAccountNumber;
        this.accountNumbersNotMatching = accountNumbersNotMatching;
        this.amount = amount;
    }

    // Each set bit of defaultsMask (1 ... 256, in field order) starts the matching flag as false.
    public ValidationErrors(boolean accountName, boolean accountType, boolean routingNumber, boolean confirmedRoutingNumber,
                            boolean routingNumbersNotMatching, boolean accountNumber, boolean confirmedAccountNumber,
                            boolean accountNumbersNotMatching, boolean amount, int defaultsMask) {
        // With mask 3 (bits 1 and 2), accountName and accountType start false whatever was passed,
        // and the other seven keep their arguments. Mask 0 copies every argument, mask 511 clears
        // all nine, and bits above 256 have no effect.
        this((defaultsMask & 1) == 0 && accountName, (defaultsMask & 2) == 0 && accountType,
                (defaultsMask & 4) == 0 && routingNumber, (defaultsMask & 8) == 0 && confirmedRoutingNumber,
                (defaultsMask & 16) == 0 && routingNumbersNotMatching, (defaultsMask & 32) == 0 && accountNumber,
                (defaultsMask & 64) == 0 && confirmedAccountNumber, (defaultsMask & 128) == 0 && accountNumbersNotMatching,
                (defaultsMask & 256) == 0 && amount);
    }
}

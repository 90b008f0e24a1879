/*
 * Holds the payment form's per-field validation flags on top of the shared UiState, and adds a
 * second constructor that forces chosen flags to false through a bit mask.
 */
package app.transfer.view;

import app.core.mapping.UiState;

/**
 * The payment form's field errors on top of the shared error flags.
 */
public final class PaymentErrors extends UiState {
    public boolean isAmountInvalid;
    public boolean isAccountNumberInvalid;
    public boolean isPinInvalid;
    public boolean isDescriptionInvalid;
    public boolean isOwnAccountError;

    public PaymentErrors(boolean isAmountInvalid, boolean isAccountNumberInvalid, boolean isPinInvalid,
                         boolean isDescriptionInvalid, boolean isOwnAccountError) {
        this.isAmountInvalid = isAmountInvalid;
        this.isAccountNumberInvalid = isAccountNumberInvalid;
        this.isPinInvalid = isPinInvalid;
        this.isDescriptionInvalid = isDescriptionInvalid;
        this.isOwnAccountError = isOwnAccountError;
    }

    // Each set bit of defaultsMask (1, 2, 4, 8, 16) starts the matching flag as false.
    public PaymentErrors(boolean isAmountInvalid, boolean isAccountNumberInvalid, boolean isPinInvalid,
                         boolean isDescriptionInvalid, boolean isOwnAccountError, int defaultsMask) {
        // Example: defaultsMask 5 (bits 1 and 4) makes isAmountInvalid and isPinInvalid false
        // whatever was passed, while the other three keep their arguments. A mask of 0 keeps all
        // five as given.
        this((defaultsMask & 1) == 0 && isAmountInvalid, (defaultsMask & 2) == 0 && isAccountNumberInvalid,
                (defaultsMask & 4) == 0 && isPinInvalid, (defaultsMask & 8) == 0 && isDescriptionInvalid,
                (defaultsMask & 16) == 0 && isOwnAccountError);
    }
}

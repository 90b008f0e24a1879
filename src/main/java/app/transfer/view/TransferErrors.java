/*
 * Validation flags for the transfer screen, marking an invalid amount and an invalid PIN. It
 * extends UiState so it can be passed where a UiState is expected, yet equality, hashing and the
 * text form consider only these two flags.
 */
package app.transfer.view;

import app.core.mapping.UiState;

public final class TransferErrors extends UiState {
    public boolean isAmountInvalid;
    public boolean isPinCodeInvalid;

    public TransferErrors(boolean isAmountInvalid, boolean isPinCodeInvalid) {
        super(false, false, false, null, 15);
        this.isAmountInvalid = isAmountInvalid;
        this.isPinCodeInvalid = isPinCodeInvalid;
    }

    public TransferErrors(boolean isAmountInvalid, boolean isPinCodeInvalid, int defaultsMask) {
        // Bit 1 forces the amount flag to false, bit 2 the PIN flag; the no-argument constructor
        // uses 3, giving both false.
        this((defaultsMask & 1) != 0 ? false : isAmountInvalid, (defaultsMask & 2) != 0 ? false : isPinCodeInvalid);
    }

    public TransferErrors() {
        this(false, false, 3);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TransferErrors) {
                TransferErrors errors = (TransferErrors) other;
                if (this.isAmountInvalid == errors.isAmountInvalid && this.isPinCodeInvalid == errors.isPinCodeInvalid) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int base = (this.isAmountInvalid ? 1 : 0) * 31;
        // Example: amount invalid only gives 31, PIN invalid only gives 1, both give 32.
        return base + (this.isPinCodeInvalid ? 1 : 0);
    }

    @Override
    public String toString() {
        return "LoadTransferMoneyErrors(isAmountInvalid=" + this.isAmountInvalid + ", isPinCodeInvalid=" + this.isPinCodeInvalid + ")";
    }
}

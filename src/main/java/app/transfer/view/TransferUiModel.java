/*
 * Screen state for a money transfer: whether submit finished, the amount, PIN, description and
 * validation errors. Amount is final and checked non-null; the others are mutable and may be null.
 * The masked constructor fills defaults before delegating, and equality and hashing compare all
 * five fields.
 */
package app.transfer.view;

import kotlin.jvm.internal.Intrinsics;

public final class TransferUiModel {
    public boolean isSubmitDoneSuccessfully;

    /**
     * Since amount cannot change, a new amount needs a new instance.
     */
    public final String amount;
    public String pin;
    public String description;
    public TransferErrors error;

    public TransferUiModel(boolean isSubmitDoneSuccessfully, String amount, String pin, String description, TransferErrors error) {
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        this.isSubmitDoneSuccessfully = isSubmitDoneSuccessfully;
        this.amount = amount;

        this.pin = pin;
        this.description = description;
        this.error = error;
    }

    public TransferUiModel(boolean isSubmitDoneSuccessfully, String amount, String pin, String description, TransferErrors error, int defaultsMask) {
        // Bit 1 sets the flag false, bit 2 the amount to an empty string, and bits 4, 8 and 16 set
        // PIN, description and errors to null. Example: mask 31 gives false, empty amount and
        // three nulls, which is what the no-argument constructor builds.
        this((defaultsMask & 1) != 0 ? false : isSubmitDoneSuccessfully,
                (defaultsMask & 2) != 0 ? "" : amount,
                (defaultsMask & 4) != 0 ? null : pin,
                (defaultsMask & 8) != 0 ? null : description,
                (defaultsMask & 16) != 0 ? null : error);
    }

    public TransferUiModel() {
        this(false, null, null, null, null, 31);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TransferUiModel) {
                TransferUiModel model = (TransferUiModel) other;
                if (this.isSubmitDoneSuccessfully == model.isSubmitDoneSuccessfully && Intrinsics.areEqual(this.amount, model.amount) && Intrinsics.areEqual(this.pin, model.pin) && Intrinsics.areEqual(this.description, model.description) && Intrinsics.areEqual(this.error, model.error)) {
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
        int base = (this.isSubmitDoneSuccessfully ? 1 : 0) * 31;
        String amount = this.amount;
        String pin = this.pin;
        String description = this.description;
        TransferErrors error = this.error;
        // The flag enters only through the base, which is multiplied by 31 four more times;
        // writing pin, description or error changes the hash.
        return ((((base + (amount != null ? amount.hashCode() : 0)) * 31 + (pin != null ? pin.hashCode() : 0)) * 31 + (description != null ? description.hashCode() : 0)) * 31 + (error != null ? error.hashCode() : 0));
    }

    @Override
    public String toString() {
        return "LoadTransferMoneyUIModel(isSubmitDoneSuccessfully=" + this.isSubmitDoneSuccessfully + ", amount=" + this.amount + ", pin=" + this.pin
                + ", description=" + this.description + ", error=" + this.error + ")";
    }

}

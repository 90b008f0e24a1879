/*
 * Mutable form state for a payment: amount, account number, nickname, description and a tip flag.
 * The five-argument constructor rejects null strings, while the masked one replaces chosen
 * arguments with defaults before delegating, so callers can pass null for any defaulted slot.
 * Equality and hashing use all five fields.
 */
package app.transfer.view;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentUiModel {
    /**
     * Fields are public and mutable, so the hash changes whenever a value is written; don't change
     * an instance while it is a key in a hash map or set.
     */
    public String amount;
    public String accountNumber;
    public String nickname;
    public String description;
    public boolean tip;

    /**
     * Only amount, account number and description have checked setters; nickname and tip are
     * written through their fields.
     */
    public final void setAmount(String amount) {
        Intrinsics.checkParameterIsNotNull(amount, "<set-?>");
        this.amount = amount;
    }

    public final void setAccountNumber(String accountNumber) {
        Intrinsics.checkParameterIsNotNull(accountNumber, "<set-?>");
        this.accountNumber = accountNumber;
    }

    public final void setDescription(String description) {
        Intrinsics.checkParameterIsNotNull(description, "<set-?>");
        this.description = description;
    }

    public PaymentUiModel(String amount, String accountNumber, String nickname, String description, boolean tip) {
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        Intrinsics.checkParameterIsNotNull(accountNumber, "accountNumber");
        Intrinsics.checkParameterIsNotNull(nickname, "nickname");
        Intrinsics.checkParameterIsNotNull(description, "description");
        this.amount = amount;
        this.accountNumber = accountNumber;
        this.nickname = nickname;
        this.description = description;
        this.tip = tip;
    }

    public PaymentUiModel(String amount, String accountNumber, String nickname, String description, boolean tip, int defaultsMask) {
        // Each bit picks a default: 1 amount, 2 account number, 4 nickname, 8 description (each to
        // an empty string), 16 tip to false. Example: mask 5 blanks amount and nickname and keeps
        // the other three arguments.
        this((defaultsMask & 1) != 0 ? "" : amount, (defaultsMask & 2) != 0 ? "" : accountNumber, (defaultsMask & 4) != 0 ? "" : nickname, (defaultsMask & 8) != 0 ? "" : description, (defaultsMask & 16) != 0 ? false : tip);
    }

    public PaymentUiModel() {
        // Mask 31 sets all five bits, so the nulls are never used and the model starts as four
        // empty strings and tip false.
        this(null, null, null, null, false, 31);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PaymentUiModel) {
                PaymentUiModel model = (PaymentUiModel) other;
                if (Intrinsics.areEqual(this.amount, model.amount) && Intrinsics.areEqual(this.accountNumber, model.accountNumber) && Intrinsics.areEqual(this.nickname, model.nickname) && Intrinsics.areEqual(this.description, model.description) && this.tip == model.tip) {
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

        String amount = this.amount;
        String accNum = this.accountNumber;
        String nickname = this.nickname;
        String descrip = this.description;
        // Example: four empty strings and tip true give 1, since an empty string hashes to 0.
        return ((((((amount != null ? amount.hashCode() : 0) * 31 + (accNum != null ? accNum.hashCode() : 0)) * 31 + (nickname != null ? nickname.hashCode() : 0)) * 31 + (descrip != null ? descrip.hashCode() : 0)) * 31 + (this.tip ? 1 : 0)));
    }

    @Override
    public String toString() {
        return "PaymentUiModel(amount=" + this.amount + ", accountNumber=" + this.accountNumber + ", nickname=" + this.nickname + ", description=" + this.description + ", tip=" + this.tip + ")";
    }
}

/*
 * Immutable value holding the destination account, amount, PIN and description of a send-money
 * call; MoneyTransferRepository builds it and wraps it in a MoveMoneyRequest. The constructor
 * rejects null for the three string fields.
 */
package app.transfer.repository;

import kotlin.jvm.internal.Intrinsics;

public final class SendMoneyRequest {
    public final String toAccount;
    public final float amount;
    public final String pinCode;
    public final String description;

    public SendMoneyRequest(String toAccount, float amount, String pinCode, String description) {
        Intrinsics.checkParameterIsNotNull(toAccount, "toAccount");
        Intrinsics.checkParameterIsNotNull(pinCode, "pinCode");
        Intrinsics.checkParameterIsNotNull(description, "description");
        this.toAccount = toAccount;
        this.amount = amount;
        this.pinCode = pinCode;
        this.description = description;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof SendMoneyRequest) {
                SendMoneyRequest request = (SendMoneyRequest) other;
                // Float.compare makes NaN amounts equal and keeps 0.0 apart from -0.0. This
                // matches floatToIntBits in hashCode, so equal objects hash alike.
                if (Intrinsics.areEqual(this.toAccount, request.toAccount) && Float.compare(this.amount, request.amount) == 0 && Intrinsics.areEqual(this.pinCode, request.pinCode) && Intrinsics.areEqual(this.description, request.description)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        String toAccount = this.toAccount;
        int descriptionHash = 0;
        // The hash is ((h(toAccount)*31+bits(amount))*31+h(pinCode))*31+h(description), and it
        // wraps on int overflow.
        int result = ((toAccount != null ? toAccount.hashCode() : 0) * 31 + Float.floatToIntBits(this.amount)) * 31;
        String field = this.pinCode;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.description;
        if (field != null) {
            descriptionHash = field.hashCode();
        }

        return result + descriptionHash;
    }

    @Override
    public String toString() {
        // The output is labelled SendMoneyRequestData, not with the class name.
        return "SendMoneyRequestData(toAccount=" + this.toAccount + ", amount=" + this.amount + ", pinCode=" + this.pinCode + ", description=" + this.description + ")";
    }
}

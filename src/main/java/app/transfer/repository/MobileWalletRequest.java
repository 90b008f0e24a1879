/*
 * Immutable value holding the fields of a money request: wallet number, PIN, amount, requesting
 * party, description and tip flag. MoneyTransferRepository builds it and wraps it in a
 * RequestFundsRequest. The constructor rejects null for all five object fields, and equals,
 * hashCode and toString each cover all six fields.
 */
package app.transfer.repository;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigInteger;

public final class MobileWalletRequest {
    public final BigInteger walletNumber;
    public final String pinCode;
    public final float amount;
    public final String requestedFrom;
    public final String description;
    /**
     * Holds "Y" or "N" when built by MoneyTransferRepository.requestMoney.
     */
    public final String tip;

    public MobileWalletRequest(BigInteger mobileWalletNumber, String pinCode, float amount, String requestedFrom, String description, String tip) {
        Intrinsics.checkParameterIsNotNull(mobileWalletNumber, "mobileWalletNumber");
        Intrinsics.checkParameterIsNotNull(pinCode, "pinCode");
        Intrinsics.checkParameterIsNotNull(requestedFrom, "requestedFrom");
        Intrinsics.checkParameterIsNotNull(description, "description");
        Intrinsics.checkParameterIsNotNull(tip, "tip");
        this.walletNumber = mobileWalletNumber;
        this.pinCode = pinCode;
        this.amount = amount;
        this.requestedFrom = requestedFrom;
        this.description = description;
        this.tip = tip;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof MobileWalletRequest) {
                MobileWalletRequest request = (MobileWalletRequest) other;
                // The amount is compared with Float.compare, so two NaN amounts count as equal
                // while 0.0 and -0.0 do not. This matches hashCode's use of floatToIntBits.
                if (Intrinsics.areEqual(this.walletNumber, request.walletNumber) && Intrinsics.areEqual(this.pinCode, request.pinCode) && Float.compare(this.amount, request.amount) == 0 && Intrinsics.areEqual(this.requestedFrom, request.requestedFrom) && Intrinsics.areEqual(this.description, request.description) && Intrinsics.areEqual(this.tip, request.tip)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        BigInteger walletNumber = this.walletNumber;
        int tipHash = 0;
        int result = (walletNumber != null ? walletNumber.hashCode() : 0) * 31;
        String field = this.pinCode;
        // The fields are folded in declaration order as
        // ((((h(walletNumber)*31+h(pinCode))*31+bits(amount))*31+h(requestedFrom))*31+h(description))*31+h(tip),
        // and int overflow wraps silently.
        result = ((result + (field != null ? field.hashCode() : 0)) * 31 + Float.floatToIntBits(this.amount)) * 31;
        field = this.requestedFrom;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.description;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.tip;
        if (field != null) {
            tipHash = field.hashCode();
        }

        return result + tipHash;
    }

    @Override
    public String toString() {
        // The text uses the label RequestMoneyRequestData and the key mobileWalletNumber instead
        // of the class and field names.
        return "RequestMoneyRequestData(mobileWalletNumber=" + this.walletNumber + ", pinCode=" + this.pinCode + ", amount=" + this.amount + ", requestedFrom=" + this.requestedFrom + ", description=" + this.description + ", tip=" + this.tip + ")";
    }
}

/*
 * Holds one wallet user as kept in LocalStore. readPaymentUser builds it from stored keys,
 * saveSession writes its fields back, and the login callback builds one from the server's
 * response. Username, customer id and wallet number are fixed once built. Currency and deviceId
 * can be reassigned, and validateToken does this for deviceId before saving.
 */
package app.auth.repository;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents a Payment user and wallet
 */
public final class PaymentUser {
    public final String username;
    public final String customerId;
    public final String walletNumber;
    public String currency;
    /**
     * The only field that may be null. The constructor does not check it, and readPaymentUser
     * passes null when no device id is stored.
     */
    public String deviceId;

    public PaymentUser(String username, String customerId,  String walletNumber, String currency, String deviceId) {
        Intrinsics.checkParameterIsNotNull(username, "username");
        Intrinsics.checkParameterIsNotNull(customerId, "customerId");
        Intrinsics.checkParameterIsNotNull(walletNumber, "walletNumber");
        Intrinsics.checkParameterIsNotNull(currency, "currency");
        this.username = username;
        this.customerId = customerId;
        this.walletNumber = walletNumber;
        this.currency = currency;
        this.deviceId = deviceId;
    }

    @Override
    public boolean equals(Object other) {
        // Equal when each of the five fields matches, compared null-safely.
        if (this != other) {
            if (other instanceof PaymentUser) {
                PaymentUser that = (PaymentUser)other;
                if (Intrinsics.areEqual(this.username, that.username)
                        && Intrinsics.areEqual(this.customerId, that.customerId)
                        && Intrinsics.areEqual(this.walletNumber, that.walletNumber)
                        && Intrinsics.areEqual(this.currency, that.currency)
                        && Intrinsics.areEqual(this.deviceId, that.deviceId)) {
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
        String field = this.username;
        int hash = (field != null ? field.hashCode() : 0) * 31;
        field = this.customerId;
        hash = (hash + (field != null ? field.hashCode() : 0)) * 31;
        field = this.walletNumber;
        hash = (hash + (field != null ? field.hashCode() : 0)) * 31;
        field = this.currency;
        hash = (hash + (field != null ? field.hashCode() : 0)) * 31;
        field = this.deviceId;
        return hash + (field != null ? field.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PaymentUser(username=" + this.username +
                ", customerId=" + this.customerId +
                ", walletNumber=" + this.walletNumber +
                ", currency=" + this.currency +
                ", deviceId=" + this.deviceId + ")";
    }
}

/*
 * Carries the user details shown to callers: username, wallet number and currency, all non-null
 * and fixed at construction. AuthRepository builds it from a stored PaymentUser, dropping the
 * customer id and the device id.
 */
package app.qrcode.data;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfo {
    public final String username;
    public final String walletNumber;
    public final String currency;

    public UserInfo(String username, String walletNumber, String currency) {
        Intrinsics.checkParameterIsNotNull(username, "username");
        Intrinsics.checkParameterIsNotNull(walletNumber, "walletNumber");
        Intrinsics.checkParameterIsNotNull(currency, "currency");
        this.username = username;
        this.walletNumber = walletNumber;
        this.currency = currency;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance returns true at once; otherwise all three fields must match.
        if (this != other) {
            if (other instanceof UserInfo) {
                UserInfo that = (UserInfo)other;
                if (Intrinsics.areEqual(this.username, that.username) && Intrinsics.areEqual(this.walletNumber, that.walletNumber) && Intrinsics.areEqual(this.currency, that.currency)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Combines the three hashes with 31, counting nulls as 0: (u*31 + w)*31 + c. This matches
     * equals field for field.
     */
    @Override
    public int hashCode() {
        String field = this.username;
        int hash = (field != null ? field.hashCode() : 0) * 31;
        field = this.walletNumber;
        int hash2 = ((hash + (field != null ? field.hashCode() : 0)) * 31);
        field = this.currency;
        return hash2 + (field != null ? field.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints with the prefix User(...), so log text shows User rather than the class name.
        return "User(username=" + this.username + ", walletNumber=" + this.walletNumber + ", currency=" + this.currency + ")";
    }
}

/*
 * An immutable value type with eight final fields: seven strings holding the form text, including
 * both the entered and confirmed routing and account numbers, plus a float amount. equals,
 * hashCode and toString cover all eight fields, and each string may be null.
 */
package app.addbankaccount.data;

import java.util.Objects;

/**
 * Holds the values the user entered in the add bank account form so that they can be
 * passed on as a single object.
 */
public final class AddBankAccountData {
    public final String nickname;
    public final String accountName;
    /**
     * The account type is kept as text here, while AddBankAccountViewData tracks it as an int.
     */
    public final String accountType;
    public final String routingNumber;
    public final String confirmedRoutingNumber;
    public final String accountNumber;
    public final String confirmedAccountNumber;
    /**
     * equals uses Float.compare, so NaN equals NaN and 0.0f differs from -0.0f. This matches
     * floatToIntBits in hashCode, so equal objects always hash the same.
     */
    public final float amount;

    public AddBankAccountData(
        String nickname,
        String accountName,
        String accountType,
        String routingNumber,
        String confirmedRoutingNumber,
        String accountNumber,
        String confirmedAccountNumber,
        float amount
    ) {
        this.nickname = nickname;
        this.accountName = accountName;
        this.accountType = accountType;
        this.routingNumber = routingNumber;
        this.confirmedRoutingNumber = confirmedRoutingNumber;
        this.accountNumber = accountNumber;
        this.confirmedAccountNumber = confirmedAccountNumber;
        this.amount = amount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AddBankAccountData)) {
            return false;
        }
        AddBankAccountData other = (AddBankAccountData) o;
        // Objects.equals keeps the comparison null-safe, so two objects with null in the same
        // field can still be equal.
        return Objects.equals(nickname, other.nickname)
            && Objects.equals(accountName, other.accountName)
            && Objects.equals(accountType, other.accountType)
            && Objects.equals(routingNumber, other.routingNumber)
            && Objects.equals(confirmedRoutingNumber, other.confirmedRoutingNumber)
            && Objects.equals(accountNumber, other.accountNumber)
            && Objects.equals(confirmedAccountNumber, other.confirmedAccountNumber)
            && Float.compare(amount, other.amount) == 0;
    }

    @Override
    public int hashCode() {
        // Each string's hash is added, then the running total is multiplied by 31, and null
        // strings add 0. Example: with every string null and amount 0.0f, the result is 0, because
        // floatToIntBits(0.0f) is 0.
        int result = (nickname != null ? nickname.hashCode() : 0) * 31;
        result = (result + (accountName != null ? accountName.hashCode() : 0)) * 31;
        result = (result + (accountType != null ? accountType.hashCode() : 0)) * 31;
        result = (result + (routingNumber != null ? routingNumber.hashCode() : 0)) * 31;
        result = (result + (confirmedRoutingNumber != null ? confirmedRoutingNumber.hashCode() : 0)) * 31;
        result = (result + (accountNumber != null ? accountNumber.hashCode() : 0)) * 31;
        // The amount bits are added after the last multiply, so they are not scaled by 31.
        return (result + (confirmedAccountNumber != null ? confirmedAccountNumber.hashCode() : 0)) * 31
            + Float.floatToIntBits(amount);
    }

    @Override
    public String toString() {
        // Lists every field by name in declaration order, ending with the amount as Java prints a
        // float, for example amount=12.5.
        return "AddBankAccountData(nickname=" + nickname + ", accountName=" + accountName
            + ", accountType=" + accountType + ", routingNumber=" + routingNumber
            + ", confirmedRoutingNumber=" + confirmedRoutingNumber + ", accountNumber=" + accountNumber
            + ", confirmedAccountNumber=" + confirmedAccountNumber + ", amount=" + amount + ")";
    }
}

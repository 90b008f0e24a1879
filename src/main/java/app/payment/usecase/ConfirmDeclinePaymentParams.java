/*
 * Immutable input for the confirm/decline use cases. It holds a PIN code, a transaction ID and the
 * isConfirm flag, plus tip, size, quantity, shipping address and product ID. The mask constructor
 * lets callers leave those last five as null. equals and hashCode compare by value, so two
 * instances built from the same arguments are interchangeable as keys.
 */
package app.payment.usecase;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDeclinePaymentParams {
    public final String pinCode;
    public final String transactionId;
    public final boolean isConfirm;
    public final String tipAmount;
    public final String size;
    public final String quantity;
    public final String shippingAddress;
    public final String productId;

    public ConfirmDeclinePaymentParams(String pinCode, String transactionId, boolean isConfirm, String tipAmount, String size, String quantity, String shippingAddress, String productId) {
        super();
        this.pinCode = pinCode;
        this.transactionId = transactionId;
        this.isConfirm = isConfirm;
        this.tipAmount = tipAmount;
        this.size = size;
        this.quantity = quantity;
        this.shippingAddress = shippingAddress;
        this.productId = productId;
    }

    // Each bit set in defaultsMask replaces the matching optional argument with null
    public ConfirmDeclinePaymentParams(String pinCode, String transactionId, boolean isConfirm, String tipAmount, String size, String quantity, String shippingAddress, String productId, int defaultsMask) {
        // Only bits 8 through 128 are tested, nulling tipAmount, size, quantity, shippingAddress
        // and productId in that order. pinCode, transactionId and isConfirm always pass through
        // unchanged. Example: mask 24 (8 + 16) nulls tipAmount and size and keeps the other three
        // optional values.
        this(pinCode, transactionId, isConfirm, (defaultsMask & 8) != 0 ? null : tipAmount,
                (defaultsMask & 16) != 0 ? null : size, (defaultsMask & 32) != 0 ? null : quantity,
                (defaultsMask & 64) != 0 ? null : shippingAddress, (defaultsMask & 128) != 0 ? null : productId);
    }

    @Override
    public String toString() {
        // Prints all eight fields in declaration order under the label
        // ConfirmDeclinePaymentUseCaseModel; null fields print as null.
        return "ConfirmDeclinePaymentUseCaseModel(pinCode=" + this.pinCode + ", transactionId=" + this.transactionId + ", isConfirm=" + this.isConfirm + ", tipAmount=" + this.tipAmount + ", size=" + this.size + ", quantity=" + this.quantity + ", shippingAddress=" + this.shippingAddress + ", productId=" + this.productId + ")";
    }

    @Override
    public int hashCode() {
        // Uses the same 31-based fold over the fields in declaration order; null strings add 0 and
        // isConfirm adds 1 or 0. Example: isConfirm true with every string null gives 31^5 =
        // 28629151.
        int result = pinCode != null ? pinCode.hashCode() : 0;
        result = result * 31 + (transactionId != null ? transactionId.hashCode() : 0);
        result = result * 31 + (isConfirm ? 1 : 0);
        result = result * 31 + (tipAmount != null ? tipAmount.hashCode() : 0);
        result = result * 31 + (size != null ? size.hashCode() : 0);
        result = result * 31 + (quantity != null ? quantity.hashCode() : 0);
        result = result * 31 + (shippingAddress != null ? shippingAddress.hashCode() : 0);
        return result * 31 + (productId != null ? productId.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // Reference equality short-circuits. Otherwise every field must match, with null-safe
        // string comparison, which keeps equals consistent with hashCode.
        if (this != other) {
            if (other instanceof ConfirmDeclinePaymentParams) {
                ConfirmDeclinePaymentParams that = (ConfirmDeclinePaymentParams) other;
                if (Intrinsics.areEqual(this.pinCode, that.pinCode) && Intrinsics.areEqual(this.transactionId, that.transactionId) && this.isConfirm == that.isConfirm && Intrinsics.areEqual(this.tipAmount, that.tipAmount) && Intrinsics.areEqual(this.size, that.size) && Intrinsics.areEqual(this.quantity, that.quantity) && Intrinsics.areEqual(this.shippingAddress, that.shippingAddress) && Intrinsics.areEqual(this.productId, that.productId)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}

/*
 * Immutable, value-compared model of one pending payment as the payment use cases hand it out.
 * ConfirmDeclineBaseUseCase builds it from ConfirmDeclineGetData. Both comparators sort lists of
 * it by parsing requestDate.
 */
package app.payment.usecase;

import kotlin.jvm.internal.Intrinsics;

public final class PendingPaymentUseCaseModel {
    public final String requestDate;
    public final String description;
    public final String amount;
    public final String transactionId;
    /**
     * Boxed so it can hold null, unlike the primitive tip in ConfirmDeclineGetData. The mapping in
     * ConfirmDeclineBaseUseCase always supplies a non-null value.
     */
    public final Boolean tip;
    public final String size;
    public final String quantity;
    public final String shippingAddress;
    public final String productId;
    public final String merchant;

    public PendingPaymentUseCaseModel(String requestDate, String description, String amount, String transactionId, Boolean tip, String size, String quantity, String shippingAddress, String productId, String merchant) {
        super();
        this.requestDate = requestDate;
        this.description = description;
        this.amount = amount;
        this.transactionId = transactionId;
        this.tip = tip;
        this.size = size;
        this.quantity = quantity;
        this.shippingAddress = shippingAddress;
        this.productId = productId;
        this.merchant = merchant;
    }

    @Override
    public String toString() {
        // Prints all ten fields in declaration order; the product ID appears under the key
        // productID.
        return "PendingPaymentUseCaseModel(requestDate=" + this.requestDate + ", description=" + this.description + ", amount=" + this.amount + ", transactionId=" + this.transactionId + ", tip=" + this.tip + ", size=" + this.size + ", quantity=" + this.quantity + ", shippingAddress=" + this.shippingAddress + ", productID=" + this.productId + ", merchant=" + this.merchant + ")";
    }

    @Override
    public int hashCode() {
        // Uses a 31-based fold over the ten fields, where null fields add 0. A non-null tip adds
        // Boolean.hashCode, which is 1231 for true and 1237 for false, not the 1 or 0 that
        // ConfirmDeclineGetData uses.
        int result = requestDate != null ? requestDate.hashCode() : 0;
        result = result * 31 + (description != null ? description.hashCode() : 0);
        result = result * 31 + (amount != null ? amount.hashCode() : 0);
        result = result * 31 + (transactionId != null ? transactionId.hashCode() : 0);
        result = result * 31 + (tip != null ? tip.hashCode() : 0);
        result = result * 31 + (size != null ? size.hashCode() : 0);
        result = result * 31 + (quantity != null ? quantity.hashCode() : 0);
        result = result * 31 + (shippingAddress != null ? shippingAddress.hashCode() : 0);
        result = result * 31 + (productId != null ? productId.hashCode() : 0);
        return result * 31 + (merchant != null ? merchant.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once. Otherwise all ten fields must match under
        // Intrinsics.areEqual, so a null tip equals only another null tip.
        if (this != other) {
            if (other instanceof PendingPaymentUseCaseModel) {
                PendingPaymentUseCaseModel that = (PendingPaymentUseCaseModel) other;
                if (Intrinsics.areEqual(this.requestDate, that.requestDate) && Intrinsics.areEqual(this.description, that.description) && Intrinsics.areEqual(this.amount, that.amount) && Intrinsics.areEqual(this.transactionId, that.transactionId) && Intrinsics.areEqual(this.tip, that.tip) && Intrinsics.areEqual(this.size, that.size) && Intrinsics.areEqual(this.quantity, that.quantity) && Intrinsics.areEqual(this.shippingAddress, that.shippingAddress) && Intrinsics.areEqual(this.productId, that.productId) && Intrinsics.areEqual(this.merchant, that.merchant)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}

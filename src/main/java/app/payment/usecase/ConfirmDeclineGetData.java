/*
 * Immutable value holder for one confirm/decline payment record, with value-based equals and
 * hashCode. The mask constructor lets callers omit arguments and get an empty string or false in
 * their place. The no-argument constructor uses it to build a record with every field defaulted.
 * ConfirmDeclineBaseUseCase reads every field except merchantParameters when building its models.
 */
package app.payment.usecase;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDeclineGetData {
    public final String transactionId;
    public final String requestDate;
    public final String description;
    public final String amount;
    public final String merchant;
    public final String merchantParameters;
    public final boolean tip;
    public final String size;
    public final String quantity;
    public final String shippingAddress;
    public final String productId;

    public ConfirmDeclineGetData(String transactionId, String requestDate, String description, String amount, String merchant, String merchantParameters, boolean tip, String size, String quantity, String shippingAddress, String productId) {
        super();
        this.transactionId = transactionId;
        this.requestDate = requestDate;
        this.description = description;
        this.amount = amount;
        this.merchant = merchant;
        this.merchantParameters = merchantParameters;
        this.tip = tip;
        this.size = size;
        this.quantity = quantity;
        this.shippingAddress = shippingAddress;
        this.productId = productId;
    }

    // Each bit set in defaultsMask replaces the matching argument with its default ("" or false)
    public ConfirmDeclineGetData(String transactionId, String requestDate, String description, String amount, String merchant, String merchantParameters, boolean tip, String size, String quantity, String shippingAddress, String productId, int defaultsMask) {
        // Bits follow parameter order, from 1 for transactionId up to 1024 for productId; the
        // productId test is written the other way round but selects the same way. Example: mask 3
        // replaces transactionId and requestDate with "" and keeps the rest.
        this((defaultsMask & 1) != 0 ? "" : transactionId, (defaultsMask & 2) != 0 ? "" : requestDate,
                (defaultsMask & 4) != 0 ? "" : description, (defaultsMask & 8) != 0 ? "" : amount,
                (defaultsMask & 16) != 0 ? "" : merchant, (defaultsMask & 32) != 0 ? "" : merchantParameters,
                (defaultsMask & 64) != 0 ? false : tip, (defaultsMask & 128) != 0 ? "" : size,
                (defaultsMask & 256) != 0 ? "" : quantity, (defaultsMask & 512) != 0 ? "" : shippingAddress,
                (defaultsMask & 1024) == 0 ? productId : "");
    }

    public ConfirmDeclineGetData() {
        // 2047 has all eleven bits from 1 to 1024 set, so every null argument is replaced: each
        // String field becomes "" and tip is false.
        this(null, null, null, null, null, null, false, null, null, null, null, 2047);
    }

    @Override
    public String toString() {
        // Prints all eleven fields in declaration order under the label
        // ConfirmDeclineGetUseCaseData; null fields print as null.
        return "ConfirmDeclineGetUseCaseData(transactionId=" + this.transactionId + ", requestDate=" + this.requestDate + ", description=" + this.description + ", amount=" + this.amount + ", merchant=" + this.merchant + ", merchantParameters=" + this.merchantParameters + ", tip=" + this.tip + ", size=" + this.size + ", quantity=" + this.quantity + ", shippingAddress=" + this.shippingAddress + ", productId=" + this.productId + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order, multiplying by 31 before adding each next one;
        // null fields add 0 and tip adds 1 or 0. Example: with tip true and every string null the
        // result is 31^4 = 923521.
        int result = transactionId != null ? transactionId.hashCode() : 0;
        result = result * 31 + (requestDate != null ? requestDate.hashCode() : 0);
        result = result * 31 + (description != null ? description.hashCode() : 0);
        result = result * 31 + (amount != null ? amount.hashCode() : 0);
        result = result * 31 + (merchant != null ? merchant.hashCode() : 0);
        result = result * 31 + (merchantParameters != null ? merchantParameters.hashCode() : 0);
        result = result * 31 + (tip ? 1 : 0);
        result = result * 31 + (size != null ? size.hashCode() : 0);
        result = result * 31 + (quantity != null ? quantity.hashCode() : 0);
        result = result * 31 + (shippingAddress != null ? shippingAddress.hashCode() : 0);
        return result * 31 + (productId != null ? productId.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once. Otherwise the other object must be this type with
        // every field matching under Intrinsics.areEqual, so two nulls match; the same fields feed
        // hashCode.
        if (this != other) {
            if (other instanceof ConfirmDeclineGetData) {
                ConfirmDeclineGetData that = (ConfirmDeclineGetData) other;
                if (Intrinsics.areEqual(this.transactionId, that.transactionId) && Intrinsics.areEqual(this.requestDate, that.requestDate) && Intrinsics.areEqual(this.description, that.description) && Intrinsics.areEqual(this.amount, that.amount) && Intrinsics.areEqual(this.merchant, that.merchant) && Intrinsics.areEqual(this.merchantParameters, that.merchantParameters) && this.tip == that.tip && Intrinsics.areEqual(this.size, that.size) && Intrinsics.areEqual(this.quantity, that.quantity) && Intrinsics.areEqual(this.shippingAddress, that.shippingAddress) && Intrinsics.areEqual(this.productId, that.productId)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}

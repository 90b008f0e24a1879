/*
 * An immutable value object that PendingPaymentsRepository fills field by field from
 * ConfirmDeclinePaymentParams, in constructor order.
 */
package app.payment.pending.repository;

/**
 * One approve-or-decline decision as ApproveDeclinePendingPaymentsRequest sends it.
 */
public final class PendingPaymentRequestData {
    public final String pinCode;
    public final String transactionId;
    /**
     * Nothing here checks the String fields, so any of them may be null or empty as given.
     */
    public final boolean isConfirm;
    public final String tipAmount;
    public final String size;
    public final String quantity;
    public final String shippingAddress;
    public final String productId;

    public PendingPaymentRequestData(String pinCode, String transactionId, boolean isConfirm, String tipAmount,
                                     String size, String quantity, String shippingAddress, String productId) {
        this.pinCode = pinCode;
        this.transactionId = transactionId;
        this.isConfirm = isConfirm;
        this.tipAmount = tipAmount;
        this.size = size;
        this.quantity = quantity;
        this.shippingAddress = shippingAddress;
        this.productId = productId;
    }
}

package app.payment.pending.ui;

/** What was paid for a confirmed pending payment, for the success dialog. */
public final class ConfirmPaymentValues {
    public final String amount;
    public final String tipAmount;
    public final boolean tipIncluded;

    public ConfirmPaymentValues(String amount, String tipAmount, boolean tipIncluded) {
        this.amount = amount;
        this.tipAmount = tipAmount;
        this.tipIncluded = tipIncluded;
    }
}

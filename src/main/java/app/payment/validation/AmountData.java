/*
 * Holds the raw amount text that AmountValidator checks.
 */
package app.payment.validation;

public class AmountData {
    public final String amount;

    public AmountData(String amountField) {
        amount = amountField;
    }
}

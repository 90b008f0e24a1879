/*
 * Adds the account number and description to the amount; the account-number and description
 * validators read them.
 */
package app.payment.validation;

public class PaymentData extends AmountData {
    public final String accountNumber;
    public final String description;

    public PaymentData(String amountField, String accountField, String pinField, String descriptionField) {
        super(amountField);
        accountNumber = accountField;
        description = descriptionField;
    }
}

/*
 * Passes when the payment's account number is not blank, as judged by the shared Validators
 * checks.
 */
package app.payment.validation;

import app.util.predicate.Predicate;
import app.validation.rules.Validators;

public final class AccountNumberValidator implements Predicate<PaymentData> {
    @Override
    public boolean test(PaymentData data) {
        return Validators.CHECKS.isNotBlank(data.accountNumber);
    }
}

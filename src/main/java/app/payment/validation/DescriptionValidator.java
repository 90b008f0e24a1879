/*
 * Passes when the payment's description is not blank, using the shared Validators checks.
 */
package app.payment.validation;

import app.util.predicate.Predicate;
import app.validation.rules.Validators;

public final class DescriptionValidator implements Predicate<PaymentData> {
    @Override
    public boolean test(PaymentData data) {
        return Validators.CHECKS.isNotBlank(data.description);
    }
}

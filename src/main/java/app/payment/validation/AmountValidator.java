/*
 * Passes the amount string unchanged to a new MinimumCentValidator and returns its verdict.
 */
package app.payment.validation;

import app.util.predicate.Predicate;
import app.validation.rules.MinimumCentValidator;

public final class AmountValidator implements Predicate<AmountData> {
    @Override
    public boolean test(AmountData data) {
        String amount = data.amount;
        return new MinimumCentValidator().test(amount);
    }
}

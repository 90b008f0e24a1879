/*
 * Extends the account-number rules with a check that the description is not blank.
 */
package app.payment.validation;

import com.galnonix.payment.money.Errors$DescriptionNotValid;


import app.validation.ValidationRule;
import app.validation.ValidatorRule;

import java.util.List;

public final class DescriptionRules extends AccountNumberRules {
    @Override
    public List<ValidationRule<PaymentData>> createRules() {
        // Added first, so the list runs description, then account number, then amount.
        validators.add(new ValidatorRule(Errors$DescriptionNotValid.INSTANCE, new DescriptionValidator()));
        return super.createRules();
    }
}

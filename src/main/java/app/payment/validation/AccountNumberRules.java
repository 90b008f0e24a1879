/*
 * Rule set for payment data. It checks that the account number is not blank and then, through
 * FieldRules, checks the amount.
 */
package app.payment.validation;

import com.galnonix.payment.money.Errors$AccountNumberNotValid;


import app.validation.ValidationRule;
import app.validation.ValidatorRule;

import java.util.ArrayList;
import java.util.List;

public class AccountNumberRules extends FieldRules<PaymentData> {

    public final ArrayList<ValidationRule<PaymentData>> validators = new ArrayList<>();

    @Override
    public ArrayList<ValidationRule<PaymentData>> getValidatorList() {
        return validators;
    }

    @Override
    public List<ValidationRule<PaymentData>> createRules() {
        // Added before super.createRules is called, so the account check comes before the amount
        // check in the returned list.
        validators.add(new ValidatorRule(Errors$AccountNumberNotValid.INSTANCE, new AccountNumberValidator()));
        return super.createRules();
    }
}

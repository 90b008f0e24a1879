/*
 * Base for rule sets whose data carries an amount. Subclasses supply the list and add their own
 * rules, then call this to append the amount rule last and return that list.
 */
package app.payment.validation;

import com.galnonix.payment.money.Errors$AmountNotValid;


import app.validation.ValidationRule;
import app.validation.Validator;
import app.validation.ValidatorRule;

import java.util.ArrayList;
import java.util.List;

public abstract class FieldRules<V extends AmountData> extends Validator<V> {
    @Override
    public List<ValidationRule<V>> createRules() {
        ArrayList<ValidationRule<V>> list = getValidatorList();
        getValidatorList().add(new ValidatorRule(Errors$AmountNotValid.INSTANCE, new AmountValidator()));
        return list;
    }

    /**
     * Must return the same list on each call, because createRules adds the rule to the result of
     * one call and returns the result of another.
     */
    public abstract ArrayList<ValidationRule<V>> getValidatorList();
}

/*
 * Builds the rule list for validating a code string: a single rule that reports CodeNotSet
 * whenever CodeValidityChecker rejects the code.
 */
package app.lookup.usecase;

import app.validation.ValidationRule;
import app.validation.Validator;
import app.validation.ValidatorRule;

import com.galnonix.payment.login.usecases.validation.ValidationUseCase$ValidationError$CodeNotSet;

import java.util.ArrayList;
import java.util.List;

public final class CodeValidationRules extends Validator<String> {
    @Override
    public List<ValidationRule<String>> createRules() {
        // A new list is made on each call, so two calls never return the same list object.
        ArrayList rules = new ArrayList<>();
        rules.add(new ValidatorRule(ValidationUseCase$ValidationError$CodeNotSet.INSTANCE, new CodeValidityChecker()));
        return rules;
    }
}

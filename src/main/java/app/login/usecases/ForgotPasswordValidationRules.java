/*
 * Validation rules for a single username string. One rule pairs the UsernameNotValid error with
 * the not-blank check, so a blank value is reported as UsernameNotValid.
 */
package app.login.usecases;

import com.galnonix.payment.login.usecases.ForgotPasswordUseCase$ForgotPasswordValidation$UsernameNotValid;

import app.validation.Validator;
import app.validation.ValidationRule;
import app.validation.ValidatorRule;

import java.util.ArrayList;
import java.util.List;

public final class ForgotPasswordValidationRules extends Validator<String> {
  @Override
  public List<ValidationRule<String>> createRules() {
    // A new list is built on each call.
    List<ValidationRule<String>> rules = new ArrayList<ValidationRule<String>>();
    ForgotPasswordUseCase$ForgotPasswordValidation$UsernameNotValid error =
        ForgotPasswordUseCase$ForgotPasswordValidation$UsernameNotValid.INSTANCE;
    rules.add(new ValidatorRule(error, new ForgotPasswordUsernameValidator()));
    return rules;
  }
}

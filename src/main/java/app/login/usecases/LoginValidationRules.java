/*
 * Validation rules for login credentials. A username rule is paired with UsernameNotValid and a
 * password rule with PasswordNotValid, each checking only its own field, so credentials with both
 * fields blank fail both rules.
 */
package app.login.usecases;

import com.galnonix.payment.login.usecases.LoginUseCase;

import app.validation.Validator;
import app.validation.ValidationRule;
import app.validation.ValidatorRule;

import java.util.ArrayList;
import java.util.List;

public final class LoginValidationRules extends Validator<Credentials> {
  @Override
  public List<ValidationRule<Credentials>> createRules() {
    List<ValidationRule<Credentials>> rules = new ArrayList<ValidationRule<Credentials>>();
    LoginUseCase.ValidationError.UsernameNotValid error =
        LoginUseCase.ValidationError.UsernameNotValid.INSTANCE;
    // The list order is the username rule first, then the password rule.
    rules.add(new ValidatorRule(error, new LoginUsernameValidator()));
    LoginUseCase.ValidationError.PasswordNotValid error2 =
        LoginUseCase.ValidationError.PasswordNotValid.INSTANCE;
    rules.add(new ValidatorRule(error2, new LoginPasswordValidator()));
    return rules;
  }
}

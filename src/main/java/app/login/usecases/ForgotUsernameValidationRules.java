/*
 * Validation rules for a MdnWalletNumber input. The single rule ties the MdnWalletNumberNotValid
 * error to MdnWalletValidator, so a pair fails this rule only when both numbers are blank.
 * ForgotUsernameUseCase calls validate on these rules before it reaches the repository.
 */
package app.login.usecases;

import com.galnonix.payment.login.usecases.ForgotUsernameUseCase$ForgotUsernameValidation$MdnWalletNumberNotValid;

import app.validation.Validator;
import app.validation.ValidationRule;
import app.validation.ValidatorRule;

import java.util.ArrayList;
import java.util.List;

public final class ForgotUsernameValidationRules extends Validator<ForgotUsernameUseCase.MdnWalletNumber> {
  @Override
  public List<ValidationRule<ForgotUsernameUseCase.MdnWalletNumber>> createRules() {
    List<ValidationRule<ForgotUsernameUseCase.MdnWalletNumber>> rules =
        new ArrayList<ValidationRule<ForgotUsernameUseCase.MdnWalletNumber>>();
    ForgotUsernameUseCase$ForgotUsernameValidation$MdnWalletNumberNotValid error =
        ForgotUsernameUseCase$ForgotUsernameValidation$MdnWalletNumberNotValid.INSTANCE;
    rules.add(new ValidatorRule(error, new MdnWalletValidator()));
    return rules;
  }
}

/*
 * Builds the rule list for password-change validation, pairing each error singleton with a
 * predicate over ChangePasswordData. Each predicate returns true when the data passes its check,
 * so its paired error marks the opposite case. For example, a blank old password makes
 * OldPasswordEmptyValidator return false, which matches OldPasswordEmpty.
 */
package app.changepassword.usecase;

import com.galnonix.payment.settings.account.changesecret.changepassword.usecases.ChangePasswordUseCase$ValidationError$ConfirmPasswordEmpty;
import com.galnonix.payment.settings.account.changesecret.changepassword.usecases.ChangePasswordUseCase$ValidationError$NewPasswordEmpty;
import com.galnonix.payment.settings.account.changesecret.changepassword.usecases.ChangePasswordUseCase$ValidationError$NewPasswordSameAsOld;
import com.galnonix.payment.settings.account.changesecret.changepassword.usecases.ChangePasswordUseCase$ValidationError$OldPasswordEmpty;
import com.galnonix.payment.settings.account.changesecret.changepassword.usecases.ChangePasswordUseCase$ValidationError$PasswordsNotMatching;

import app.validation.ValidationRule;
import app.validation.Validator;
import app.validation.ValidatorRule;

import java.util.ArrayList;
import java.util.List;

public final class ChangePasswordValidator extends Validator<ChangePasswordData> {
    @Override
    public final List<ValidationRule<ChangePasswordData>> createRules() {
        // Rules go in a fixed order (old, new, same-as-old, confirm, matching), and the base
        // Validator receives them in that order; each call builds a new list.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ValidatorRule(ChangePasswordUseCase$ValidationError$OldPasswordEmpty.INSTANCE, new OldPasswordEmptyValidator()));
        arrayList.add(new ValidatorRule(ChangePasswordUseCase$ValidationError$NewPasswordEmpty.INSTANCE, new NewPasswordEmptyValidator()));
        arrayList.add(new ValidatorRule(ChangePasswordUseCase$ValidationError$NewPasswordSameAsOld.INSTANCE, new NewPasswordSameAsOldValidator()));
        arrayList.add(new ValidatorRule(ChangePasswordUseCase$ValidationError$ConfirmPasswordEmpty.INSTANCE, new ConfirmPasswordEmptyValidator()));
        arrayList.add(new ValidatorRule(ChangePasswordUseCase$ValidationError$PasswordsNotMatching.INSTANCE, new PasswordsNotMatchingValidator()));
        return arrayList;
    }
}

/*
 * Supplies the Validator base class with the rules checked by both the create and edit use cases.
 * Each rule pairs one error value with a predicate that requires one field of CreateNicknameModel
 * to be non-blank. Edit input is copied into a CreateNicknameModel first so these same rules apply
 * to it.
 */
package app.nicknames.form;

import app.validation.ValidationRule;
import app.validation.Validator;
import app.validation.ValidatorRule;

import com.galnonix.payment.settings.nicknames.createnickname.usecases.NicknameValidationErrors$FirstNameEmpty;
import com.galnonix.payment.settings.nicknames.createnickname.usecases.NicknameValidationErrors$LastNameEmpty;
import com.galnonix.payment.settings.nicknames.createnickname.usecases.NicknameValidationErrors$NicknameEmpty;
import com.galnonix.payment.settings.nicknames.createnickname.usecases.NicknameValidationErrors$WalletNumberEmpty;

import java.util.ArrayList;
import java.util.List;

public class NicknameValidationRules extends Validator<CreateNicknameModel> {
    @Override
    public List<ValidationRule<CreateNicknameModel>> createRules() {
        // A fresh list is built on each call, in the order nickname, wallet number, first name,
        // last name. Every field has exactly one rule and its own error value.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ValidatorRule(NicknameValidationErrors$NicknameEmpty.INSTANCE, new NicknameValidator()));
        arrayList.add(new ValidatorRule(NicknameValidationErrors$WalletNumberEmpty.INSTANCE, new WalletNumberValidator()));
        arrayList.add(new ValidatorRule(NicknameValidationErrors$FirstNameEmpty.INSTANCE, new FirstNameValidator()));
        arrayList.add(new ValidatorRule(NicknameValidationErrors$LastNameEmpty.INSTANCE, new LastNameValidator()));
        return arrayList;
    }
}

/*
 * Passes a CreateNicknameModel only when its firstName is not blank; NicknameValidationRules pairs
 * it with the FirstNameEmpty error.
 */
package app.nicknames.form;

import app.util.predicate.Predicate;
import app.validation.rules.Validators;

public final class FirstNameValidator implements Predicate {
    @Override
    public boolean test(Object obj) {
        CreateNicknameModel createNicknameModel = (CreateNicknameModel) obj;
        return Validators.CHECKS.isNotBlank(createNicknameModel.firstName);
    }
}

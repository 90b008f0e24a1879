/*
 * Passes a CreateNicknameModel only when its lastName is not blank; NicknameValidationRules pairs
 * it with the LastNameEmpty error.
 */
package app.nicknames.form;

import app.util.predicate.Predicate;
import app.validation.rules.Validators;

public final class LastNameValidator implements Predicate {
    @Override
    public boolean test(Object obj) {
        CreateNicknameModel createNicknameModel = (CreateNicknameModel) obj;
        return Validators.CHECKS.isNotBlank(createNicknameModel.lastName);
    }
}

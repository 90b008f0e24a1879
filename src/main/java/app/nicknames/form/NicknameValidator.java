/*
 * Passes a CreateNicknameModel only when its nickname is not blank; NicknameValidationRules pairs
 * it with the NicknameEmpty error.
 */
package app.nicknames.form;

import app.util.predicate.Predicate;
import app.validation.rules.Validators;

public final class NicknameValidator implements Predicate {
    @Override
    public boolean test(Object obj) {
        CreateNicknameModel createNicknameModel = (CreateNicknameModel) obj;
        return Validators.CHECKS.isNotBlank(createNicknameModel.nickname);
    }
}

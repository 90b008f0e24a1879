/*
 * Passes a CreateNicknameModel only when its walletNumber is not blank; NicknameValidationRules
 * pairs it with the WalletNumberEmpty error.
 */
package app.nicknames.form;

import app.util.predicate.Predicate;
import app.validation.rules.Validators;

public final class WalletNumberValidator implements Predicate {
    @Override
    public boolean test(Object obj) {
        CreateNicknameModel createNicknameModel = (CreateNicknameModel) obj;
        return Validators.CHECKS.isNotBlank(createNicknameModel.walletNumber);
    }
}

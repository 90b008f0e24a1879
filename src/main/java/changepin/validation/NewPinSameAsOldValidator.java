/*
 * Predicate for the NewPinSameAsOld rule: it returns the negation of
 * Validators.CHECKS.isConfirmed(oldPin, newPin), so it is false exactly when that check accepts
 * the pair.
 */
package changepin.validation;

import app.util.predicate.Predicate;
import app.validation.rules.Validators;

public final class NewPinSameAsOldValidator implements Predicate {
    @Override
    public boolean test(Object obj) {
        ChangePinDataModel changePinDataModel = (ChangePinDataModel) obj;
        return !Validators.CHECKS.isConfirmed(changePinDataModel.oldPin, changePinDataModel.newPin);
    }
}

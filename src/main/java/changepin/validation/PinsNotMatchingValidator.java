/*
 * Predicate for the PinsNotMatching rule: it returns Validators.CHECKS.isConfirmed(newPin,
 * confirmedPin), passing the new PIN first and its confirmation second.
 */
package changepin.validation;

import app.util.predicate.Predicate;
import app.validation.rules.Validators;

public final class PinsNotMatchingValidator implements Predicate {
    @Override
    public boolean test(Object obj) {
        ChangePinDataModel changePinDataModel = (ChangePinDataModel) obj;
        return Validators.CHECKS.isConfirmed(changePinDataModel.newPin, changePinDataModel.confirmedPin);
    }
}

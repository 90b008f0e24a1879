/*
 * Predicate for the ConfirmedPinNotValid rule: it casts its argument to ChangePinDataModel and
 * returns Validators.CHECKS.isValidPin applied to confirmedPin.
 */
package changepin.validation;

import app.util.predicate.Predicate;
import app.validation.rules.Validators;

public final class ConfirmedPinNotValidValidator implements Predicate {
    @Override
    public boolean test(Object obj) {
        ChangePinDataModel changePinDataModel = (ChangePinDataModel) obj;
        return Validators.CHECKS.isValidPin(changePinDataModel.confirmedPin);
    }
}

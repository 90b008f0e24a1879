/*
 * Predicate for the NewPinEmpty rule: it casts its argument to ChangePinDataModel and returns true
 * when newPin passes isNotBlank.
 */
package changepin.validation;

import app.util.predicate.Predicate;
import app.validation.rules.Validators;

public final class NewPinEmptyValidator implements Predicate {
    @Override
    public boolean test(Object obj) {
        ChangePinDataModel changePinDataModel = (ChangePinDataModel) obj;
        return Validators.CHECKS.isNotBlank(changePinDataModel.newPin);
    }
}

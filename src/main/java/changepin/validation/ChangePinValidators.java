/*
 * Defines the rules used to validate a ChangePinDataModel. Each ValidatorRule pairs a
 * ChangePinUseCase validation error with a predicate on the model. ChangePinUseCase calls the
 * inherited validate and goes on only when the returned collection is empty. Each predicate
 * returns true when its check accepts the field, so the paired error names the opposite case.
 */
package changepin.validation;

import app.validation.ValidationRule;
import app.validation.Validator;
import app.validation.ValidatorRule;

import com.galnonix.payment.settings.account.changesecret.changepin.usecases.ChangePinUseCase$ValidationError$ConfirmedPinEmpty;
import com.galnonix.payment.settings.account.changesecret.changepin.usecases.ChangePinUseCase$ValidationError$ConfirmedPinNotValid;
import com.galnonix.payment.settings.account.changesecret.changepin.usecases.ChangePinUseCase$ValidationError$NewPinEmpty;
import com.galnonix.payment.settings.account.changesecret.changepin.usecases.ChangePinUseCase$ValidationError$NewPinNotValid;
import com.galnonix.payment.settings.account.changesecret.changepin.usecases.ChangePinUseCase$ValidationError$NewPinSameAsOld;
import com.galnonix.payment.settings.account.changesecret.changepin.usecases.ChangePinUseCase$ValidationError$OldPinEmpty;
import com.galnonix.payment.settings.account.changesecret.changepin.usecases.ChangePinUseCase$ValidationError$OldPinNotValid;
import com.galnonix.payment.settings.account.changesecret.changepin.usecases.ChangePinUseCase$ValidationError$PinsNotMatching;

import java.util.ArrayList;
import java.util.List;

public final class ChangePinValidators extends Validator<ChangePinDataModel> {
    @Override
    public List<ValidationRule<ChangePinDataModel>> createRules() {
        // Rules follow the form: old PIN presence and format, then new PIN presence, format and
        // difference from the old PIN, then confirmation presence, format and match.
        List<ValidationRule<ChangePinDataModel>> arrayList = new ArrayList();
        // OldPinEmptyValidator is true when oldPin is not blank, so a blank old PIN pairs with
        // OldPinEmpty.
        arrayList.add(new ValidatorRule(ChangePinUseCase$ValidationError$OldPinEmpty.INSTANCE, new OldPinEmptyValidator()));
        arrayList.add(new ValidatorRule(ChangePinUseCase$ValidationError$OldPinNotValid.INSTANCE, new OldPinNotValidValidator()));
        arrayList.add(new ValidatorRule(ChangePinUseCase$ValidationError$NewPinEmpty.INSTANCE, new NewPinEmptyValidator()));
        arrayList.add(new ValidatorRule(ChangePinUseCase$ValidationError$NewPinNotValid.INSTANCE, new NewPinNotValidValidator()));
        // NewPinSameAsOldValidator is true only when isConfirmed(oldPin, newPin) is false, so
        // reusing the old PIN pairs with NewPinSameAsOld.
        arrayList.add(new ValidatorRule(ChangePinUseCase$ValidationError$NewPinSameAsOld.INSTANCE, new NewPinSameAsOldValidator()));
        arrayList.add(new ValidatorRule(ChangePinUseCase$ValidationError$ConfirmedPinEmpty.INSTANCE, new ConfirmedPinEmptyValidator()));
        arrayList.add(new ValidatorRule(ChangePinUseCase$ValidationError$ConfirmedPinNotValid.INSTANCE, new ConfirmedPinNotValidValidator()));
        // The confirmation is compared with newPin, not oldPin, by PinsNotMatchingValidator.
        arrayList.add(new ValidatorRule(ChangePinUseCase$ValidationError$PinsNotMatching.INSTANCE, new PinsNotMatchingValidator()));
        return arrayList;
    }
}

/*
 * Predicate for the PinNotValid rule in PinValidationRules: it tests the request's reference, not
 * its amount, with Validators.CHECKS.isValidPin.
 */
package app.transfer.validation;

import app.transfer.usecase.ReferencedAmountRequest;
import app.util.predicate.Predicate;
import app.validation.rules.Validators;

import kotlin.jvm.internal.Intrinsics;

public final class AmountValidator implements Predicate {
    @Override
    public boolean test(Object o) {
        ReferencedAmountRequest request = (ReferencedAmountRequest) o;
        Intrinsics.checkParameterIsNotNull(request, "data");
        Validators.Checks validators = Validators.CHECKS;
        String reference = request.reference;
        if (reference == null) {
            // A null reference is tested as the empty string instead of failing with an exception.
            reference = "";
        }

        return validators.isValidPin(reference);
    }
}

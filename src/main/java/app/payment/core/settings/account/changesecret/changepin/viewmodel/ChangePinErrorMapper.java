/*
 * Translates change-PIN use-case errors into flags on a ChangePinErrors object supplied at
 * construction. Each call compares one error against the known validation singletons and sets the
 * matching flag to true. It never clears a flag, so calling it over a list of errors gathers every
 * reported problem in that one shared object. The view model builds a fresh ChangePinErrors,
 * passes it here and to applyErrors, then publishes the same object inside failed view data.
 */
package app.payment.core.settings.account.changesecret.changepin.viewmodel;

import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.settings.account.changesecret.changepin.usecases.ChangePinUseCase$ValidationError$ConfirmedPinEmpty;
import com.galnonix.payment.settings.account.changesecret.changepin.usecases.ChangePinUseCase$ValidationError$ConfirmedPinNotValid;
import com.galnonix.payment.settings.account.changesecret.changepin.usecases.ChangePinUseCase$ValidationError$NewPinEmpty;
import com.galnonix.payment.settings.account.changesecret.changepin.usecases.ChangePinUseCase$ValidationError$NewPinNotValid;
import com.galnonix.payment.settings.account.changesecret.changepin.usecases.ChangePinUseCase$ValidationError$NewPinSameAsOld;
import com.galnonix.payment.settings.account.changesecret.changepin.usecases.ChangePinUseCase$ValidationError$OldPinEmpty;
import com.galnonix.payment.settings.account.changesecret.changepin.usecases.ChangePinUseCase$ValidationError$OldPinNotValid;
import com.galnonix.payment.settings.account.changesecret.changepin.usecases.ChangePinUseCase$ValidationError$PinsNotMatching;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChangePinErrorMapper extends Lambda implements Function1 {
    public final ChangePinErrors viewData;

    @Override
    public final Object invoke(Object obj) {
        // The cast throws for an argument that is not a UseCaseError, and the intrinsic check
        // rejects a null one.
        UseCaseError useCaseError = (UseCaseError) obj;
        Intrinsics.checkParameterIsNotNull(useCaseError, "it");
        // Each singleton is compared by equals in turn and the first match wins; an error that
        // matches none of them leaves every flag untouched and does not fail.
        if (Intrinsics.areEqual(useCaseError, ChangePinUseCase$ValidationError$OldPinEmpty.INSTANCE)) {
            this.viewData.oldPinEmpty = true;
        } else if (Intrinsics.areEqual(useCaseError, ChangePinUseCase$ValidationError$OldPinNotValid.INSTANCE)) {
            this.viewData.oldPinNotValid = true;
        } else if (Intrinsics.areEqual(useCaseError, ChangePinUseCase$ValidationError$NewPinEmpty.INSTANCE)) {
            this.viewData.newPinEmpty = true;
        } else if (Intrinsics.areEqual(useCaseError, ChangePinUseCase$ValidationError$NewPinNotValid.INSTANCE)) {
            this.viewData.newPinNotValid = true;
        } else if (Intrinsics.areEqual(useCaseError, ChangePinUseCase$ValidationError$NewPinSameAsOld.INSTANCE)) {
            this.viewData.newPinSameAsOld = true;
        } else if (Intrinsics.areEqual(useCaseError, ChangePinUseCase$ValidationError$ConfirmedPinEmpty.INSTANCE)) {
            this.viewData.confirmedPinEmpty = true;
        } else if (Intrinsics.areEqual(useCaseError, ChangePinUseCase$ValidationError$ConfirmedPinNotValid.INSTANCE)) {
            this.viewData.confirmedPinNotValid = true;
        } else if (Intrinsics.areEqual(useCaseError, ChangePinUseCase$ValidationError$PinsNotMatching.INSTANCE)) {
            this.viewData.pinsNotMatching = true;
        }
        // Returns Unit as the Function1 result; callers see the effect only through the flags.
        return Unit.INSTANCE;
    }

    /**
     * Arity 1 passed to Lambda matches the single-argument invoke.
     */
    public ChangePinErrorMapper(ChangePinErrors changePinErrors) {
        super(1);
        this.viewData = changePinErrors;
    }
}

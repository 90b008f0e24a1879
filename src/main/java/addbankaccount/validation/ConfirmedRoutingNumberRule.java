/*
 * Passes a model when a new NineDigitValidator accepts its confirmed routing number; it mirrors
 * RoutingNumberRule, so a bad confirmation raises ConfirmedRoutingNumberNotValid on its own.
 */
package addbankaccount.validation;

import app.util.predicate.Predicate;
import addbankaccount.validation.AddBankAccountUseCase.BankAccountModel;
import app.validation.rules.NineDigitValidator;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmedRoutingNumberRule implements Predicate<BankAccountModel> {

    @Override
    public boolean test(BankAccountModel data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        return new NineDigitValidator().test(data.confirmedRoutingNumber);
    }
}

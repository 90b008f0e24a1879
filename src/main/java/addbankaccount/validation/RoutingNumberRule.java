/*
 * Passes a model when a newly built NineDigitValidator accepts its routing number; ValidationRules
 * maps failure to RoutingNumberNotValid, separate from the confirmation and match checks.
 */
package addbankaccount.validation;

import app.util.predicate.Predicate;
import addbankaccount.validation.AddBankAccountUseCase.BankAccountModel;
import app.validation.rules.NineDigitValidator;

import kotlin.jvm.internal.Intrinsics;

public final class RoutingNumberRule implements Predicate<BankAccountModel> {

    @Override
    public boolean test(BankAccountModel data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        return new NineDigitValidator().test(data.routingNumber);
    }
}

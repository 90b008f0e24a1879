/*
 * Passes a model when a fresh MinimumFiveValidator accepts its amount string;
 * AddBankAccountUseCase parses the amount to a float only after all rules pass.
 */
package addbankaccount.validation;

import app.util.predicate.Predicate;
import addbankaccount.validation.AddBankAccountUseCase.BankAccountModel;
import app.validation.rules.MinimumFiveValidator;

import kotlin.jvm.internal.Intrinsics;

public final class AmountRule implements Predicate<BankAccountModel> {

    @Override
    public boolean test(BankAccountModel data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        return new MinimumFiveValidator().test(data.amount);
    }
}

/*
 * Passes a model only when Validators.CHECKS.isNotBlank accepts its account type; ValidationRules
 * reports a failure as AccountTypeNotValid, the first rule in its list.
 */
package addbankaccount.validation;

import app.util.predicate.Predicate;
import addbankaccount.validation.AddBankAccountUseCase.BankAccountModel;
import app.validation.rules.Validators;

import kotlin.jvm.internal.Intrinsics;

public final class AccountTypeRule implements Predicate<BankAccountModel> {

    @Override
    public boolean test(BankAccountModel data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        return Validators.CHECKS.isNotBlank(data.accountType);
    }
}

/*
 * Passes a model when Validators.CHECKS.isConfirmed accepts the account number against its
 * confirmation; ValidationRules reports failure as AccountNumbersNotMatching, apart from either
 * number's own format check.
 */
package addbankaccount.validation;

import app.util.predicate.Predicate;
import addbankaccount.validation.AddBankAccountUseCase.BankAccountModel;
import app.validation.rules.Validators;

import kotlin.jvm.internal.Intrinsics;

public final class AccountNumbersMatchRule implements Predicate<BankAccountModel> {

    @Override
    public boolean test(BankAccountModel data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        return Validators.CHECKS.isConfirmed(data.accountNumber, data.confirmedAccountNumber);
    }
}

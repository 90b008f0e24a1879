/*
 * Applies the same Validators.CHECKS account-number check as AccountNumberRule to the confirmed
 * copy, so a bad confirmation gets its own error, ConfirmedAccountNumberNotValid.
 */
package addbankaccount.validation;

import app.util.predicate.Predicate;
import addbankaccount.validation.AddBankAccountUseCase.BankAccountModel;
import app.validation.rules.Validators;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmedAccountNumberRule implements Predicate<BankAccountModel> {

    @Override
    public boolean test(BankAccountModel data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        return Validators.CHECKS.isValidAccountNumber(data.confirmedAccountNumber);
    }
}

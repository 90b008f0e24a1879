/*
 * Defines a validation error for the add-bank-account use case as a UseCaseError subclass; the
 * static INSTANCE is one shared value, though the public constructor still permits more.
 */
package com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases;

import com.galnonix.payment.domain.UseCaseError;

public final class AddBankAccountUseCase$ValidationError$AccountNumbersNotMatching extends UseCaseError {
    public static final AddBankAccountUseCase$ValidationError$AccountNumbersNotMatching INSTANCE =
            new AddBankAccountUseCase$ValidationError$AccountNumbersNotMatching();

    public AddBankAccountUseCase$ValidationError$AccountNumbersNotMatching() {
        super(null, 1, null);
    }
}

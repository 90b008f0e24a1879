/*
 * Defines a validation error for the add-bank-account use case as a UseCaseError subclass, with
 * one shared INSTANCE for callers to use rather than building new objects.
 */
package com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases;

import com.galnonix.payment.domain.UseCaseError;

public final class AddBankAccountUseCase$ValidationError$AccountTypeNotValid extends UseCaseError {
    public static final AddBankAccountUseCase$ValidationError$AccountTypeNotValid INSTANCE =
            new AddBankAccountUseCase$ValidationError$AccountTypeNotValid();

    public AddBankAccountUseCase$ValidationError$AccountTypeNotValid() {
        super(null, 1, null);
    }
}

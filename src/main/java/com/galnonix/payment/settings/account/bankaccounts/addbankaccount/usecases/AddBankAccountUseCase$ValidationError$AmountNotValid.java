/*
 * Defines a validation error for the add-bank-account use case as a UseCaseError subclass, with
 * one shared INSTANCE that callers can reuse.
 */
package com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases;

import com.galnonix.payment.domain.UseCaseError;

public final class AddBankAccountUseCase$ValidationError$AmountNotValid extends UseCaseError {
    public static final AddBankAccountUseCase$ValidationError$AmountNotValid INSTANCE =
            new AddBankAccountUseCase$ValidationError$AmountNotValid();

    public AddBankAccountUseCase$ValidationError$AmountNotValid() {
        super(null, 1, null);
    }
}

/*
 * Defines a validation error for the add-bank-account use case as a UseCaseError subclass; the
 * static INSTANCE is one shared value, though the public constructor still permits more instances.
 */
package com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases;

import com.galnonix.payment.domain.UseCaseError;

public final class AddBankAccountUseCase$ValidationError$ConfirmedAccountNumberNotValid extends UseCaseError {
    public static final AddBankAccountUseCase$ValidationError$ConfirmedAccountNumberNotValid INSTANCE =
            new AddBankAccountUseCase$ValidationError$ConfirmedAccountNumberNotValid();

    public AddBankAccountUseCase$ValidationError$ConfirmedAccountNumberNotValid() {
        super(null, 1, null);
    }
}

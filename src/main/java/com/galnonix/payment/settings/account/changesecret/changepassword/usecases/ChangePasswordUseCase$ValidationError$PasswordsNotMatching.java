/*
 * A UseCaseError subtype signalling that the new and confirmation passwords differ. It has no
 * fields of its own, and one shared INSTANCE is built when the class loads.
 */
package com.galnonix.payment.settings.account.changesecret.changepassword.usecases;

import com.galnonix.payment.domain.UseCaseError;

public final class ChangePasswordUseCase$ValidationError$PasswordsNotMatching extends UseCaseError {
    public static final ChangePasswordUseCase$ValidationError$PasswordsNotMatching INSTANCE;

    static {
        INSTANCE = new ChangePasswordUseCase$ValidationError$PasswordsNotMatching();
    }

    public ChangePasswordUseCase$ValidationError$PasswordsNotMatching() {
        super(null, 1, null);
    }
}

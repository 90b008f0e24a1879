/*
 * A UseCaseError subtype signalling that the new password equals the old one. It has no fields of
 * its own, and one shared INSTANCE is built when the class loads.
 */
package com.galnonix.payment.settings.account.changesecret.changepassword.usecases;

import com.galnonix.payment.domain.UseCaseError;

public final class ChangePasswordUseCase$ValidationError$NewPasswordSameAsOld extends UseCaseError {
    public static final ChangePasswordUseCase$ValidationError$NewPasswordSameAsOld INSTANCE;

    static {
        INSTANCE = new ChangePasswordUseCase$ValidationError$NewPasswordSameAsOld();
    }

    public ChangePasswordUseCase$ValidationError$NewPasswordSameAsOld() {
        super(null, 1, null);
    }
}

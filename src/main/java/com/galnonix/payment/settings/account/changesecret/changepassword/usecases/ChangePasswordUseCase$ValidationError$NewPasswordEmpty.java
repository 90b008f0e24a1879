/*
 * A UseCaseError subtype signalling that the new password was left empty. It has no fields of its
 * own, and one shared INSTANCE is built when the class loads.
 */
package com.galnonix.payment.settings.account.changesecret.changepassword.usecases;

import com.galnonix.payment.domain.UseCaseError;

public final class ChangePasswordUseCase$ValidationError$NewPasswordEmpty extends UseCaseError {
    public static final ChangePasswordUseCase$ValidationError$NewPasswordEmpty INSTANCE;

    static {
        INSTANCE = new ChangePasswordUseCase$ValidationError$NewPasswordEmpty();
    }

    public ChangePasswordUseCase$ValidationError$NewPasswordEmpty() {
        super(null, 1, null);
    }
}

/*
 * A UseCaseError subtype signalling that the confirmation password was left empty. It has no
 * fields of its own, and one shared INSTANCE is built when the class loads.
 */
package com.galnonix.payment.settings.account.changesecret.changepassword.usecases;

import com.galnonix.payment.domain.UseCaseError;

public final class ChangePasswordUseCase$ValidationError$ConfirmPasswordEmpty extends UseCaseError {
    public static final ChangePasswordUseCase$ValidationError$ConfirmPasswordEmpty INSTANCE;

    static {
        INSTANCE = new ChangePasswordUseCase$ValidationError$ConfirmPasswordEmpty();
    }

    public ChangePasswordUseCase$ValidationError$ConfirmPasswordEmpty() {
        super(null, 1, null);
    }
}

/*
 * A UseCaseError subtype signalling that the old password was left empty. It has no fields of its
 * own, and one shared INSTANCE is built when the class loads.
 */
package com.galnonix.payment.settings.account.changesecret.changepassword.usecases;

import com.galnonix.payment.domain.UseCaseError;

public final class ChangePasswordUseCase$ValidationError$OldPasswordEmpty extends UseCaseError {
    public static final ChangePasswordUseCase$ValidationError$OldPasswordEmpty INSTANCE;

    static {
        INSTANCE = new ChangePasswordUseCase$ValidationError$OldPasswordEmpty();
    }

    public ChangePasswordUseCase$ValidationError$OldPasswordEmpty() {
        super(null, 1, null);
    }
}

package com.galnonix.payment.settings.account.changesecret.changepin.usecases;

import com.galnonix.payment.domain.UseCaseError;

/**
 * OldPinEmpty class
 * validation error for an empty old pin
 *
 * @see UseCaseError
 */
public final class ChangePinUseCase$ValidationError$OldPinEmpty extends UseCaseError {
    /**
     * Shared instance for callers. The constructor is still public, so reference checks against
     * INSTANCE only match this field.
     */
    public static final ChangePinUseCase$ValidationError$OldPinEmpty INSTANCE = new ChangePinUseCase$ValidationError$OldPinEmpty();

    public ChangePinUseCase$ValidationError$OldPinEmpty() {
        super(null, 1, null);
    }
}

package com.galnonix.payment.settings.account.changesecret.changepin.usecases;

import com.galnonix.payment.domain.UseCaseError;

/**
 * NewPinEmpty class
 *
 * validation error for an empty new pin
 *
 * @see UseCaseError
 */
public final class ChangePinUseCase$ValidationError$NewPinEmpty extends UseCaseError {
    /**
     * Shared instance for callers. The constructor is still public, so reference checks against
     * INSTANCE only match this field.
     */
    public static final ChangePinUseCase$ValidationError$NewPinEmpty INSTANCE = new ChangePinUseCase$ValidationError$NewPinEmpty();

    public ChangePinUseCase$ValidationError$NewPinEmpty() {
        super(null, 1, null);
    }
}

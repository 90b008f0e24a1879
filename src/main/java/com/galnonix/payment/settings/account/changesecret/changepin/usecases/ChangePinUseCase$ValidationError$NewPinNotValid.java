package com.galnonix.payment.settings.account.changesecret.changepin.usecases;

import com.galnonix.payment.domain.UseCaseError;

/**
 * NewPinNotValid class
 *
 * validation error for an invalid new pin
 *
 * @see UseCaseError
 */
public final class ChangePinUseCase$ValidationError$NewPinNotValid extends UseCaseError {
    /**
     * Shared instance for callers. The constructor is still public, so reference checks against
     * INSTANCE only match this field.
     */
    public static final ChangePinUseCase$ValidationError$NewPinNotValid INSTANCE = new ChangePinUseCase$ValidationError$NewPinNotValid();

    public ChangePinUseCase$ValidationError$NewPinNotValid() {
        super(null, 1, null);
    }
}

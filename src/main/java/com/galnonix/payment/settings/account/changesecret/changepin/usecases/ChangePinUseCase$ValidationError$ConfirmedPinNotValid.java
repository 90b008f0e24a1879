package com.galnonix.payment.settings.account.changesecret.changepin.usecases;

import com.galnonix.payment.domain.UseCaseError;

/**
 * ConfirmedPinNotValid class
 *
 * validation error for an invalid confirmed pin
 *
 * @see UseCaseError
 */
public final class ChangePinUseCase$ValidationError$ConfirmedPinNotValid extends UseCaseError {
    /**
     * Shared instance for callers. The constructor is still public, so a reference check against
     * INSTANCE only matches objects taken from this field.
     */
    public static final ChangePinUseCase$ValidationError$ConfirmedPinNotValid INSTANCE = new ChangePinUseCase$ValidationError$ConfirmedPinNotValid();

    public ChangePinUseCase$ValidationError$ConfirmedPinNotValid() {
        super(null, 1, null);
    }
}

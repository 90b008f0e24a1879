package com.galnonix.payment.settings.account.changesecret.changepin.usecases;

import com.galnonix.payment.domain.UseCaseError;

/**
 * ConfirmedPinEmpty class
 *
 * validation error for an empty confirmed pin
 *
 * @see UseCaseError
 */
public final class ChangePinUseCase$ValidationError$ConfirmedPinEmpty extends UseCaseError {
    /**
     * Shared instance for callers. The constructor is still public, so a reference check against
     * INSTANCE only matches objects taken from this field.
     */
    public static final ChangePinUseCase$ValidationError$ConfirmedPinEmpty INSTANCE = new ChangePinUseCase$ValidationError$ConfirmedPinEmpty();

    public ChangePinUseCase$ValidationError$ConfirmedPinEmpty() {
        super(null, 1, null);
    }
}

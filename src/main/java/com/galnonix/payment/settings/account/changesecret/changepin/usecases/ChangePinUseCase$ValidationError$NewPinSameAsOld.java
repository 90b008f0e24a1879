package com.galnonix.payment.settings.account.changesecret.changepin.usecases;

import com.galnonix.payment.domain.UseCaseError;

/**
 * NewPinSameAsOld class
 *
 * validation error for a new pin that is the same as the old one
 *
 * @see UseCaseError
 */
public final class ChangePinUseCase$ValidationError$NewPinSameAsOld extends UseCaseError {
    /**
     * Shared instance for callers. The constructor is still public, so a reference check against
     * INSTANCE only matches objects taken from this field.
     */
    public static final ChangePinUseCase$ValidationError$NewPinSameAsOld INSTANCE = new ChangePinUseCase$ValidationError$NewPinSameAsOld();

    public ChangePinUseCase$ValidationError$NewPinSameAsOld() {
        super(null, 1, null);
    }
}

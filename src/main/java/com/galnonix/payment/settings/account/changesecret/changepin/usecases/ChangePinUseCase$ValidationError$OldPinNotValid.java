package com.galnonix.payment.settings.account.changesecret.changepin.usecases;

import com.galnonix.payment.domain.UseCaseError;

/**
 * OldPinNotValid class
 *
 * validation error for an invalid old pin
 *
 * @see UseCaseError
 */
public final class ChangePinUseCase$ValidationError$OldPinNotValid extends UseCaseError {
    /**
     * Shared instance for callers. The constructor is still public, so reference checks against
     * INSTANCE only match this field.
     */
    public static final ChangePinUseCase$ValidationError$OldPinNotValid INSTANCE = new ChangePinUseCase$ValidationError$OldPinNotValid();

    public ChangePinUseCase$ValidationError$OldPinNotValid() {
        super(null, 1, null);
    }
}

/*
 * Defines a singleton error value for the change-PIN check where the entered PINs do not match,
 * built as a UseCaseError with fixed constructor arguments.
 */
package com.galnonix.payment.settings.account.changesecret.changepin.usecases;

import com.galnonix.payment.domain.UseCaseError;

/**
 * PinsNotMatching class
 *
 * validation error for non matching pins
 *
 * @see UseCaseError
 */
public final class ChangePinUseCase$ValidationError$PinsNotMatching extends UseCaseError {
    public static final ChangePinUseCase$ValidationError$PinsNotMatching INSTANCE = new ChangePinUseCase$ValidationError$PinsNotMatching();

    public ChangePinUseCase$ValidationError$PinsNotMatching() {
        super(null, 1, null);
    }
}

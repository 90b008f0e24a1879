/*
 * Error value for a validation code that is not set. Callers can reuse the single shared INSTANCE
 * rather than construct new ones.
 */
package com.galnonix.payment.login.usecases.validation;

import com.galnonix.payment.domain.UseCaseError;

/**
 * The validation code is not set.
 */
public final class ValidationUseCase$ValidationError$CodeNotSet extends UseCaseError {
   public static final ValidationUseCase$ValidationError$CodeNotSet INSTANCE = new ValidationUseCase$ValidationError$CodeNotSet();

   public ValidationUseCase$ValidationError$CodeNotSet() {
      super(null, 1, null);
   }
}

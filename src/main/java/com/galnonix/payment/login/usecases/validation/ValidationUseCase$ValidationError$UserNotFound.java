/*
 * Error value for a user that was not found. Callers can reuse the single shared INSTANCE rather
 * than construct new ones.
 */
package com.galnonix.payment.login.usecases.validation;

import com.galnonix.payment.domain.UseCaseError;

/**
 * User was not found.
 */
public final class ValidationUseCase$ValidationError$UserNotFound extends UseCaseError {
   public static final ValidationUseCase$ValidationError$UserNotFound INSTANCE = new ValidationUseCase$ValidationError$UserNotFound();

   public ValidationUseCase$ValidationError$UserNotFound() {
      super(null, 1, null);
   }
}

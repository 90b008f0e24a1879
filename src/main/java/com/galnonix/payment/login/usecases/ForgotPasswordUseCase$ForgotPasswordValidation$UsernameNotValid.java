/*
 * Error value for a username that is not valid. One shared instance is built in the static
 * initializer and exposed as INSTANCE, so callers need not construct their own.
 */
package com.galnonix.payment.login.usecases;

import com.galnonix.payment.domain.UseCaseError;

/**
 * Error for a username that is not valid.
 */
public final class ForgotPasswordUseCase$ForgotPasswordValidation$UsernameNotValid extends UseCaseError {
   public static final ForgotPasswordUseCase$ForgotPasswordValidation$UsernameNotValid INSTANCE;

   public ForgotPasswordUseCase$ForgotPasswordValidation$UsernameNotValid() {
      super(null, 1, null);
   }

   static {
      INSTANCE = new ForgotPasswordUseCase$ForgotPasswordValidation$UsernameNotValid();
   }
}

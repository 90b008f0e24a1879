package com.galnonix.payment.login.usecases;

import com.galnonix.payment.domain.UseCaseError;

/**
 * Error for an MDN or wallet number that is not valid.
 */
public final class ForgotUsernameUseCase$ForgotUsernameValidation$MdnWalletNumberNotValid extends UseCaseError {
   /**
    * Single shared instance; the class declares no fields, so each invalid MDN or wallet number
    * can reuse it.
    */
   public static final ForgotUsernameUseCase$ForgotUsernameValidation$MdnWalletNumberNotValid INSTANCE;

   public ForgotUsernameUseCase$ForgotUsernameValidation$MdnWalletNumberNotValid() {
      super(null, 1, null);
   }

   static {
      INSTANCE = new ForgotUsernameUseCase$ForgotUsernameValidation$MdnWalletNumberNotValid();
   }
}

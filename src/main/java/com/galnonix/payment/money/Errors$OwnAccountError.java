package com.galnonix.payment.money;

import com.galnonix.payment.domain.UseCaseError;

/**
 * Error value of type OwnAccountError, with one shared instance kept in INSTANCE.
 */
public final class Errors$OwnAccountError extends UseCaseError {
   public static final Errors$OwnAccountError INSTANCE = new Errors$OwnAccountError();

   public Errors$OwnAccountError() {
      super(null, 1, null);
   }
}

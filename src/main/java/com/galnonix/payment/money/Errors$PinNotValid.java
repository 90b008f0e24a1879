package com.galnonix.payment.money;

import com.galnonix.payment.domain.UseCaseError;

/**
 * Error value for a pin that is not valid, shared through INSTANCE.
 */
public final class Errors$PinNotValid extends UseCaseError {
   public static final Errors$PinNotValid INSTANCE = new Errors$PinNotValid();

   public Errors$PinNotValid() {
      super(null, 1, null);
   }
}

/*
 * Error value for an amount that is not valid, shared through INSTANCE.
 */
package com.galnonix.payment.money;

import com.galnonix.payment.domain.UseCaseError;

public final class Errors$AmountNotValid extends UseCaseError {
   public static final Errors$AmountNotValid INSTANCE = new Errors$AmountNotValid();

   public Errors$AmountNotValid() {
      super(null, 1, null);
   }
}

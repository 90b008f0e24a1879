/*
 * Error value for an account number that is not valid, shared through INSTANCE.
 */
package com.galnonix.payment.money;

import com.galnonix.payment.domain.UseCaseError;

public final class Errors$AccountNumberNotValid extends UseCaseError {
   public static final Errors$AccountNumberNotValid INSTANCE = new Errors$AccountNumberNotValid();

   public Errors$AccountNumberNotValid() {
      super(null, 1, null);
   }
}

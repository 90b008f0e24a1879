/*
 * Error value for a description that is not valid, shared through INSTANCE.
 */
package com.galnonix.payment.money;

import com.galnonix.payment.domain.UseCaseError;

public final class Errors$DescriptionNotValid extends UseCaseError {
   public static final Errors$DescriptionNotValid INSTANCE = new Errors$DescriptionNotValid();

   public Errors$DescriptionNotValid() {
      super(null, 1, null);
   }
}

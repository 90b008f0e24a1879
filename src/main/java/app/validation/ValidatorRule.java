/*
 * Pairs a predicate with an error: validate yields the error when the predicate rejects the value
 * and null when it accepts it.
 */
package app.validation;

import com.galnonix.payment.domain.UseCaseError;

import app.util.predicate.Predicate;
import kotlin.jvm.internal.Intrinsics;

public final class ValidatorRule<T> implements ValidationRule<T> {
   public final UseCaseError error;
   public final Predicate<T> validator;

   @Override
   public UseCaseError validate(T param) {
      return !this.validator.test(param) ? this.error : null;
   }

   public ValidatorRule(UseCaseError error, Predicate<T> validator) {
      Intrinsics.checkParameterIsNotNull(validator, "validator");
      this.error = error;
      this.validator = validator;
   }
}

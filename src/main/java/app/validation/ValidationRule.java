/*
 * One check on a value: returns an error when the value fails, otherwise null.
 */
package app.validation;

import com.galnonix.payment.domain.UseCaseError;

public interface ValidationRule<T> {
   UseCaseError validate(T param);
}

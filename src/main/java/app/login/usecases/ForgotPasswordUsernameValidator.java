/*
 * Predicate for the forgot-password rule: it passes only when the given username isn't blank, and
 * it rejects null input.
 */
package app.login.usecases;

import app.util.predicate.Predicate;
import app.validation.rules.Validators;

import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordUsernameValidator implements Predicate<String> {
  @Override
  public boolean test(String data) {
    Intrinsics.checkParameterIsNotNull(data, "data");
    return Validators.CHECKS.isNotBlank(data);
  }
}

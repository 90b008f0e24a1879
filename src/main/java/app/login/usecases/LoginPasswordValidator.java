/*
 * Predicate for the login password rule: it passes when the credentials' password isn't blank, and
 * the username is not looked at.
 */
package app.login.usecases;

import app.util.predicate.Predicate;
import app.validation.rules.Validators;

import kotlin.jvm.internal.Intrinsics;

public final class LoginPasswordValidator implements Predicate<Credentials> {
  @Override
  public boolean test(Credentials data) {
    Intrinsics.checkParameterIsNotNull(data, "data");
    return Validators.CHECKS.isNotBlank(data.password);
  }
}
